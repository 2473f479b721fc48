/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.app.TakePhotoImpl): picks a photo through
 * Android's own intents (camera: ACTION_IMAGE_CAPTURE; gallery: ACTION_PICK, else
 * ACTION_GET_CONTENT), crops it with the system crop activity ("com.android.camera.action.CROP")
 * when one resolves, else centre-crops it in code to the CropOptions aspect, writing the result to
 * the caller's output Uri; then compresses it per CompressConfig (longer side, file size) and hands
 * the file to takeSuccess, or reports takeFail/takeCancel. On API 24+ the files given to other
 * apps go as content:// Uris of the support FileProvider with authority
 * "<package>.fileprovider", which must cover the output file's folder.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图、裁剪、压缩
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;
    private static final int REQUEST_CROP = 1003;
    private static final String ACTION_CROP = "com.android.camera.action.CROP";
    /**
     * 没有像素限制时解码的最大边长，防止内存不够
     */
    private static final int DECODE_MAX_SIDE = 4096;

    private static final String KEY_OUTPUT = "takephoto_output";
    private static final String KEY_CAPTURE = "takephoto_capture";
    private static final String KEY_CROP = "takephoto_crop";
    private static final String KEY_COMPRESS = "takephoto_compress";
    private static final String KEY_COMPRESS_DIALOG = "takephoto_compress_dialog";

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TakePhotoOptions takePhotoOptions;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outPutUri = savedInstanceState.getParcelable(KEY_OUTPUT);
        captureUri = savedInstanceState.getParcelable(KEY_CAPTURE);
        cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_COMPRESS);
        showCompressDialog = savedInstanceState.getBoolean(KEY_COMPRESS_DIALOG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUTPUT, outPutUri);
        outState.putParcelable(KEY_CAPTURE, captureUri);
        outState.putSerializable(KEY_CROP, cropOptions);
        outState.putSerializable(KEY_COMPRESS, compressConfig);
        outState.putBoolean(KEY_COMPRESS_DIALOG, showCompressDialog);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // The options are stored but nothing in this stub reads them, while TakePhoto applies them
        // when picking, for example to use its own gallery or to correct the image's rotation.
        takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.takeFail(TResult.of(null), "没有可用的相机");
            return;
        }
        // 拍照的原图放在输出文件旁边
        File captureFile = new File(outputFile().getParentFile(), "capture_" + System.currentTimeMillis() + ".jpg");
        captureUri = uriForOtherApps(captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.takeFail(TResult.of(null), "没有可用的相册");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(TResult.of(null), "选图失败");
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE:
                crop(captureUri);
                break;
            case REQUEST_PICK:
                if (data == null || data.getData() == null) {
                    listener.takeFail(TResult.of(null), "没有选中图片");
                } else {
                    crop(data.getData());
                }
                break;
            default:
                // 系统裁剪已写好输出文件
                process(null);
                break;
        }
    }

    /**
     * 能用系统裁剪就交给它，否则在代码里居中裁剪
     */
    private void crop(Uri source) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(source, "image/*");
        if (!cropOptions.isWithOwnCrop() && intent.resolveActivity(activity.getPackageManager()) != null) {
            Uri output = uriForOtherApps(outputFile());
            intent.putExtra("crop", "true");
            if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
                intent.putExtra("aspectX", cropOptions.getAspectX());
                intent.putExtra("aspectY", cropOptions.getAspectY());
            }
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // 输出 Uri 也放进 ClipData，才会一起授予写权限
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        process(source);
    }

    /**
     * 在后台线程裁剪（cropSource 不为 null 时）和压缩，回到主线程回调
     */
    private void process(final Uri cropSource) {
        final ProgressDialog dialog = showCompressDialog && compressConfig != null
                ? ProgressDialog.show(activity, null, "正在压缩照片...") : null;
        new Thread(() -> {
            String path = null;
            String error = null;
            try {
                File output = outputFile();
                if (cropSource != null) {
                    cropInCode(cropSource, output);
                }
                path = compressConfig == null ? output.getPath() : compress(output);
            } catch (Exception e) {
                error = "处理图片失败：" + e.getMessage();
            }
            final String resultPath = path;
            final String resultError = error;
            mainHandler.post(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (resultPath != null) {
                    listener.takeSuccess(TResult.of(new TImage(resultPath)));
                } else {
                    listener.takeFail(TResult.of(null), resultError);
                }
            });
        }).start();
    }

    /**
     * 按 CropOptions 的宽高比居中裁剪，写入 output
     */
    private void cropInCode(Uri source, File output) throws IOException {
        // This stub centre-crops to the aspect ratio with no screen shown, both for own crop and
        // when no system crop activity resolves, while TakePhoto's own crop opens an interactive
        // crop activity where the user chooses the area.
        Bitmap bitmap = decode(source, DECODE_MAX_SIDE);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int aspectX = cropOptions.getAspectX();
        int aspectY = cropOptions.getAspectY();
        if (aspectX > 0 && aspectY > 0) {
            int cropWidth = width;
            int cropHeight = height;
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) ((long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) ((long) width * aspectY / aspectX);
            }
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        write(bytes, output);
    }

    /**
     * 压缩到不超过 maxPixel 像素（较长边）和 maxSize 字节；已在限制内时用原文件。
     * 保留原图时写到同目录的 compress_ 文件，否则覆盖原文件
     */
    private String compress(File raw) throws IOException {
        int maxSize = compressConfig.getMaxSize();
        int maxPixel = compressConfig.getMaxPixel();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(raw.getPath(), bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if ((maxSize <= 0 || raw.length() <= maxSize) && (maxPixel <= 0 || longSide <= maxPixel)) {
            return raw.getPath();
        }

        Bitmap bitmap = decode(Uri.fromFile(raw), maxPixel > 0 ? maxPixel : DECODE_MAX_SIDE);
        int decodedLongSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && decodedLongSide > maxPixel) {
            float scale = maxPixel / (float) decodedLongSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File target = compressConfig.isReserveRaw() ? new File(raw.getParentFile(), "compress_" + raw.getName()) : raw;
        write(bytes, target);
        return target.getPath();
    }

    /**
     * 解码图片，按 2 的倍数缩小到较长边不小于 maxSide 的最小尺寸
     */
    private Bitmap decode(Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + uri);
        }
        return bitmap;
    }

    private static void write(ByteArrayOutputStream bytes, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
    }

    /**
     * 调用方给的输出文件（file:// Uri）
     */
    private File outputFile() {
        return new File(outPutUri.getPath());
    }

    /**
     * 交给其他应用的文件 Uri：API 24 起用 FileProvider 的 content:// Uri
     */
    private Uri uriForOtherApps(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
