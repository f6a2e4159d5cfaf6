package com.bralerix.model.app;

import com.google.gson.annotations.SerializedName;

/** A dictionary the server offers: engine and dictionary type, language, version, size, download URL and MD5. */
public class ObvoBexInfo {
    @SerializedName("engine_type")
    public int engineType;
    @SerializedName("locale")
    public String locale;
    @SerializedName("version")
    public int version;
    @SerializedName("dict_type")
    public int dictType;
    @SerializedName("is_ab_test_dict")
    public int isABTestDict;
    @SerializedName("size")
    public long size;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("check_value")
    public String checkValue;

    @Override
    public String toString() {
        return "ObvoBexInfo{engineType=" + engineType + ", locale='" + locale + "', version=" + version + ", dictType="
                + dictType + ", isABTestDict=" + isABTestDict + ", size=" + size + ", downloadUrl='" + downloadUrl
                + "', checkValue='" + checkValue + "'}";
    }
}
