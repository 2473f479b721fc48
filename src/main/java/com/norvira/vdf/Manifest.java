/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.norvira.vdf;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.norvira.vdf.permission.JPUSH_MESSAGE";
    }
}
