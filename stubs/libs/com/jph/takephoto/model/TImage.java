/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.model.TImage): the picked photo's file.
 */
package com.jph.takephoto.model;

/**
 * 选取的图片
 */
public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /**
     * 压缩后的文件路径（不压缩时为裁剪结果的路径）
     */
    public String getCompressPath() {
        return compressPath;
    }
}
