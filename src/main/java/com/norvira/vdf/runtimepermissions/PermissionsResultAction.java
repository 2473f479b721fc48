/*
 * Tracks the permissions still awaited for one request and finishes once: onGranted when the last
 * registered one is granted, or onDenied on the first result that is not a grant. After that,
 * every onResult call returns true with no further callback.
 */
package com.norvira.vdf.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * PermissionsManager 的回调：申请的权限全部允许时 onGranted，有一个被拒绝（或没在 Manifest 里声明）时
 * onDenied，两者只回调一次
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<>();
    private boolean finished = false;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * 记下要等待结果的权限
     */
    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * 一个权限的结果，返回这个回调是否已经结束
     */
    synchronized boolean onResult(String permission, Permissions result) {
        if (finished) {
            return true;
        }
        // Removal happens before the check, so a grant for an unregistered permission can still
        // end the action if nothing else is pending.
        mPermissions.remove(permission);
        if (result == Permissions.GRANTED) {
            if (mPermissions.isEmpty()) {
                finished = true;
                onGranted();
            }
        } else {
            finished = true;
            onDenied(permission);
        }
        return finished;
    }
}
