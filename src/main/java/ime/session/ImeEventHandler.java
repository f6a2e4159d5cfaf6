/*
 * Reacts to LatinIME lifecycle callbacks by resetting and syncing the shared InputController2
 * state, the Hangul composer and several feature flags. Window show, hide and input start stop or
 * restart composing, and while the panel locale starts with Korean they also reset or restore the
 * Hangul composer. onLayout is the core path: it leaves alone selection updates that fall between
 * the stored start and the editor's cursor, moves within the composing word when the step matches
 * it exactly, otherwise reports a selection jump, and may then ask the input handler for
 * suggestions. Creation loads locale dictionaries; destruction releases them and checks off the
 * main thread whether this IME is still the default.
 */
package ime.session;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import appcontext.AppContextHolder;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.latin.LatinIME;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import dictionary.CacheReleaseTask;
import app.dictionary.DictionaryManager;
import app.dictionary.LocaleDictLoader;
import app.dictionary.LocaleDictionaryCache;
import app.dictionary.WordStats;

import emoji.AdDebugConfig;

import app.event.EventMsg;

import app.keyboard.extras.ClipboardHistory;
import app.keyboard.extras.StickerManager;

import handlers.HandlerUtils;

import app.hangul.HangulComposer;

import ime.EditState;
import app.ime.SubtypeSwitcher;
import app.ime.WordComposer;

import app.ime.input.InputController;
import app.ime.input.InputController2;
import app.ime.input.TextInputManager;

import e0.SuggestionSet;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import keyboard.InputViewCallback;

import app.sticker.KeyboardKey;

import text.TextBuilder;

import org.greenrobot.eventbus.EventBus;

import app.keyboard.ui.LanguageNotice;
import app.keyboard.ui.PanelAccess;

import util.Prefs;

import push.PullMsgManager;
import push.PushCheckCallback;
import push.PushManager;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import app.ads.core.FeatureConfigManager;

import app.listeners.SettingService;

import app.trace.KeyboardTraceLogger;
import ime.util.CodePoints;
import ime.util.LocaleUtils;

/**
 * LatinIME 输入会话事件处理器。
 * <p>
 * onLayout 接收 SDK 原始的选区参数并更新 InputController2 的选区状态。
 */
public final class ImeEventHandler implements InputViewCallback {

    /** 输入窗口隐藏：发出隐藏事件与广播，并按远程配置提交拉取消息任务 */
    @Override
    public final void onWindowHidden() {
        AdDebugConfig.keyboardShowing = false;
        EventBus.getDefault().post(new EventMsg(22, null));
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                .sendBroadcast(new Intent("EntryBannerAdPresenter.window_hidden"));
        PushManager pushManager = PushManager.getInstance();
        Context context = AppContextHolder.getInstance().getContext();
        Objects.requireNonNull(pushManager);
        ExecutorService executor = FeatureConfigManager.executor;
        // The remote flag defaults to "0", so the pull-message check is submitted only when the
        // config holds some other value. The requireNonNull above throws rather than continuing
        // when the push singleton is missing.
        if (!"0".equals(FeatureConfigManager.InstanceHolder.instance.getString("feat_pull_msg", "0"))) {
            PullMsgManager pullMsgManager = PullMsgManager.InstanceHolder.instance;
            Objects.requireNonNull(pullMsgManager);
            // The work is tied to a weak reference of the app context and runs in IO mode, with
            // PushCheckCallback wrapping the pull-message manager.
            WorkMan.getInstance().obtain(new WeakReference<>(context)).submit(WorkMode.IO(), new PushCheckCallback(pullMsgManager));
        }
    }

    @Override
    public final void onHideWindow() {
        // Composing stops on every hide, and the Hangul reset applies only while the panel locale
        // starts with the Korean language code.
        InputController2 ic2 = InputController2.INSTANCE;
        ic2.stopComposing();
        if (PanelAccess.startsWithLocale(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().reset();
        }
    }

    @Override
    public final void createViews(Context context) {

    }

    /** 切入焦点目标 EditorInfo，韩文输入时恢复 composing 状态 */
    @Override
    public final void onStartInput(EditorInfo editorInfo) {
        // Input start restores the Korean composer, whereas onHideWindow and onWindowShown reset
        // it.
        if (PanelAccess.startsWithLocale(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().restore();
        }
    }

    @Override
    public final void onWindowShown() {
        // the feature flags the keyboard reads are fetched again once their refresh time has come
        FeatureConfigManager.InstanceHolder.instance.refreshAsync();
        InputController2.INSTANCE.stopComposing();
        if (PanelAccess.startsWithLocale(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().reset();
        }
    }

    @Override
    public final void pauseViews() {
    }

    @Override
    public final void onFinishInput() {

    }

    /**
     * 系统提交输入事件，输入面板开始显示。
     *
     * @param editorInfo 当前输入框属性
     * @param restarting 重启标记，为 false 时显示语言提示
     */
    @Override
    public final void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        String pkgName = editorInfo.packageName;
        String transPkg = "com.ikeyboard.theme.crystal.diamonds";
        // Any override connection is dropped unless the focused editor belongs to the fixed
        // package name above.
        if (!TextUtils.isEmpty(transPkg) && !transPkg.equals(pkgName)) {
            InputController2.INSTANCE.editor.setOverrideConnection(null);
        }

        InputController2 ic2 = InputController2.INSTANCE;
        InputController dispatcher = ic2.dispatcher;
        Objects.requireNonNull(dispatcher);
        // Clears the dispatcher's per-session fields for the new view. globalCounter is static, so
        // zeroing it affects every InputController.
        InputController.globalCounter = 0;
        dispatcher.pendingCount = 0;
        dispatcher.pendingItem = null;
        dispatcher.logCompletion.ready = false;
        dispatcher.editState = EditState.NONE;
        // Message 1008 is sent to the dispatcher's input handler only after these fields are
        // cleared.
        HandlerUtils.sendMessage(dispatcher.inputHandler, 1008);
        ic2.session.reset();
        ic2.inputMode = 0;
        ic2.currentWord = SuggestionSet.EMPTY;

        SettingService ss = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // The key-hint setting is read before syncKeyHint runs, and that earlier value is the one
        // KeyboardKey receives before its refresh.
        boolean keyHintEnabled = ss.isKeyHintEnabled();
        ss.syncKeyHint();
        KeyboardKey.keyHintEnabled = keyHintEnabled;
        boolean enable = KeyboardKey.keyHintState;
        KeyboardKey.refresh();

        if (!restarting) {
            LanguageNotice.showLanguageNotice();
        }

        if (PanelAccess.startsWithLocale(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().restore();
        }
    }

    /**
     * 编辑框光标刷新时触发。
     *
     * @param oldSelStart      旧选区起始偏移
     * @param oldSelEnd        旧选区结束偏移
     * @param newSelStart      新选区起始偏移
     * @param newSelEnd        新选区结束偏移
     * @param candidatesStart  候选区域起始偏移
     * @param candidatesEnd    候选区域结束偏移
     */
    @Override
    public final void onLayout(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        InputController2 ic2 = InputController2.INSTANCE;

        boolean handled = false;
        // While composingChanged is set, the update is not processed: the selection is only stored
        // further down and the flag is cleared.
        if (!ic2.dispatcher.composingChanged) {
            TextInputManager editor = ic2.editor;
            int oldCursor = ic2.selectionStart;
            Objects.requireNonNull(editor);
            // InputSession 刚重启输入视图时，本次选区更新一律处理
            boolean restarted = false;
            // The restart flag is consumed here, so only the first selection update after
            // restartInputView bypasses the cursor check.
            InputSession inputSession = InputSession.instance;
            if (inputSession.restarted) {
                inputSession.restarted = false;
                restarted = true;
            }
            boolean newSelectionEqualsCursor = false;
            if (!restarted) {
                int cursor = editor.cursorPosition;
                // The update is skipped when the new start equals the editor's cursor, or lies
                // between the stored start and that cursor, inclusive. With stored start 3 and
                // cursor 7, newSelStart 5 gives (7-5)*(5-3)=4 and is skipped; 9 gives -12 and is
                // processed.
                newSelectionEqualsCursor = newSelStart == cursor
                        || oldCursor != cursor && (cursor - newSelStart) * (newSelStart - oldCursor) >= 0;
            }
            if (!newSelectionEqualsCursor) {
                ic2.inputMode = 0;
                // The selection counts as unchanged only when start and end match the stored
                // values and the composer has nothing pending. hasRange is false only when both
                // the old and the new selection are collapsed cursors.
                boolean selectionChanged = !(ic2.selectionStart == newSelStart && ic2.selectionEnd == newSelEnd && !ic2.session.hasPendingChange());
                int oldStart = ic2.selectionStart;
                boolean hasRange = !(oldStart == ic2.selectionEnd && newSelStart == newSelEnd);
                int delta = newSelStart - oldStart;
                if (selectionChanged) {
                    if (!hasRange) {
                        WordComposer w = ic2.session;
                        int codePointIndex = w.savedLength;
                        int[] typedWordChars;
                        // Words of 48 or more code points are converted from typedText; shorter
                        // ones use the composer's codes array directly.
                        if (w.codePointCount >= 48) {
                            typedWordChars = CodePoints.toCodePoints(w.typedText.toString());
                        } else {
                            typedWordChars = w.codes;
                        }
                        int diffSize = 0;
                        // Walks code points from savedLength, adding each one's UTF-16 length
                        // until the sum reaches delta. Forward it stops at codePointCount,
                        // backward at index 0, and an index past the array end is clamped to the
                        // last element.
                        if (delta >= 0) {
                            while (diffSize < delta && codePointIndex < w.codePointCount) {
                                if (codePointIndex >= typedWordChars.length) {
                                    codePointIndex = Math.max(0, typedWordChars.length - 1);
                                }
                                diffSize += Character.charCount(typedWordChars[codePointIndex]);
                                codePointIndex++;
                            }
                        } else {
                            while (diffSize > delta && codePointIndex > 0) {
                                codePointIndex--;
                                if (codePointIndex >= typedWordChars.length) {
                                    codePointIndex = Math.max(0, typedWordChars.length - 1);
                                }
                                diffSize -= Character.charCount(typedWordChars[codePointIndex]);
                            }
                        }
                        boolean movedInsideWord;
                        // Only an exact UTF-16 match counts as a move inside the word. With
                        // savedLength 5 and delta -2 over single-unit characters, the sum reaches
                        // -2 and savedLength becomes 3. If one step covers a surrogate pair and
                        // delta is -1, the sum is -2 and the move is reported as a jump.
                        if (diffSize != delta) {
                            movedInsideWord = false;
                        } else {
                            w.savedLength = codePointIndex;
                            movedInsideWord = true;
                        }
                        if (movedInsideWord) {
                            ic2.editor.resetWithText(newSelStart, false);
                        } else {
                            ic2.dispatcher.onSelectionJump(newSelStart);
                        }
                    } else {
                        ic2.dispatcher.onSelectionJump(newSelStart);
                    }
                } else {
                    ic2.editor.resetWithText(newSelStart, false);
                }
                // Every processed update clears the completion-ready flag and composingChanged and
                // stores the new selection. The dispatcher then recomputes its state before trace
                // code -30 is logged with the new and old starts.
                InputController ic2d = ic2.dispatcher;
                ic2d.logCompletion.ready = false;
                ic2d.composingChanged = false;
                ic2.selectionStart = newSelStart;
                ic2.selectionEnd = newSelEnd;
                ic2d.updateState();
                KeyboardTraceLogger.logTrace(-30, newSelStart, oldSelStart);
                handled = true;
            }
        }
        // Unprocessed updates still record the selection, so the stored range follows the editor
        // either way.
        if (!handled) {
            ic2.dispatcher.composingChanged = false;
            ic2.selectionStart = newSelStart;
            ic2.selectionEnd = newSelEnd;
        }

        if (handled) {
            SettingService ss = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            // Suggestions need the setting enabled for the stored orientation. A locked panel
            // config keeps that value; otherwise isSuggestionAllowed must pass too. The lock is
            // read while holding the service's monitor.
            boolean shouldShowPanel = ss.isSuggestionEnabled(ConfigState.instance.orientation);
            if (shouldShowPanel) {
                boolean locked = false;
                synchronized (ss) {
                    locked = ss.getPanelConfig().locked;
                }
                if (!locked) {
                    shouldShowPanel = ss.isSuggestionAllowed();
                }
            }
            // Message 2018 goes to the input handler only outside the zh and Korean locale
            // prefixes and the exact vi locale.
            if (shouldShowPanel && !PanelAccess.startsWithLocale("zh") && !PanelAccess.startsWithLocale(Locale.KOREAN.getLanguage()) && !PanelAccess.isLocaleEqual("vi")) {
                HandlerUtils.sendMessage(InputController2.INSTANCE.dispatcher.inputHandler, 2018);
            }
        }

        // Runs for every update, processed or not, and hands the candidates end and the current
        // input connection to the Hangul composer.
        if (PanelAccess.startsWithLocale(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().updateSelection(newSelStart, newSelEnd, candidatesEnd, LatinIME.instance.getCurrentInputConnection());
        }
    }

    /**
     * 刷新贴图提示标记，主词典不可用时重新加载，首次进入表情前读取彩蛋配置。
     */
    @Override
    public final void onShowToolbar() {
        if (StickerManager.getInstance().isRemindingEnabled()
                && StickerManager.getInstance().hasUnread()) {
            TextBuilder.post(32, null, EventBus.getDefault());
        }
        SubtypeSwitcher subtype = SubtypeSwitcher.instance;
        Locale locale = subtype.getLocale();
        // Null, Japanese, Korean and Chinese locales skip the main dictionary check.
        if (locale != null
                && !Locale.JAPAN.getLanguage().equalsIgnoreCase(locale.getLanguage())
                && !Locale.KOREAN.getLanguage().equalsIgnoreCase(locale.getLanguage())
                && !LocaleUtils.isChinese(locale)) {
            InputController2 ic2 = InputController2.INSTANCE;
            Dictionary entry = ic2.dictionaries.wordStats.cache.getDictionary("main");
            // A missing or unavailable main dictionary is removed and reloaded for this locale on
            // the dictionary manager's executor.
            if ((entry != null && entry.isAvailable()) == false) {
                ic2.dictionaries.remove("main");
                DictionaryManager dictionaryManager = DictionaryManager.getInstance(LatinIME.instance);
                Objects.requireNonNull(dictionaryManager);
                dictionaryManager.executor.execute(new LocaleDictLoader(dictionaryManager, locale));
            }
        }
        // Runs only while emojiEntered is false. It reloads that flag from preferences, so once
        // the preference is true, later calls skip this block until the flag is cleared again.
        if (!AdDebugConfig.emojiEntered) {
            ExecutorService executor = FeatureConfigManager.executor;
            // The easter egg is on only when the remote value is exactly "1"; an absent key yields
            // "0".
            AdDebugConfig.easterEggEnabled = "1".equals(FeatureConfigManager.InstanceHolder.instance.getString("emoji_easter_egg", "0"));
            AdDebugConfig.emojiEntered = Prefs.getBoolean("pref_emoji_has_entered");
            AdDebugConfig.gifApiModeChanged = Prefs.getBoolean("pref_emoji_gif_api_mode_changed");
            AdDebugConfig.eggShowCount = Prefs.getInt("pref_emoji_egg_show_count");
            // A stored count of 5 still shows the egg; 6 does not.
            AdDebugConfig.showEasterEgg = AdDebugConfig.eggShowCount <= 5;
        }
        TextBuilder.post(21, null, EventBus.getDefault());
    }

    /** 清理容器资源（粘贴板时间戳） */
    @Override
    public final void resetContainers() {
        // ImeReceivers calls this on each callback registered with LatinIME when the screen turns
        // off.
        ClipboardHistory ch = ClipboardHistory.getInstance();
        ch.lastClipTime = 0L;
    }

    /** 系统配置变更时触发，根据方向变化停止当前输入状态 */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        ConfigState ss = ConfigState.instance;
        // Only a differing orientation stops composing, and the stored value is not updated here.
        // After ActionReceiver zeroes it, any defined orientation (portrait 1, landscape 2) counts
        // as different.
        if (ss.orientation != orientation) {
            InputController2.INSTANCE.stopComposing();
        }
    }

    /** 服务创建时触发，加载多语词典 */
    @Override
    public final void onCreate() {
        InputController2 ic2 = InputController2.INSTANCE;
        Locale locale = SubtypeSwitcher.instance.getLocale();
        ic2.dictionaries.load(locale);
    }

    /**
     * 服务销毁时触发：释放词典与缓存，并在后台检测默认输入法是否已切走。
     */
    @Override
    public final void onDestroy() {
        InputController2 ic2 = InputController2.INSTANCE;
        ic2.dictionaries.onDestroy();
        WordStats wordStats = ic2.prefs;
        LocaleDictionaryCache oldCache = wordStats.cache;
        // The field holds a fresh cache before the old one is handed to CacheReleaseTask on the
        // stats executor.
        wordStats.cache = new LocaleDictionaryCache();
        if (oldCache != null) {
            wordStats.executor.execute(new CacheReleaseTask(wordStats, oldCache));
        }
        InputMethodWatchdog watchdog = InputMethodWatchdog.INSTANCE;
        // The watchdog runs on the RxJava io scheduler, not on the calling thread.
        Completable.fromRunnable(watchdog).subscribeOn(Schedulers.io()).subscribe();
    }
}
