package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A dictionary on this device: its engine and dictionary type, the language it is used for (usingLocale) and the one
 * it was downloaded for (toDownLocale), its version, whether it is an A/B-test dictionary, its file name and size.
 * Listed in assets/dictionary.json (bundled) and kept in the "dictionary_local_info" setting.
 */
@JsonObject
public class DictLocalInfo {
    @JsonField(name = "engine_type")
    public int engineType;
    @JsonField(name = "to_down_locale")
    public String toDownLocale;
    @JsonField(name = "using_locale")
    public String usingLocale;
    @JsonField(name = "version")
    public int version;
    @JsonField(name = "dict_type")
    public int dictType;
    @JsonField(name = "is_ab_test_dict")
    public int isABTestDict;
    @JsonField(name = "dict_file_name")
    public String dictFileName;
    @JsonField(name = "dict_size")
    public long dictSize;

    public DictLocalInfo() {
    }

    public DictLocalInfo(int engineType, String toDownLocale, String usingLocale, int version, int dictType,
                         int isABTestDict, String dictFileName, long dictSize) {
        this.engineType = engineType;
        this.toDownLocale = toDownLocale;
        this.usingLocale = usingLocale;
        this.version = version;
        this.dictType = dictType;
        this.isABTestDict = isABTestDict;
        this.dictFileName = dictFileName;
        this.dictSize = dictSize;
    }

    @Override
    public String toString() {
        return "DictLocalInfo{engineType=" + engineType + ", toDownLocale='" + toDownLocale + "', usingLocale='"
                + usingLocale + "', version=" + version + ", dictType=" + dictType + ", isABTestDict=" + isABTestDict
                + ", dictFileName='" + dictFileName + "', dictSize=" + dictSize + '}';
    }
}
