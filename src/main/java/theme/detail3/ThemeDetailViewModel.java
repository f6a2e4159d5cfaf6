package theme.detail3;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import analytics2.EventTracker;

import app.download.DownloadManager;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.model.app.Item;
import com.bralerix.plugin.manager.App;

import java.util.List;

import statistics.AnalyticsHelper;

import appcontext.AppContextHolder;

import theme3.ThemeManager;

import obmelor.ObmeLorCache;

import reporting.EventLogger;

public final class ThemeDetailViewModel extends ViewModel {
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

    public String source = "";
    public String themeKey;
    public String pkgName = "";
    public boolean autoApply;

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

    public final void reportApply(Context context, String operate, boolean isKeyboard) {
        EventTracker.EventParams createParams = AnalyticsHelper.createParams(context);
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
        EventLogger.log(context, "theme_detail_page", "apply", createParams);
    }

    public final void reportShow(Item item) {
        Context context = App.getContext();
        EventTracker.EventParams createParams = AnalyticsHelper.createParams(context);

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
        EventLogger.log(AppContextHolder.get().getContext(), "theme_detail_page", "show", createParams);
    }

    public final void refreshState() {
        Theme value = this.theme.getValue();
        if (value == null) {
            return;
        }
        if (ThemeManager.SingletonHolder.INSTANCE.isCurrentTheme(this.pkgName)) {
            this.stateLive2.setValue((ThemeState) ThemeState.APPLIED);
            return;
        }
        if (ThemeManager.SingletonHolder.INSTANCE.hasPackTheme(this.pkgName)) {
            this.stateLive2.setValue((ThemeState) ThemeState.APPLY);
            return;
        }
        List<String> vipPkgNames = ObmeLorCache.getInstance().themes;
        if (vipPkgNames != null && vipPkgNames.contains(this.pkgName)) {
            if (DownloadManager.SingletonHolder.INSTANCE.findByUrl(this.themeKey) != null) {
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
}
