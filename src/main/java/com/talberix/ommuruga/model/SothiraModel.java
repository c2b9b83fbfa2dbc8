/*
 * Holds four strings for one hymn entry, each stored and returned unchanged by its setter and
 * getter; nothing is checked, so any field may stay null.
 */
package com.talberix.ommuruga.model;

public class SothiraModel {
    String ID, title, expert, imgURL;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }
}
