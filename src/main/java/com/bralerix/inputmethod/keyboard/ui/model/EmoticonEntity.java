package com.bralerix.inputmethod.keyboard.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

// An emoticon (text-face) category: its title, icon (a drawable for the built-in sets, else an image URL) and faces.
// type 1: added to the keyboard, 0: not added yet. The server's answer holds the categories in list.
public class EmoticonEntity implements Serializable {

    public String title;
    public int type;
    public int resId;
    public String imgUrl;
    public boolean isResData;
    public ArrayList<String> arr;
    public ArrayList<EmoticonEntity> list;

    public EmoticonEntity() {
    }

    public EmoticonEntity(String title, int type, int resId) {
        this.title = title;
        this.type = type;
        this.resId = resId;
        this.isResData = true;
    }

    @Override
    public String toString() {
        return "EmoticonEntity{title=" + title + ", type=" + type + ", isResData=" + isResData + '}';
    }
}
