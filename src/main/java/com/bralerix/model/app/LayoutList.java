package com.bralerix.model.app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The theme category page as the server lays it out (GET categories/layouts): its rows, top to bottom. */
public class LayoutList {
    @SerializedName("layoutList")
    public List<LayoutItem> layoutList;
}
