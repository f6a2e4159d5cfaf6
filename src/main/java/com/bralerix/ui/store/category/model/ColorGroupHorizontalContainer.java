package com.bralerix.ui.store.category.model;

import java.util.List;

/** The row of colour groups of the theme category page (one full-width row, scrolled sideways). */
public final class ColorGroupHorizontalContainer {
    public final List<ColorGroup> groups;

    public ColorGroupHorizontalContainer(List<ColorGroup> groups) {
        this.groups = groups;
    }

    public final List<ColorGroup> getGroups() {
        return groups;
    }
}
