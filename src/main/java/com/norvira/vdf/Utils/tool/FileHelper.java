/*
 * Reads a whole file into memory and returns its bytes as one Base64 string with no line breaks,
 * or null when opening or reading fails.
 */
package com.norvira.vdf.Utils.tool;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileHelper {

    /**
     * 把文件（上传的头像）读成 Base64 字符串，不换行；读不到时返回 null
     */
    public static String getImageStr(String filePath) {
        // Declared outside the try so the finally block can close it; it stays null when opening
        // fails, a missing file included, and then no close is attempted.
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 8 KB at a time until read returns -1, so the output buffer grows to the full
            // file size.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            L.e("读取图片失败", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    L.e("关闭文件失败", e);
                }
            }
        }
    }
}
