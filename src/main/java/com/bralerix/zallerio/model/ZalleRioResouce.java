package com.bralerix.zallerio.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// A cool-font style: its id, the preview word it shows and the letters it types (QWERTY order).
@JsonObject
public class ZalleRioResouce implements Serializable {

    @JsonField(name = "id")
    @SerializedName("id")
    public String mID;
    @JsonField(name = "preview")
    @SerializedName("preview")
    public String mPreview;
    @JsonField(name = "support_low_case")
    @SerializedName("support_low_case")
    public boolean mSupportLowCase;
    @JsonField(name = "support_upper_case")
    @SerializedName("support_upper_case")
    public boolean mSupportUpperCase;
    @JsonField(name = "vip")
    @SerializedName("vip")
    public boolean mVip;
    @JsonField(name = "low_case")
    @SerializedName("low_case")
    public String[] mLowCaseArray;
    @JsonField(name = "upper_case")
    @SerializedName("upper_case")
    public String[] mUpperCaseArray;
    public boolean mAdded;

    public ZalleRioResouce() {
    }

    public ZalleRioResouce(String id, String preview, boolean supportLowCase, boolean supportUpperCase, boolean vip) {
        this.mID = id;
        this.mPreview = preview;
        this.mSupportLowCase = supportLowCase;
        this.mSupportUpperCase = supportUpperCase;
        this.mVip = vip;
    }

    public String getID() {
        return mID;
    }

    public String getPreview() {
        return mPreview;
    }

    public boolean isSupportLowCase() {
        return mSupportLowCase;
    }

    public boolean isSupportUpperCase() {
        return mSupportUpperCase;
    }

    public boolean isVip() {
        return mVip;
    }

    public boolean isAdded() {
        return mAdded;
    }

    public void setAdded(boolean added) {
        this.mAdded = added;
    }

    public String[] getLowCaseArray() {
        return mLowCaseArray;
    }

    public ZalleRioResouce setLowCaseArray(String[] lowCaseArray) {
        this.mLowCaseArray = lowCaseArray;
        return this;
    }

    public String[] getUpperCaseArray() {
        return mUpperCaseArray;
    }

    public ZalleRioResouce setUpperCaseArray(String[] upperCaseArray) {
        this.mUpperCaseArray = upperCaseArray;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ZalleRioResouce)) {
            return false;
        }
        ZalleRioResouce other = (ZalleRioResouce) o;
        return mPreview != null ? mPreview.equals(other.mPreview) : other.mPreview == null;
    }

    @Override
    public int hashCode() {
        return mPreview != null ? mPreview.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ZalleRioResouce(id=" + mID + ", preview=" + mPreview + ", vip=" + mVip + ")";
    }
}
