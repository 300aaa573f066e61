/*
 * Value holder for one menu entry, filled by MenuLoad. Its fields are set only in the constructor
 * and read only through getters, with no setters.
 */
package com.fennolor.neon.light.photo.editor.model;

/**
 * One item of a bottom menu: its id, icon resource and title.
 */
public class BottomMenuModel {
    private int itemId;
    private int image;
    private String title;

    public BottomMenuModel(int itemId, int image, String title) {
        this.itemId = itemId;
        this.image = image;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
