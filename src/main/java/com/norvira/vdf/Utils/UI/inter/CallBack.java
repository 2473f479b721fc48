/*
 * Callback that hands two string values to its implementer.
 */
package com.norvira.vdf.Utils.UI.inter;

public interface CallBack {
    void CallBackValues(String arg1,String arg2);
}
