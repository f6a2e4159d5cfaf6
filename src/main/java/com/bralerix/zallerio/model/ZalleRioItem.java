/*
 * Wraps one ZalleRioResouce as a menu entry; the constructor accepts null, and the getter returns
 * the same reference.
 */
package com.bralerix.zallerio.model;

import com.bralerix.menu.model.Item;

public class ZalleRioItem implements Item {

    private final ZalleRioResouce mZalleRioResouce;

    public ZalleRioItem(ZalleRioResouce zalleRioResouce) {
        this.mZalleRioResouce = zalleRioResouce;
    }

    public ZalleRioResouce getZalleRioResouce() {
        return mZalleRioResouce;
    }
}
