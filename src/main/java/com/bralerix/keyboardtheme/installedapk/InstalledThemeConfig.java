package com.bralerix.keyboardtheme.installedapk;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One entry of an installed theme APK's raw/theme_config list: the resource prefix of a theme inside the APK,
 * its display name, and whether it is the APK's default theme.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class InstalledThemeConfig {
    @JsonField(name = "prefix")
    public String prefix;
    @JsonField(name = "name")
    public String name;
    @JsonField(name = "is_default")
    public boolean isDefault;
}
