/*
 * Holds one shared static set of seven feature key strings, built once at class load by
 * EffectHelper.newLinkedSetOf.
 */
package app.navigation;

import app.effect.EffectHelper;

import java.util.Set;

public final class FeatureKeys {
    public static final Set<String> keys = EffectHelper.newLinkedSetOf(new String[]{"keyboard_setting", "vip_square", "kb_emoji", "keyboard_sound", "kb_cool_font_recom", "kb_cool_font_my", "keyboard_my_collections"});
}
