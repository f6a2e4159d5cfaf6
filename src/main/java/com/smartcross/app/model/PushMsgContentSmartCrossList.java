package com.smartcross.app.model;

import java.io.Serializable;

/** One app of a cross-promotion ("smart cross") push: what the push page shows and where its button leads. */
public class PushMsgContentSmartCrossList implements Serializable {
    // open types: the app's store page, or a web page
    public static final int OPEN_TYPE_MARKET = 1;
    public static final int OPEN_TYPE_H5 = 2;

    public int smart_cross_id;
    public String title;
    public String pkgname;
    public String referrer;
    public int open_type;
    public String h5_url;

    public int getSmart_cross_id() {
        return smart_cross_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getReferrer() {
        return referrer;
    }

    public int getOpen_type() {
        return open_type;
    }

    public String getH5_url() {
        return h5_url;
    }
}
