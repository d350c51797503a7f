package com.hd.rectificationlib.model;

/**
 * Answer to an image upload: the address to download the stored image from.
 */
public class UploadImage extends ApiEntity {
    private String downurl;

    public String getDownurl() {
        return downurl;
    }
}
