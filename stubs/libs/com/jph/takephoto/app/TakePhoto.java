/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.app.TakePhoto): the photo-pick controller the
 * activity forwards its lifecycle and results to. An interface, so TakePhotoInvocationHandler
 * can put a permission-checking proxy in front of it.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * 拍照、相册选图
 */
public interface TakePhoto {

    /**
     * 恢复选图中途保存的状态
     */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /**
     * 处理拍照、相册、裁剪的返回，其余请求码忽略
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 拍照后裁剪，结果写入 outPutUri
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /**
     * 从相册选图后裁剪，结果写入 outPutUri
     */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void setTakePhotoOptions(TakePhotoOptions options);

    /**
     * 开启压缩，showCompressDialog 为 true 时压缩中显示进度框
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /**
     * 选图结果回调
     */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
