/*
 * Holds the theme detail page's state as LiveData and reports page analytics. initTheme seeds the
 * shown theme from a store item and logs the "show" event. refreshState and refreshDownloadState
 * derive the button state from pkgName, checking in priority order whether the pack is current,
 * installed, listed in ObmeLorCache and downloading. reportApply logs "apply" events using the
 * current theme's name and package.
 */
package theme.detail3;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;


import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.model.app.Item;
import com.bralerix.plugin.manager.App;

import java.util.List;

import analytics.AnalyticsHelper;
import com.bralerix.event.app.EventLogger;
import download.DownloadingThemes;

import appcontext.AppContextHolder;

import theme3.ThemeManager;

import obmelor.ObmeLorCache;

public final class ThemeDetailViewModel extends ViewModel {
    /**
     * Each *Data field refers to the same LiveData object as the matching field below, so writes
     * to one are seen by observers of the other.
     */
    public final MutableLiveData<Boolean> loadingData;
    public final MutableLiveData<Theme> themeData;
    public final MutableLiveData<ThemeState> stateData;
    public final MutableLiveData<Integer> progressData;
    public final MutableLiveData<Boolean> rewardUnlockData;
    public final MutableLiveData<Boolean> freeFlagData;
    public final MutableLiveData<Boolean> canApplyData;

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Theme> theme = new MutableLiveData<>();
    public MutableLiveData<ThemeState> stateLive2 = new MutableLiveData<>();

    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    public final MutableLiveData<Boolean> rewardUnlock = new MutableLiveData<>();
    public final MutableLiveData<Boolean> freeFlag = new MutableLiveData<>();

    public final MutableLiveData<Boolean> canApply = new MutableLiveData<>();

    /**
     * Sent with every show and apply event; it stays "" unless a caller sets it.
     */
    public String source = "";
    public String themeKey;
    /**
     * refreshState and refreshDownloadState key everything on this value, and initTheme does not
     * set it, so callers must assign it before those checks mean anything.
     */
    public String pkgName = "";
    public boolean autoApply;
    // the pack's download address (from the loaded theme) and whether the page was opened for a VIP theme
    public String downloadUrl;
    public boolean forVip;
    public final MutableLiveData<Boolean> keyMissing = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showTip = new MutableLiveData<>();
    public final MutableLiveData<Boolean> downloading = new MutableLiveData<>();

    public ThemeDetailViewModel() {
        this.loadingData = loading;
        this.themeData = theme;
        this.stateData = stateLive2;
        this.progressData = progress;
        this.rewardUnlockData = rewardUnlock;
        this.freeFlagData = freeFlag;
        this.canApplyData = canApply;

        // created and never kept
        new MutableLiveData<>();
    }

    /**
     * For the keyboard, fixed name and key "keyboard" are sent; otherwise both come from the
     * current theme, falling back to "" when the theme or the field is null.
     */
    public final void reportApply(Context context, String operate, boolean isKeyboard) {
        EventLogger.EventParams createParams = AnalyticsHelper.createParams(context);
        if (isKeyboard) {
            createParams.put("name", "keyboard");
            createParams.put("key", "keyboard");
        }
        else {
            Theme theme = this.themeData.getValue();
            String name = null;
            if (theme != null) {
                name = theme.name;
            }
            // Example: with no theme loaded, the event carries name "" and key "" instead of
            // omitting the parameters.
            if (name == null) {
                name = "";
            }
            createParams.put("name", name);

            String key = null;
            if (theme != null) {
                key = theme.pkg_name;
            }
            if (key == null) {
                key = "";
            }
            createParams.put("key", key);
        }
        createParams.put("source", this.source);
        createParams.put("operate", operate);
        EventLogger.logEvent(context, "theme_detail_page", "apply", createParams);
    }

    /**
     * Null item means the page was opened without a store item; the key then comes from pkgName
     * and no name is sent.
     */
    public final void reportShow(Item item) {
        Context context = App.getContext();
        EventLogger.EventParams createParams = AnalyticsHelper.createParams(context);

        String pkg;
        if (item != null) {
            createParams.put("name", item.name);
            pkg = item.pkgName;
        }
        else {
            pkg = this.pkgName;
        }
        createParams.put("key", pkg);
        createParams.put("source", this.source);
        // The params are built with App.getContext(), while the event itself is logged with the
        // context from AppContextHolder.
        EventLogger.logEvent(AppContextHolder.get().getContext(), "theme_detail_page", "show", createParams);
    }

    /**
     * Does nothing until a theme is loaded; after that exactly one state is set, and the first
     * match wins.
     */
    public final void refreshState() {
        Theme value = this.theme.getValue();
        if (value == null) {
            return;
        }
        // Current theme beats everything, so an applied pack that is also installed shows APPLIED
        // rather than APPLY.
        if (ThemeManager.SingletonHolder.INSTANCE.isCurrentTheme(this.pkgName)) {
            this.stateLive2.setValue((ThemeState) ThemeState.APPLIED);
            return;
        }
        if (ThemeManager.SingletonHolder.INSTANCE.hasPackTheme(this.pkgName)) {
            this.stateLive2.setValue((ThemeState) ThemeState.APPLY);
            return;
        }
        // Packages not in the cache's list, including when the list is null, fall through to FREE;
        // listed ones show DOWNLOADING or DOWNLOAD depending on DownloadingThemes.
        List<String> vipPkgNames = ObmeLorCache.getInstance().themes;
        if (vipPkgNames != null && vipPkgNames.contains(this.pkgName)) {
            if (DownloadingThemes.getInstance().contains(this.pkgName)) {
                this.stateLive2.setValue((ThemeState) ThemeState.DOWNLOADING);
            }
            else {
                this.stateLive2.setValue((ThemeState) ThemeState.DOWNLOAD);
            }
        }
        else {
            this.stateLive2.setValue((ThemeState) ThemeState.FREE);
        }
    }

    // the theme the page shows until the server's detail arrives: the store item it was opened from, if any
    public final void initTheme(Item item) {
        // With a null item no theme is set, so refreshState stays a no-op until the theme arrives
        // some other way; the show event is still logged.
        if (item != null) {
            Theme first = new Theme();
            first.key = item.key;
            first.name = item.name;
            first.pkg_name = item.pkgName;
            first.preview = item.image;
            first.icon = item.image;
            // themeKey is set here only; it is left unchanged when item is null.
            this.themeKey = item.key;
            this.theme.setValue(first);
        }
        reportShow(item);
    }

    // a download of this pack ended or changed: whether it is still running, then the state of the page's button
    public final void refreshDownloadState() {
        // The downloading flag is set before refreshState, so observers of both see values taken
        // from the same DownloadingThemes check.
        this.downloading.setValue(DownloadingThemes.getInstance().contains(this.pkgName));
        refreshState();
    }
}
