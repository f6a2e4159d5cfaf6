package com.bralerix.tortaren.model;

/**
 * One row of the DIY background grid. type: 1 background image, 2 group title, 3 camera/gallery tile.
 */
public class BackgroundLayoutItem {
    public final int type;
    public Background background;
    public BackgroundGroup group;

    public BackgroundLayoutItem(int type, Background background) {
        this.type = type;
        this.background = background;
    }

    public BackgroundLayoutItem(int type, BackgroundGroup group) {
        this.type = type;
        this.group = group;
    }
}
