/*
 * Runs the runtime permission flow in two halves. requestMultiPermissions removes the permissions
 * already held and reports success at once if none are left. Otherwise it asks the system,
 * optionally after a non-cancelable rationale dialog whose cancel button counts as denial. The
 * system's answer arrives in the caller's onRequestPermissionsResult, which must pass it to
 * requestPermissionsResult with a PermissionResult to get the final callback. permissionDenied is
 * a separate follow-up dialog that offers to open settings.
 */
package com.norvira.vdf.runtimepermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.norvira.vdf.Utils.tool.MobileUtils;
import com.norvira.vdf.Utils.tool.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 * 申请的结果要在 Activity / Fragment 的 onRequestPermissionsResult 里交给 requestPermissionsResult
 */
public class PermissionHelper {

    /**
     * 申请结果：全部允许，或者被拒绝的权限
     */
    public interface PermissionResult {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode, String... permissions);
    }

    /**
     * 在 Activity 里申请
     */
    public static void requestMultiPermissions(Activity activity, int requestCode, String rationale,
                                               PermissionResult result, String... permissions) {
        // A null fragment makes the activity itself issue the request.
        requestMultiPermissions(activity, null, requestCode, rationale, result, permissions);
    }

    /**
     * 申请多个权限：都已经有了直接回调允许；否则有说明时先显示说明，确定后向系统申请，取消算拒绝
     * fragment 不为 null 时由 fragment 申请，结果回到 fragment 的 onRequestPermissionsResult
     */
    public static void requestMultiPermissions(final Activity activity, final Fragment fragment, final int requestCode,
                                               String rationale, final PermissionResult result, String... permissions) {
        // Only missing permissions are requested or reported; asking for CAMERA and STORAGE while
        // CAMERA is held leaves only STORAGE here.
        final String[] denied = getDeniedPermissions(activity, permissions);
        if (denied.length == 0) {
            result.onPermissionGranted(requestCode);
            return;
        }
        // A null or empty rationale skips the dialog.
        if (TextUtils.isEmpty(rationale)) {
            request(activity, fragment, requestCode, denied);
            return;
        }
        // Not cancelable, so back or an outside tap cannot dismiss it; one of the two buttons
        // decides what happens next.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(activity, fragment, requestCode, denied);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports every still-missing permission as denied without asking
                        // the system.
                        result.onPermissionDenied(requestCode, denied);
                    }
                })
                .show();
    }

    /**
     * 系统返回的结果：全部允许回调 onPermissionGranted，否则带上被拒绝的权限回调 onPermissionDenied
     * （申请被打断时 permissions 为空，也算拒绝）
     */
    public static void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                PermissionResult result) {
        List<String> denied = new ArrayList<>();
        // A permission with no matching grant entry counts as denied, so a shorter grantResults
        // array cannot cause an index error.
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array means the request was interrupted, so it reaches
        // onPermissionDenied with an empty array; requestCode is passed through unchecked.
        if (permissions.length > 0 && denied.isEmpty()) {
            result.onPermissionGranted(requestCode);
        } else {
            result.onPermissionDenied(requestCode, denied.toArray(new String[denied.size()]));
        }
    }

    /**
     * 权限被拒绝：显示 message，可以去设置页手动开启；不去时提示 message2
     */
    public static void permissionDenied(final Activity activity, String message, final String message2) {
        // A null or finishing activity gets no dialog and nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限被拒绝")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobileUtils.getAppDetailSettingIntent(activity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        T.showShort(message2);
                    }
                })
                .show();
    }

    /**
     * 还没有允许的权限
     */
    private static String[] getDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Checked anew on each call, so a permission granted since an earlier call is no
            // longer reported.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    private static void request(Activity activity, Fragment fragment, int requestCode, String[] permissions) {
        if (fragment != null) {
            // A fragment request makes the result arrive in that fragment's
            // onRequestPermissionsResult rather than the activity's.
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
