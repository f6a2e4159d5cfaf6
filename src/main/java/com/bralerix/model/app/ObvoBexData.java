package com.bralerix.model.app;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a dictionary request: whether to download (needDown 1), what, and for which language. */
public class ObvoBexData {
    @SerializedName("need_down")
    public int needDown;
    @SerializedName("dict_info")
    public ObvoBexInfo dictInfo;
    @SerializedName("to_down_locale")
    public String toDownLocale;

    @Override
    public String toString() {
        return "ObvoBexData{needDown=" + needDown + ", dictInfo=" + dictInfo + ", toDownLocale='" + toDownLocale + "'}";
    }
}
