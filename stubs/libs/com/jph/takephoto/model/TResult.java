/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.model.TResult): the result handed to
 * takeSuccess/takeFail.
 */
package com.jph.takephoto.model;

/**
 * 选图结果
 */
public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    /**
     * 失败时为 null
     */
    public TImage getImage() {
        return image;
    }
}
