package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/imgverify: size, length and font size of the image code.
 */
public class VerifyImageRequestBean extends BaseRequest {
    private int width;
    private int height;
    private int length;
    private int fontsize;

    public VerifyImageRequestBean(int width, int height, int length, int fontsize) {
        this.width = width;
        this.height = height;
        this.length = length;
        this.fontsize = fontsize;
    }
}
