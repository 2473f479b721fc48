/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.permission.InvokeListener): asked before each
 * call on the TakePhoto proxy; WAIT holds the call back.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * 调用前的权限检查
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
