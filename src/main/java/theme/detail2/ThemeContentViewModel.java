/*
 * Holds the state of a theme detail page, built from the launching intent. The constructor
 * resolves the theme key and package, logs a page-show event and requests the theme from the API.
 * ThemeInfoCallback then fills in the theme, download URL and LiveData values and calls
 * refreshState, which chooses the action button state. startDownload needs the URL that the
 * callback sets and returns early without it. Each LiveData is exposed twice: the second field is
 * the same object under another name.
 */
package theme.detail2;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.model.app.Item;
import com.bralerix.plugin.manager.App;
import com.bralerix.service.PackThemeDownloadService;

import java.util.List;
import java.util.Objects;

import appcontext.AppContextHolder;
import download.DownloadingThemes;
import com.bralerix.event.app.EventLogger;
import net.ellazo.ApiProvider;
import analytics.AnalyticsHelper;
import text.StringUtils;
import theme.detail3.ThemeState;
import theme3.ThemeManager;
import obmelor.ObmeLorCache;

public final class ThemeContentViewModel extends ViewModel {
    public final MutableLiveData<String> previewLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> previewData = previewLiveData;
    public final MutableLiveData<String> authorIconLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> authorIconData = authorIconLiveData;
    public final MutableLiveData<String> authorNameLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> authorNameData = authorNameLiveData;
    /**
     * Starts as false; becomes true when the intent gives no usable key or the theme request
     * returns no theme.
     */
    public final MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>(Boolean.valueOf(false));
    public final MutableLiveData<Boolean> errorData = errorLiveData;
    /**
     * Written only by refreshState.
     */
    public MutableLiveData<ThemeState> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<ThemeState> stateData = stateLiveData;
    public final MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshData = refreshLiveData;
    public final MutableLiveData<Boolean> finishLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishData = finishLiveData;
    public MutableLiveData<Long> noAdZipSizeLiveData = new MutableLiveData<>();
    public final MutableLiveData<Long> noAdZipSizeData = noAdZipSizeLiveData;
    public final MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressPercentLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressPercentData = progressPercentLiveData;
    public final MutableLiveData<Boolean> showAdLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showAdData = showAdLiveData;
    public final MutableLiveData<Designer> designerLiveData = new MutableLiveData<>();
    public final MutableLiveData<Designer> designerData = designerLiveData;
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> failedLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> failedData = failedLiveData;
    public MutableLiveData<Boolean> clickLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> clickData = clickLiveData;
    /**
     * Taken from the intent first, then replaced by the loaded theme's pkg_name.
     */
    public String packageName;
    public Theme theme;
    public boolean forVip;
    public String source;
    public final Designer designer;
    /**
     * Stays null until ThemeInfoCallback chooses the 7z or zip URL.
     */
    public String downloadUrl;

    public ThemeContentViewModel(Intent intent) {
        // Starts as true; while it holds, onActionClick finishes the page instead of downloading.
        this.refreshLiveData.setValue(true);
        Item item = (Item) intent.getParcelableExtra("key_item");
        this.theme = (Theme) intent.getSerializableExtra("key_theme");
        this.source = intent.getStringExtra("key_source");
        Theme theme = this.theme;
        // Key lookup order is the theme extra, then the item extra, then the plain "key" string;
        // e.g. an intent with only key "abc" and package_name "p" yields key "abc" and package
        // "p".
        String themeKey = null;
        if (theme != null) {
            themeKey = theme.key;
        } else if (item != null) {
            themeKey = item.key;
        } else {
            themeKey = intent.getStringExtra("key");
        }
        Theme theme2 = this.theme;
        String themePkg = null;
        if (theme2 != null) {
            themePkg = theme2.pkg_name;
        } else if (item != null) {
            themePkg = item.pkgName;
        } else {
            themePkg = intent.getStringExtra("package_name");
        }
        this.packageName = themePkg;
        this.forVip = intent.getBooleanExtra("key_for_vip", false);
        this.designer = (Designer) intent.getParcelableExtra("key_designer");
        // A null or blank key skips both logging and the request and sets the error flag instead.
        if (themeKey != null) {
            if (!StringUtils.isBlank(themeKey)) {
                Context context = App.getContext();
                EventLogger.EventParams eventParams = AnalyticsHelper.createParams(context);
                // The "key" parameter carries a package name, not the theme key, and falls back to
                // an empty string.
                if (item != null) {
                    eventParams.put("name", item.name);
                    eventParams.put("key", item.pkgName);
                } else {
                    String str = this.packageName;
                    if (str == null) {
                        str = "";
                    }
                    eventParams.put("key", str);
                }
                EventLogger.logEvent(AppContextHolder.get().getContext(), "theme_detail_page", "show", eventParams);
                // Retrofit's enqueue runs the request asynchronously; the result reaches this
                // object only through ThemeInfoCallback.
                ThemeInfoCallback callback = new ThemeInfoCallback(this);
                Gson gson = ApiProvider.gson;
                ApiProvider.ApiProviderHolder.instance.getApi(App.getContext()).getTheme(themeKey).enqueue(callback);
                return;
            }
        }
        this.errorLiveData.setValue(true);
    }

    public final void refreshState() {
        // Nothing is published until a theme is known, either from the intent or from the
        // callback.
        if (this.theme == null) {
            return;
        }
        // States are checked in priority order: current theme, installed pack, package in the
        // cached download list (downloading or not), then VIP versus free.
        if (ThemeManager.SingletonHolder.INSTANCE.isCurrentTheme(this.packageName)) {
            this.stateLiveData.setValue(ThemeState.APPLIED);
        } else if (ThemeManager.SingletonHolder.INSTANCE.hasPackTheme(this.packageName)) {
            this.stateLiveData.setValue(ThemeState.APPLY);
        } else {
            List<String> vipThemes = ObmeLorCache.getInstance().themes;
            // A package listed in ObmeLorCache themes goes to the download states whatever its VIP
            // flag.
            if (vipThemes != null && vipThemes.contains(this.packageName)) {
                if (DownloadingThemes.getInstance().contains(this.packageName)) {
                    this.stateLiveData.setValue(ThemeState.DOWNLOADING);
                } else {
                    this.stateLiveData.setValue(ThemeState.DOWNLOAD);
                }
            } else {
                Theme theme = this.theme;
                Objects.requireNonNull(theme);
                if (theme.isVIP()) {
                    this.stateLiveData.setValue(ThemeState.REWARD_UNLOCK);
                } else {
                    this.stateLiveData.setValue(ThemeState.FREE);
                }
            }
        }
    }

    public final void startDownload() {
        String downloadUrl = this.downloadUrl;
        // Both the URL and the package must be non-blank; otherwise nothing is started or logged.
        if (downloadUrl != null && !StringUtils.isBlank(downloadUrl)) {
            String packageName = this.packageName;
            if (packageName != null && !StringUtils.isBlank(packageName)) {
                // The package is added to the cache list before the service starts, so a later
                // refreshState reports DOWNLOAD or DOWNLOADING instead of REWARD_UNLOCK or FREE.
                ObmeLorCache.getInstance().addTheme(this.packageName);
                PackThemeDownloadService.startDownload(AppContextHolder.get().getContext(),
                        Objects.requireNonNull(this.downloadUrl), Objects.requireNonNull(this.packageName));
                Context context = App.getContext();
                EventLogger.EventParams eventParams = AnalyticsHelper.createParams(context);
                String str = null;
                Theme theme = this.theme;
                if (theme != null) {
                    str = theme.name;
                }
                // A missing theme name or package is logged as an empty string.
                eventParams.put("name", str != null ? str : "");
                Theme theme2 = this.theme;
                String pkg = theme2 != null ? theme2.pkg_name : null;
                eventParams.put("key", pkg != null ? pkg : "");
                EventLogger.logEvent(AppContextHolder.get().getContext(), "theme_detail_page", "download", eventParams);
            }
        }
    }

    public final void onActionClick() {
        // Objects.equals makes a null refresh value count as false, which leads to the download
        // branch.
        if (Objects.equals(this.refreshLiveData.getValue(), Boolean.TRUE)) {
            // Setting true and then false gives active observers a single true, while observers
            // that attach later receive only false.
            this.finishLiveData.setValue(true);
            this.finishLiveData.setValue(false);
        } else {
            startDownload();
        }
        // Set on every click, after either branch.
        this.clickLiveData.setValue(true);
    }
}
