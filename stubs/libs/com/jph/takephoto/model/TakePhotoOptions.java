/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.model.TakePhotoOptions): how to pick. This
 * stand-in always uses the system gallery and never rotates the image, which is what the app
 * asks for (both options false); the values are only kept.
 */
package com.jph.takephoto.model;

/**
 * 选图选项
 */
public class TakePhotoOptions {
    private boolean withOwnGallery;
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder() {
        }

        /**
         * 是否使用自带相册
         */
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        /**
         * 是否纠正拍照的旋转角度
         */
        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
