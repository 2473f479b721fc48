package com.norvira.vdf.runtimepermissions;

/**
 * Hold the current state of a permission.
 */
enum Permissions {
    /**
     * Three states in all; NOT_FOUND is kept separate from DENIED.
     */
    GRANTED,

    DENIED,

    NOT_FOUND
}
