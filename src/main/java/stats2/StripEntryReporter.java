/*
 * Reads the remote flag "function_strip_entry_on_top" into enabled and treats any nonzero value as
 * on. It also offers a call that checks the panel locale against Korean.
 */
package stats2;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.core.FeatureConfigManager;

import app.keyboard.ui.PanelAccess;

public final class StripEntryReporter extends BaseEventReporter {
    
    public AtomicBoolean reportedOnce = new AtomicBoolean(false);
    public boolean enabled;
    
    public synchronized final void reportStripEntryOnce() {
        // The compare-and-set lets only the first call read the config; later calls leave enabled
        // unchanged.
        if (this.reportedOnce.compareAndSet(false, true)) {
            final ExecutorService executor = FeatureConfigManager.executor;
            this.enabled = FeatureConfigManager.InstanceHolder.instance.getInt("function_strip_entry_on_top", 0) != 0;
        }
    }
    
    public StripEntryReporter() {
        reportStripEntryOnce();
    }
    
    public synchronized final void applyKoreanLanguage() {
        PanelAccess.startsWithLocale(Locale.KOREAN.getLanguage());
    }
}
