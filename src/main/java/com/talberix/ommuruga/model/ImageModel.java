/*
 * One wallpaper entry; its image URL is the path that SingleImageViewActivity appends to the base
 * URL.
 */
package com.talberix.ommuruga.model;

public class ImageModel {
    String notiSubject, imgURL;

    public void setNotiSubject(String notiSubject) {
        this.notiSubject = notiSubject;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }
}
