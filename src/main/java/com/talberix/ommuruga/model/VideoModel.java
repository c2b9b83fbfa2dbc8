/*
 * Holds a subject and an image URL; only the subject has a setter, so imgURL stays null unless
 * code in this package assigns it.
 */
package com.talberix.ommuruga.model;

public class VideoModel {
    String notiSubject, imgURL;

    public String getNotiSubject() {
        return notiSubject;
    }

    public void setNotiSubject(String notiSubject) {
        this.notiSubject = notiSubject;
    }

    public String getImgURL() {
        return imgURL;
    }
}
