package com.bralerix.model.app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One row of the category page: its type (17 = a row of colour groups, 18 = a grid of category thumbs) and its categories. */
public class LayoutItem {
    @SerializedName("type")
    public int type;

    @SerializedName("items")
    public List<Item> items;
}
