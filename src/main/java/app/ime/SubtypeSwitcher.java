/*
 * Tracks the input method and subtype that the system's shortcut points to, and changes the
 * keyboard's language. initialize must run first: it loads SettingsStore, initializes
 * RichInputMethodManager and, on first setup, fills resources, richImm and subtypeManager and
 * calls updateShortcut. updateShortcut stores the first shortcut input method and its first
 * subtype in currentImi and shortcutSubtype, which isSubtypeEnabled, isNetworkRequirementMet and
 * onVoiceInputStarted then read. getCurrentSubtype falls back to a fixed English qwerty subtype,
 * and switchSubtype cycles through the container's enabled subtypes.
 */
package app.ime;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.common.DeviceIdHolder;
import app.common.LogUtils;
import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import appcontext.AppContextHolder;
import ime.util.LocaleUtils;
import subtypes.SettingsStore;
import app.util.Logger;

 public final class SubtypeSwitcher {

    public static final SubtypeSwitcher instance = new SubtypeSwitcher();
    /**
     * Returned by getCurrentSubtype, and so used by getLocale, when there is no container or its
     * current subtype is null.
     */
    public static KeyboardSubtype defaultSubtype;

    public RichInputMethodManager richImm;
    public Resources resources;
    public KeyboardSubtype shortcutSubtype;
    public InputMethodInfo currentImi;
    public SubtypeContainer subtypeManager;
    public KeyboardSubtype lastSubtype;
    /**
     * Cached connectivity result: null means not yet checked, and while it is non-null later calls
     * reuse it.
     */
    public Boolean networkConnected;

    static {
        defaultSubtype = new KeyboardSubtype("en", "qwerty", true, R.string.subtype_en,
                "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable");
    }

    // The language the phone's system is set to (not the keyboard's).
    public final Locale getSystemLocale() {
        return android.content.res.Resources.getSystem().getConfiguration().locale;
    }

    public final Locale getLocale() {
        // The tag comes from getCurrentSubtype, so with no current subtype it is the default's
        // "en".
        return LocaleUtils.localeFromString(this.getCurrentSubtype().localeTag);
    }

    public final void updateShortcut() {
        Map<InputMethodInfo, List<InputMethodSubtype>> shortcutInputMethodsAndSubtypes;
        try {
            // If fetching the shortcut map fails, the previous currentImi and shortcutSubtype are
            // left as they were.
            shortcutInputMethodsAndSubtypes = this.richImm.getInputMethodManager().getShortcutInputMethodsAndSubtypes();
        } catch (Throwable e) {
            Logger.logException(e);
            return;
        }
        // Both are cleared before reading, so an empty map leaves both null.
        this.currentImi = null;
        this.shortcutSubtype = null;
        // Only the first shortcut input method is used
        final Iterator<InputMethodInfo> iterator = shortcutInputMethodsAndSubtypes.keySet().iterator();
        if (iterator.hasNext()) {
            InputMethodInfo currentImi = iterator.next();
            InputMethodSubtype subtype;
            final List<InputMethodSubtype> list = shortcutInputMethodsAndSubtypes.get(currentImi);
            this.currentImi = currentImi;
            // An input method with an empty subtype list is still kept in currentImi, with
            // shortcutSubtype left null.
            if ((subtype = ((list.size() > 0) ? list.get(0) : null)) != null) {
                this.shortcutSubtype = RichInputMethodManager.toRichSubtype((InputMethodSubtype)subtype);
            }
        }
    }

    public final boolean isSubtypeEnabled() {
        // No shortcut input method gives false, and a shortcut input method without a subtype
        // counts as enabled.
        if (this.currentImi == null) {
            return false;
        }
        if (this.shortcutSubtype == null) {
            return true;
        }
        RichInputMethodManager manager = richImm;
        List<KeyboardSubtype> list = manager.enabledSubtypesCache.get(this.currentImi);
        // On the first call for an input method, its enabled subtypes (with implicitly selected
        // ones allowed) are fetched and cached; later calls reuse that entry until it is removed.
        if (list == null) {
            list = new ArrayList();
            List<InputMethodSubtype> list2 = ((InputMethodManager) manager.helper.systemService).getEnabledInputMethodSubtypeList(this.currentImi, true);
            for (InputMethodSubtype inputMethodSubtype : list2) {
               list.add(RichInputMethodManager.toRichSubtype(inputMethodSubtype));
            }
            manager.enabledSubtypesCache.put(this.currentImi, list);
        }
        int i = -1;
        for (int i2 = 0; i2 < list.size(); i2++) {
            // Matching uses KeyboardSubtype.equals, and -1 stays when nothing matches.
            if (((KeyboardSubtype) list.get(i2)).equals(this.shortcutSubtype)) {
                i = i2;
                break;
            }
        }

        return i != -1;
    }

    public final boolean isNetworkRequirementMet() {
        if (this.currentImi == null) {
            return false;
        }
        if (this.shortcutSubtype == null) {
            return true;
        }
        // Only a shortcut subtype carrying the "requireNetworkConnectivity" extra key needs a
        // network; every other case passes.
        if (this.shortcutSubtype.getExtraValues().containsKey("requireNetworkConnectivity")) {
            if (this.networkConnected == null) {
                final Context context = AppContextHolder.getInstance().getContext();
                final String tag2 = DeviceIdHolder.tag;
                // A missing app context counts as disconnected, and that result is cached too.
                if (context == null) {
                    this.networkConnected = false;
                    return false;
                }
                final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = null;
                try {
                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                }
                catch (Exception ex) {
                    LogUtils.logError(ex);
                }
                boolean connected;
                // A failed lookup leaves activeNetworkInfo null, which counts as not connected.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    connected = true;
                }
                else {
                    connected = false;
                }
                final String tag3 = DeviceIdHolder.tag;
                final ArrayList logBuffer = LogUtils.errorListeners;
                // Level 2 is Log.VERBOSE, so the message appears only when verbose logging is
                // enabled for the tag.
                if (Log.isLoggable(tag3, 2)) {
                    Log.v(tag3, "is network connected?" + connected);
                }
                this.networkConnected = connected;
            }
            return this.networkConnected;
        }
        return true;
    }

    public static void initialize(Context context) {

        // SettingsStore is loaded under its lock, but not when context is null;
        // RichInputMethodManager.initialize guards the same load.
        synchronized (SettingsStore.lock) {
            if (!SettingsStore.initialized && context != null) {
                SettingsStore.init(context);
            }
        }

        RichInputMethodManager.instance.initialize(context);

        final SubtypeSwitcher switcher = SubtypeSwitcher.instance;
        // resources doubles as a once-only guard: while it stays null, each call repeats this
        // setup, including updateShortcut.
        if (switcher.resources == null) {
            // If the given context has no resources, the app context is tried; if that has none
            // either, an exception is recorded and setup continues with null resources.
            if (context.getResources() == null) {
                context = AppContextHolder.getInstance().getContext();
            }
            if (context.getResources() == null) {
                Logger.recordException(new Exception("LatinIME onCreate SubtypeSwitcher initialize null, this.getResources()=null"));
            }
            switcher.resources = context.getResources();
            switcher.richImm = RichInputMethodManager.getInstance();
            switcher.subtypeManager = SubtypeContainer.getInstance();
            switcher.updateShortcut();
        }

    }

    public final KeyboardSubtype getCurrentSubtype() {
        if (this.subtypeManager != null) {
            final KeyboardSubtype currentSubtype = this.subtypeManager.getCurrentSubtype();
            if (currentSubtype != null) {
                return currentSubtype;
            }
            Logger.logException(new Exception("current inputMethodSubtype is null!"));
        }
        return SubtypeSwitcher.defaultSubtype;
    }

    /**
     * Moves the keyboard to the next enabled language (the toolbar's language entry), as the language menu does.
     */
    public final void switchSubtype(InputMethodService inputMethodService) {
        SubtypeContainer container = SubtypeContainer.getInstance();
        List<KeyboardSubtype> enabled = container.enabledSubtypes;
        // Nothing changes without a service or with fewer than two enabled subtypes.
        if (inputMethodService == null || enabled == null || enabled.size() < 2) {
            return;
        }
        // The index wraps around: with [en, fr, de] and de current (index 2), (2+1)%3=0 picks en;
        // a current subtype missing from the list gives indexOf -1, which picks the first entry.
        KeyboardSubtype next = enabled.get((enabled.indexOf(container.getCurrentSubtype()) + 1) % enabled.size());
        container.setCurrentSubtype(next);
        app.keyboard.ui.PanelAccess.onSubtypeChanged(next);
        // After the container and panel are updated, two events with codes 1 and 7 are posted on
        // the default event bus.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.EventMsg(1, null));
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.EventMsg(7, null));
    }

    public final void onVoiceInputStarted(final InputMethodService inputMethodService) {

        final KeyboardSubtype subtype = SubtypeContainer.getInstance().getCurrentSubtype();
        // The logged locale is empty when there is no current subtype.
        String localeTag = subtype != null ? subtype.localeTag : "";

        // currentImi is dereferenced here, so updateShortcut must already have found a shortcut
        // input method.
        final String id = this.currentImi.getId();
        final KeyboardSubtype shortcutSubtype = this.shortcutSubtype;
        IBinder token = inputMethodService.getWindow().getWindow().getAttributes().token;
        // The switch starts only when the window has a token, and it runs on the shared thread
        // pool so the system call does not block this thread.
        if (token != null) {
            final RichInputMethodManager richImm = this.richImm;
            final InputMethodManager inputMethodManager = richImm.getInputMethodManager();
            new SubtypeSwitchTask(inputMethodManager, token, id, shortcutSubtype).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        // The event is logged whether or not a switch was started; the version field is always "0"
        // and has_permission is always "true".
        final EventLogger.EventParams params = new EventLogger.EventParams();
        final String kika_voice_version = String.valueOf(0);
        params.bundle.putString("locale", localeTag);
        String bool = String.valueOf(kika_voice_version);
        params.bundle.putString("kika_voice_version", bool);
        params.bundle.putString("imiId", id);
        params.put("has_permission", String.valueOf(true));
        EventLogger.logEvent("keyboard", "voice", "item", params);
    }

}
