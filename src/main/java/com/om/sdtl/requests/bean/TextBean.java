/*
 * Selectable list entry with a title, optional text, int id, image id and a selected flag. Four
 * constructors each set a different subset of fields. Any field not passed keeps its default, so
 * text is null, selected is false and imgId is 0 unless given.
 */
package com.om.sdtl.requests.bean;

public class TextBean {
    public String title;
    public String text;
    public int id;
    public boolean selected = false;//是否选中
    public int imgId;

    public TextBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    /**
     * The only constructor that sets selected at creation; the others leave it false.
     */
    public TextBean(String title, int id, boolean selected) {
        this.title = title;
        this.id = id;
        this.selected = selected;
    }

    public TextBean(String title, int id, int imgId) {
        text = text;
        this.title = title;
        this.id = id;
        this.imgId = imgId;
    }
    /**
     * The only constructor that takes a text argument; the other three leave text null.
     */
    public TextBean(String title, String text, int id, int imgId) {
        this.text = text;
        this.title = title;
        this.id = id;
        this.imgId = imgId;
    }
}
