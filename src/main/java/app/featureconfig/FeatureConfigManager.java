/*
 * Keeps a Catalog chosen by a remote setting and records in Prefs which setting value it was built
 * for. refreshProvider compares the current value of "k_t_m_c_a_interval" with the stored value
 * and builds a new catalog when the two differ or no catalog exists yet. isClothesStyle and
 * updateTheme both call refreshProvider first and then read or set catalog.data. getInstance
 * lazily creates a single mode-0 instance under a class lock.
 */
package app.featureconfig;

import android.content.Context;


import appcontext.AppContextHolder;

import catalog.Catalog;

import catalog.SpareCatalog;
import catalog.ExtraCatalog;
import catalog.DefaultCatalog;


import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import util.Prefs;

public final class FeatureConfigManager {
    public static FeatureConfigManager instance;
    /**
     * In mode 0 this holds the current Catalog, which stays null until the first refreshProvider
     * call.
     */
    public Object provider;
    public final Serializable tag;

    public FeatureConfigManager(int mode) {
        // mode 1 holds two counters instead of the feature config state
        if (mode != 1) {
            tag = "opportunity_feature_config";
            return;
        }
        provider = new AtomicInteger();
        tag = new AtomicInteger();
    }

    public final boolean isClothesStyle() {
        refreshProvider(AppContextHolder.getInstance().getContext());

        Catalog catalog = (Catalog) provider;
        
        // True only when a catalog exists and updateTheme last marked its data as "clothes".
        return catalog != null && "clothes".equals(catalog.data);
    }

    public final void refreshProvider(Context context) {
        ExecutorService executor = app.ads.core.FeatureConfigManager.executor;
        // Both sides default to "2", so with no remote value and nothing stored, the two match and
        // only the null check decides. For example, remote "1" against stored "2" refreshes the
        // old catalog and builds a SpareCatalog.
        String featureConfig = app.ads.core.FeatureConfigManager.InstanceHolder.instance.getString("k_t_m_c_a_interval", "2");
        if (!featureConfig.equals(Prefs.getString("opportunity_feature_config", "2")) || (Catalog) provider == null) {
            Catalog catalog = (Catalog) provider;
            if (catalog != null) {
                // The outgoing catalog gets refresh() before it is replaced.
                catalog.refresh();
            }

            Catalog created;
            switch (featureConfig) {
                case "0":
                    created = new ExtraCatalog(context);
                    break;
                case "1":
                    created = new SpareCatalog(context);
                    break;
                case "2":
                    created = new DefaultCatalog(context);
                    break;
                // Any unrecognised value falls back to DefaultCatalog, the same as "2".
                default:
                    created = new DefaultCatalog(context);
                    break;
            }
            provider = created;
        }

        // The value is stored on every call, so the next call compares against the value just
        // used.
        Prefs.putString("opportunity_feature_config", featureConfig);
    }

    public static FeatureConfigManager getInstance() {
        if (instance == null) {
            synchronized (FeatureConfigManager.class) {
                if (instance == null) {
                    instance = new FeatureConfigManager(0);
                }
            }
        }
        return instance;
    }
    
    public final void updateTheme() {
        refreshProvider(AppContextHolder.getInstance().getContext());
        Catalog catalog = (Catalog) provider;
        if (catalog == null) {
            return;
        }

        // reset runs before hasItems. data becomes "clothes" when items remain and null otherwise,
        // which turns isClothesStyle false.
        catalog.reset();
        boolean hasItems = catalog.hasItems();
        String data;
        if (hasItems) {
            data = "clothes";
        } else {
            data = null;
        }
        catalog.data = data;
    }
}
