/*
 * Listener that receives a single integer result through onChanged.
 */
package com.norvira.vdf.Utils.UI.inter;

public interface OnRulerChangeListener {
    void onChanged(int result);
}
