package com.kika.kikaguide.moduleBussiness.theme.model;

import java.io.Serializable;
import java.util.List;

/** A page of server themes (hot list, category, "for you"). */
public class ThemeList implements Serializable {
    public List<Theme> themeList;
}
