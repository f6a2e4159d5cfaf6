/*
 * After submitted work completes, requests fresh dictionary info for every locale in use. Locale
 * tags come from enabled subtypes, plus the tag of each subtype's resolved shadow when it differs,
 * and from enabledLanguages. The HashSet drops duplicates, so each locale is fetched once for the
 * default engine type and once for engine type 9, both through the manager's throttled path.
 */
package app.obvobex;

import com.kika.modulesystem.workman.WorkMan;

import app.engine.EngineLoader;
import ime.util.LocaleUtils;

import java.util.HashSet;

public final class DictRefreshCallback implements WorkMan.WorkSubmitCallback {
    public final ObvoBexManager manager;

    public DictRefreshCallback(ObvoBexManager manager) {
        this.manager = manager;
    }

    @Override
    public final void done(Object o) {
        HashSet<String> locales = new HashSet<>();
        if (SubtypeContainer.isInitialized()) {
            for (KeyboardSubtype subtype : SubtypeContainer.getInstance().enabledSubtypes) {
                if (subtype.localeTag != null) {
                    locales.add(subtype.localeTag);
                    KeyboardSubtype resolvedSubtype = SubtypeContainer.getInstance().resolveShadow(subtype);
                    if (resolvedSubtype != subtype) {
                        locales.add(resolvedSubtype.localeTag);
                    }
                }
            }
        }
        for (String locale : SubtypeContainer.getInstance().enabledLanguages) {
            locales.add(locale);
        }

        for (String locale : locales) {
            LocaleUtils.localeFromSimpleString(locale);
            manager.fetchDictInfoThrottled(EngineLoader.getDefaultEngineType(), locale);
            manager.fetchDictInfoThrottled(9, locale);
        }
    }
}
