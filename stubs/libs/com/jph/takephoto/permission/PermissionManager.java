/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.permission.PermissionManager): before a pick
 * (onPickFrom...) checks the runtime permissions it needs (camera: CAMERA and
 * WRITE_EXTERNAL_STORAGE; gallery: WRITE_EXTERNAL_STORAGE), asks for the missing ones and answers
 * WAIT; turns the request's result into a TPermissionType; on a grant replays the held call, on a
 * denial tells the user and calls takeFail.
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、选图的权限
 */
public class PermissionManager {
    /**
     * 权限请求码
     */
    private static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /**
     * 选图方法缺权限时发起请求并返回 WAIT；权限齐全返回 GRANTED；其他方法返回 NOT_NEED
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        if (!name.startsWith("onPickFrom")) {
            return TPermissionType.NOT_NEED;
        }
        List<String> needed = new ArrayList<>();
        if (name.startsWith("onPickFromCapture")) {
            needed.add(Manifest.permission.CAMERA);
        }
        needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /**
     * 只认自己的请求码，其他请求返回 NOT_NEED
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        // 请求被打断时结果为空
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        boolean cameraDenied = false;
        boolean storageDenied = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    cameraDenied = true;
                } else {
                    storageDenied = true;
                }
            }
        }
        if (cameraDenied && storageDenied) {
            return TPermissionType.DENIED;
        }
        if (cameraDenied) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        }
        if (storageDenied) {
            return TPermissionType.ONLY_STORAGE_DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /**
     * 授权后重新执行被挂起的调用；被拒绝时提示并回调 takeFail
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        String msg;
        switch (type) {
            case GRANTED:
                if (invokeParam != null) {
                    try {
                        invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                        listener.takeFail(TResult.of(null), String.valueOf(cause));
                    }
                }
                return;
            case DENIED:
                msg = "没有相机和存储权限";
                break;
            case ONLY_CAMERA_DENIED:
                msg = "没有相机权限";
                break;
            case ONLY_STORAGE_DENIED:
                msg = "没有存储权限";
                break;
            default:
                return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        listener.takeFail(TResult.of(null), msg);
    }
}
