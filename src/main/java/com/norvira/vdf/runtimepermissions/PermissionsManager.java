/*
 * Lazily created singleton that sorts requested permissions into three kinds: not declared in the
 * manifest, already granted, and needing a system request. The first two kinds are reported to the
 * PermissionsResultAction at once, and the loop stops as soon as the action says it has finished.
 * The rest go to the system in one request with code 1. The set of declared permissions is read
 * from the package once and cached for the life of the instance.
 */
package com.norvira.vdf.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.norvira.vdf.Utils.tool.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限（单例）
 * 已经允许的直接回调；Manifest 里没有声明的算拒绝；其它的向系统申请
 */
public class PermissionsManager {

    /**
     * Every system request from this class uses this one code.
     */
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager mInstance = null;

    private Set<String> mManifestPermissions;

    private PermissionsManager() {
    }

    /**
     * Synchronized, so two first calls on different threads cannot create two instances.
     */
    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * 申请还没有允许的权限，结果交给 action
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                   PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        // All permissions are registered before any result is reported, so a granted one cannot
        // end the action while others are still pending.
        action.registerPermissions(permissions);
        Set<String> declared = getManifestPermissions(activity);
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                // An undeclared permission cannot be granted at runtime, so it is reported as
                // NOT_FOUND, which makes the action deny and finish.
                if (action.onResult(permission, Permissions.NOT_FOUND)) {
                    return;
                }
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (action.onResult(permission, Permissions.GRANTED)) {
                    return;
                }
            } else {
                needRequest.add(permission);
            }
        }
        // With a fresh action this is reached only for an empty permissions array, and then the
        // action gets no callback.
        if (needRequest.isEmpty()) {
            return;
        }
        // The system's answer is not handled in this class; it arrives in the activity's
        // onRequestPermissionsResult with code 1.
        ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[needRequest.size()]), REQUEST_CODE);
    }

    /**
     * Manifest 里声明的权限
     */
    private Set<String> getManifestPermissions(Context context) {
        // Cached on first use; if the package lookup fails, an empty set is cached, so every later
        // permission is treated as undeclared.
        if (mManifestPermissions == null) {
            Set<String> set = new HashSet<>();
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    Collections.addAll(set, info.requestedPermissions);
                }
            } catch (PackageManager.NameNotFoundException e) {
                L.e("读取权限失败", e);
            }
            mManifestPermissions = set;
        }
        return mManifestPermissions;
    }
}
