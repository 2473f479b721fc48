/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.compress.CompressConfig): the compression
 * limits (file size in bytes, longer side in pixels) and whether to keep the original file.
 */
package com.jph.takephoto.compress;

import java.io.Serializable;

/**
 * 压缩配置
 */
public class CompressConfig implements Serializable {
    private int maxSize;
    private int maxPixel;
    private boolean reserveRaw;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isReserveRaw() {
        return reserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder() {
        }

        /**
         * 文件最大字节数，0 为不限
         */
        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /**
         * 宽高中较大值的最大像素，0 为不限
         */
        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        /**
         * 是否保留原图
         */
        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
