package com.kika.kikaguide.moduleBussiness.theme.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A page of server themes (hot list, category, "for you"). */
public class ThemeList implements Serializable {
    @SerializedName("theme_list")
    public List<Theme> themeList;
}
