/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.model.CropOptions): the crop's aspect ratio and
 * whether to crop in code ("own crop") rather than with the system crop activity.
 */
package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * 裁剪配置
 */
public class CropOptions implements Serializable {
    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder() {
        }

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        /**
         * true：在代码里裁剪；false：用系统裁剪（没有时仍在代码里裁剪）
         */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
