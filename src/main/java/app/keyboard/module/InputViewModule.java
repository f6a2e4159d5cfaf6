/*
 * Builds and drives the main typing panel. createView inflates the input view and binds
 * LanguageSwitchController, KeyEventHandler and InputOptionsPresenter to the KeyboardView. It
 * wraps the controller in a ComposingController and, for holdable themes without key preview,
 * layers a GravityView with its GravityController beside the keyboard. updateKeyboardLayout
 * resolves subtype and layout XML for the current editor, builds a fresh EmojiHelper, replays
 * composing state and posts a stats bundle to the analytics handler. setupOneHandMode narrows the
 * layout and refreshLayout restores full width, both ending in updateKeyboardLayout; showPopup and
 * resetPopupState pair up to enter keyboard 6 and return to the saved one.
 */
package app.keyboard.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.gravity.GravityView;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.plugin.manager.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import app.panel.BoardType;
import app.sticker.EmojiHelper;
import app.sticker.Key;
import app.sticker.KeyDetector2;
import app.sticker.KeyboardInfo;
import app.ime.InputAttributes;
import app.ime.SubtypeSwitcher;
import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import app.inputmenu.KeyEventHandler;
import app.inputmenu.LanguageSwitchController;
import app.inputmenu.OneHandedMenuPresenter;
import app.listeners.AnalyticsTracker;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.keyboard.ui.LanguageNotice;
import app.keyboard.ui.PanelAccess;
import app.keyboard.ui.SuggestionStyles;
import theme3.BaseTheme;
import theme3.ThemeManager;
import compat.flags.ImeFlagCompat;
import analytics.AnalyticsService;
import app.util.Logger;
import appcontext.AppContextHolder;
import ime.session.InputSession;
import me.GravityController;
import view.binding.BindingManager;
import text.TextBuilder;
import app.panel2.Panel;
import app.keyboard.internal.ComposingController;

public final class InputViewModule extends Panel {
    public RelativeLayout container;
    public KeyboardView keyboardView;
    public RelativeLayout topContainer;

    public LanguageSwitchController keyboardPresenter;
    /** The typing path's side of the keyboard view: its key events go to InputController2. */
    public KeyEventHandler keyEventHandler;
    public BindingManager moduleHost;
    /**
     * Visibility flag set by markActive and markInactive and returned by isActive.
     */
    public boolean active;

    /**
     * Non-null only when createView found a holdable theme without key preview; every use below
     * checks for null.
     */
    public GravityController clipboardModule;
    /**
     * Rebuilt from scratch on each updateKeyboardLayout call.
     */
    public EmojiHelper keyboardLayoutSet;
    /**
     * Created in createView around keyboardPresenter, so it exists only after createView;
     * updateKeyboardLayout dereferences it.
     */
    public ComposingController stateHandler;

    /**
     * Both one-hand bars stay null until setupOneHandMode inflates them together.
     */
    public View oneHandRightView;
    public View oneHandLeftView;
    public FunctionStripView functionStrip;

    @Override
    public final View createView(ViewGroup container) {
        Context context = PanelAccess.getContext();
        this.container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.kika_input_view, null);
        topContainer = this.container.findViewById(R.id.top_container);
        functionStrip = this.container.findViewById(R.id.function_strip_view);
        keyboardView = this.container.findViewById(R.id.keyboard_view);

        // Wire up the presenter
        keyboardPresenter = new LanguageSwitchController();
        // All three bindings attach to the KeyboardView and bindAll passes this module as their
        // owner; the key-event handler is also set as the view's action listener, so key presses
        // reach it directly.
        moduleHost = new BindingManager(keyboardView);
        moduleHost.addBinding(0, keyboardPresenter);
        keyEventHandler = new KeyEventHandler();
        moduleHost.addBinding(0, keyEventHandler);
        moduleHost.addBinding(0, new app.inputmenu.InputOptionsPresenter());
        moduleHost.bindAll(this);
        keyboardView.setActionListener(keyEventHandler);
        // Must follow the presenter's creation, since ComposingController is constructed around
        // it.
        stateHandler = new ComposingController(keyboardPresenter);

        BaseTheme theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        if (theme.isHoldable() && !theme.hasKeyPreview()) {
            GravityView clipboardView = new GravityView(AppContextHolder.getInstance().getContext(), null);
            // Full width, wrapped height, bottom-aligned and top-aligned to keyboard_view, so the
            // layer spans exactly the keyboard's vertical range.
            RelativeLayout.LayoutParams fillParent = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fillParent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fillParent.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboard_view);
            // RelativeLayout draws children in index order: inserting at the keyboard's index
            // pushes the keyboard one slot up so it draws over the layer, while the increment for
            // repeatable themes puts the layer right after the keyboard so it draws on top. E.g.
            // keyboard at index 2: the layer goes to 2 (behind) or 3 (in front).
            int index = this.container.indexOfChild(keyboardView);
            if (theme.isRepeatable())
                index++;
            this.container.addView(clipboardView, index, fillParent);
            clipboardModule = new GravityController();
            clipboardModule.initialize(context, theme, clipboardView);
            // The input root view, when one exists, shares this same controller instance.
            if (PanelAccess.getInputRootView() != null) {
                PanelAccess.getInputRootView().gravityController = clipboardModule;
            }
        }

        if (SettingService.isOneHandMode()) {
            setupOneHandMode();
        } else {
            // Outside one-hand mode, bars left from an earlier setup are hidden rather than
            // removed.
            if (oneHandLeftView != null && oneHandRightView != null) {
                oneHandLeftView.setVisibility(View.GONE);
                oneHandRightView.setVisibility(View.GONE);
            }
        }

        return this.container;
    }

    @Override
    public final int getTouchMode() {
        return 0;
    }

    /**
     * Undoes showPopup: clears the remembered key and, if a saved keyboard id exists and differs
     * from the one shown, switches back to it and clears the saved id. E.g. savedMode 0 while
     * keyboard 6 is shown switches to 0 and sets savedMode to -1; if keyboard 0 is already shown,
     * savedMode stays 0.
     */
    public final void resetPopupState() {
        LanguageSwitchController presenter = keyboardPresenter;
        presenter.lastKey = null;

        KeyDetector2 kb = presenter.keyboardView.getKeyboard();
        int savedMode = presenter.savedMode;
        if (savedMode != -1 && kb != null) {
            KeyboardInfo info = kb.keyboardInfo;
            if (info != null && info.id != savedMode) {
                presenter.switchKeyboard(presenter.keyboardState.keyboardLayoutSet.getKeyboard(savedMode, null));
                presenter.savedMode = -1;
            }
        }
    }

    /**
     * Rebuilds keyboardLayoutSet for the given editor by filling an EmojiHelper.Builder config
     * (size, subtype, layout XML, optional keys, style, theme) and loading the XML, then replays
     * composing state and reports analytics. A failure to load the layout becomes a
     * RuntimeException naming the layout.
     */
    public final void updateKeyboardLayout(EditorInfo editorInfo, boolean autoHideKbd) {
        SettingService service = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);

        Context context = PanelAccess.getContext();
        EmojiHelper.Builder builder = new EmojiHelper.Builder(context, editorInfo);
        int keyboardWidth = SettingService.getKeyboardWidth(context);
        int maxHeight = SettingService.getKeyboardHeight(context);
        builder.config.keyboardWidth = keyboardWidth;
        builder.config.keyboardHeight = maxHeight;

        SubtypeSwitcher subtypeSwitcher = SubtypeSwitcher.instance;
        KeyboardSubtype subtype = subtypeSwitcher.getCurrentSubtype();
        boolean asciiCapable = subtype.asciiCapable;
        boolean forceAscii = InputAttributes.hasPrivateOption(builder.imeId, "forceAscii", builder.config.editorInfo);
        int imeOptions = builder.config.editorInfo.imeOptions;
        // The compat flag may be null, in which case only the forceAscii private option can
        // request ASCII.
        Integer forceAsciiFlag = ImeFlagCompat.forceAsciiFlag;
        boolean asciiRequested = (forceAsciiFlag != null && (imeOptions & forceAsciiFlag.intValue()) != 0)
                || forceAscii;

        // An ASCII request on a subtype that is not ASCII-capable swaps in lastSubtype, looking up
        // the 'zz'/'qwerty' subtype while lastSubtype is still null and falling back to
        // defaultSubtype if that lookup returns null.
        if (asciiRequested && !asciiCapable) {
            if (subtypeSwitcher.lastSubtype == null) {
                subtypeSwitcher.lastSubtype = subtypeSwitcher.subtypeManager.findSubtype("zz", "qwerty");
            }
            subtype = subtypeSwitcher.lastSubtype;
            if (subtype == null) {
                subtype = SubtypeSwitcher.defaultSubtype;
            }
        }
        builder.config.subtype = subtype;

        // Some layouts share the xml of another one, i.e. telex -> qwerty
        String layoutId = subtype.getLayoutId();
        if ("telex".equals(layoutId)) {
            layoutId = "qwerty";
        } else {
            if ("manipuri_bengali".equals(layoutId)) {
                layoutId = "bengali";
            }
        }

        // E.g. 'telex' yields 'kbd_qwerty', 'manipuri_bengali' yields 'kbd_bengali', and 'azerty'
        // yields 'kbd_azerty'.
        builder.config.layoutName = "kbd_" + layoutId;

        boolean voiceAllowed = service.isVoiceInputAllowed(editorInfo);
        boolean manyLayouts = SubtypeContainer.getInstance().enabledSubtypes.size() > 1;
        boolean emoji = true;
        // The emoji key defaults to on when the preference is absent or no SharedPreferences is
        // returned.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(
                AppContextHolder.getInstance().getContext());
        if (preference != null) {
            emoji = preference.getBoolean("pref_emoji_key", true);
        }
        boolean numberRowEnabled = SettingService.isNumberRowEnabled(context);
        // Either the 'nm' option (checked without the IME id) or 'noMicrophoneKey' removes the
        // voice key; otherwise the key follows isVoiceInputAllowed.
        boolean isPasswordField = InputAttributes.hasPrivateOption(null, "nm", builder.config.editorInfo);
        boolean e = InputAttributes.hasPrivateOption(builder.imeId, "noMicrophoneKey", builder.config.editorInfo);
        if (isPasswordField) {
            e = true;
        }
        builder.config.voiceKeyEnabled = voiceAllowed && !e;
        builder.config.shortcutKeyEnabled = true;
        builder.config.multipleLanguages = manyLayouts;
        builder.config.emojiKeyEnabled = emoji;
        builder.config.numberRowEnabled = numberRowEnabled;
        if (builder.config.subtype == null) {
            throw new RuntimeException("KeyboardLayoutSet subtype is not specified");
        }

        String packageName = context.getPackageName();
        String layoutName = builder.config.layoutName;
        // Key style defaults to normal and switches to flat only for keyboard style 2.
        builder.config.flatStyle = false;
        builder.config.keyStyle = "normal";
        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        if (themeManager.getKeyboardStyle() == 2) {
            builder.config.flatStyle = true;
            builder.config.keyStyle = "flat";
        }
        builder.config.popupStyle = "normal";
        String themeName = null;
        BaseTheme currentTheme = themeManager.currentTheme;
        if (currentTheme != null) {
            themeName = currentTheme.themeId;
        }
        builder.config.themeName = themeName;
        builder.config.specialTheme = "TestPos".equals(themeName) || "Wind".equals(themeName);

        // getIdentifier returns 0 when no XML resource has that name. With keyboard style 2 a miss
        // is logged, and pcqwerty, dvorak and colemak fall back to kbd_qwerty; any other miss
        // passes 0 to loadLayout unchanged.
        int identifier = builder.resources.getIdentifier(layoutName, "xml", packageName);
        if (identifier == 0 && themeManager.getKeyboardStyle() == 2) {
            Log.e("ImeLayout", "Miss language layout: " + layoutName);
            if ("kbd_pcqwerty".equals(builder.config.layoutName) || "kbd_dvorak".equals(builder.config.layoutName)
                    || "kbd_colemak".equals(builder.config.layoutName)) {
                builder.config.layoutName = "kbd_qwerty";
                identifier = builder.resources.getIdentifier("kbd_qwerty", "xml", packageName);
            }
        }
        try {
            builder.loadLayout(builder.resources, identifier);
        } catch (IOException | XmlPullParserException e1) {
            throw new RuntimeException(e1.getMessage() + " in " + builder.config.layoutName, e1);
        } catch (Resources.NotFoundException e1) {
            throw new RuntimeException(e1.getMessage() + " in " + builder.config.layoutName + " packageName "
                    + packageName, e1);
        }
        builder.config.xmlId = identifier;

        keyboardLayoutSet = new EmojiHelper(context, builder.config);

        // autoHideKbd reaches the presenter as logoAnimationEnabled only if createView has already
        // created it.
        if (keyboardPresenter != null) {
            keyboardPresenter.logoAnimationEnabled = autoHideKbd;
        }

        // Composing flags and modes are cleared first so the pending-state replay below starts
        // from a known state; the later assignment to symbolLocked overrides this reset.
        stateHandler.keyState.setEnabled(false);
        stateHandler.symbolLocked = false;
        stateHandler.locked = false;
        stateHandler.modeState.mode = 0;
        stateHandler.tracker.mode = 0;
        ComposingController.PendingState p = stateHandler.pendingState;
        // A pending, not-resumed state calls startComposing when mixed, cancelComposing for mode 1
        // and commitComposing otherwise; with nothing pending, or with a resumed state, confirm
        // runs instead.
        if (p.pending && !p.resumed) {
            if (p.mixed) {
                stateHandler.startComposing();
            } else if (p.mode == 1) {
                stateHandler.cancelComposing();
            } else {
                stateHandler.commitComposing();
            }
        } else {
            stateHandler.confirm();
        }

        // The pending flag is consumed here, so the replay happens once. Resumed: flush with
        // autoCommit and, when autoCommit is false, restore the saved mode. Not resumed:
        // symbolLocked takes autoCommit, e.g. pending, not resumed, autoCommit true leaves
        // symbolLocked true after the reset above set it false.
        if (p.pending) {
            p.pending = false;
            if (p.resumed) {
                stateHandler.flush(p.autoCommit);
                if (!p.autoCommit) {
                    stateHandler.setState(p.mode);
                }
            } else {
                stateHandler.symbolLocked = p.autoCommit;
            }
        }

        // An empty theme id becomes 'default', and theme type 3 always reports 'custom' whatever
        // the id.
        String themeId = themeManager.currentTheme.themeId;
        if (TextUtils.isEmpty(themeId)) {
            if (themeManager.getCurrentType() == 3) {
                themeId = "custom";
            } else {
                themeId = "default";
            }
        }
        if (themeManager.getCurrentType() == 3) {
            themeId = "custom";
        }
        // Builds a comma list of non-null locale tags and drops the trailing comma, e.g. en_US and
        // fr give 'en_US,fr'; an empty list stays empty.
        ArrayList<KeyboardSubtype> subtypes = SubtypeContainer.getInstance().enabledSubtypes;
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<KeyboardSubtype> it = subtypes.iterator();
        while (it.hasNext()) {
            KeyboardSubtype keyboardSubtype = (KeyboardSubtype) it.next();
            if (!(keyboardSubtype == null || keyboardSubtype.localeTag == null)) {
                stringBuilder.append(keyboardSubtype.localeTag + ",");
            }
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        KeyboardSubtype subtype1 = SubtypeSwitcher.instance.getCurrentSubtype();
        String status = SettingService.getAutoCorrectionThreshold(
                PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()),
                AppContextHolder.getInstance().getContext()
                        .getString(R.string.auto_correction_threshold_mode_index_modest));
        // The stored threshold is parsed as an index into the four mode names, e.g. '1' gives
        // 'modest'; a non-numeric value or one outside 0 to 3 throws.
        String correctionMode = new String[]{"off", "modest", "aggressive", "very_aggressive"}[Integer
                .valueOf(status).intValue()];
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("all", correctionMode);
        } catch (Exception e2) {
            Logger.logException(e2);
        }
        ArrayList<KeyboardSubtype> keyboardSubtypes = subtypes;
        Bundle bundle = new Bundle();
        bundle.putString("pkgName", App.getContext().getPackageName());
        bundle.putString("themeVersion", "20180126");
        bundle.putString("kb_lang", subtype1.localeTag);
        bundle.putString("theme_name", themeId);
        bundle.putString("launch_type", "keyboard");
        // Counts every enabled subtype, including any left out of language_added for a null tag.
        bundle.putString("language_number", String.valueOf(keyboardSubtypes.size()));
        bundle.putString("language_added", stringBuilder.toString());
        bundle.putString("auto_correction", jSONObject.toString());
        AnalyticsService analyticsService = ((AnalyticsTracker) ServiceManager.getService(ServiceType.SERVICE_LOG))
                .analytics;
        // The analytics handler receives message 1003 carrying a copy of the bundle.
        Message message = analyticsService.handler.obtainMessage(1003);
        message.obj = new Bundle(bundle);
        analyticsService.handler.sendMessage(message);
    }

    /**
     * Stores the key and the current keyboard id in the presenter, then switches to keyboard 6
     * built for that key. An id of 6 is not saved, so a second call while keyboard 6 shows keeps
     * the earlier id; with no keyboard or no keyboard info savedMode becomes -1, which
     * resetPopupState treats as nothing to restore.
     */
    public final void showPopup(Key key) {
        LanguageSwitchController presenter = keyboardPresenter;
        presenter.lastKey = key;
        KeyDetector2 kb = presenter.keyboardView.getKeyboard();
        if (kb != null) {
            KeyboardInfo info = kb.keyboardInfo;
            if (info != null) {
                if (info.id != 6) {
                    presenter.savedMode = info.id;
                }
            } else {
                presenter.savedMode = -1;
            }
        } else {
            presenter.savedMode = -1;
        }

        presenter.switchKeyboard(presenter.keyboardState.keyboardLayoutSet.getKeyboard(6, presenter.lastKey));
    }

    /**
     * Leaves one-hand mode: hides the bars and, unless the floating keyboard is shown, restores
     * full width on the keyboard, float and pop containers. It then rebuilds the layout for the
     * current editor and shows the language notice.
     */
    public final void refreshLayout() {
        if (oneHandLeftView != null) {
            oneHandLeftView.setVisibility(View.GONE);
            oneHandRightView.setVisibility(View.GONE);
        }
        if (!util.DensityUtils.isFloatKeyboardShown()) {
            View keyboardContainer = PanelAccess.getKeyboardContainer();
            View floatContainer = PanelAccess.getFloatContainer();
            View popupContainer = PanelAccess.getPopContainer();

            // Skipped unless all three containers exist, since each one's RelativeLayout params
            // are rewritten.
            if (keyboardContainer != null && floatContainer != null && popupContainer != null) {
                RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
                RelativeLayout.LayoutParams keyboardLp = (RelativeLayout.LayoutParams) keyboardContainer
                        .getLayoutParams();
                RelativeLayout.LayoutParams popupLp = (RelativeLayout.LayoutParams) popupContainer.getLayoutParams();
                keyboardLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                popupLp.width = ViewGroup.LayoutParams.MATCH_PARENT;

                keyboardContainer.setLayoutParams(keyboardLp);
                floatContainer.setLayoutParams(frameLp);
                popupContainer.setLayoutParams(popupLp);
            }
        }
        updateKeyboardLayout(InputSession.instance.currentEditorInfo(), false);
        LanguageNotice.showLanguageNotice();
    }

    /**
     * Enters one-hand mode. The bars are inflated, placed and bound once; each later call only
     * reapplies width, bar visibility and alignment, then rebuilds the layout and posts event 6
     * through TextBuilder on the default EventBus.
     */
    public final void setupOneHandMode() {
        if (oneHandLeftView == null) {
            Context context = PanelAccess.getContext();
            oneHandLeftView = LayoutInflater.from(context).inflate(R.layout.layout_one_hand_left, container, false);
            oneHandRightView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_one_hand_right, container, false);
            int barWidth = context.getResources().getDimensionPixelSize(R.dimen.one_hand_bar);

            // Each bar is barWidth wide, full height, pinned to its parent edge.
            RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(barWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            container.addView(oneHandLeftView, leftLayoutParams);

            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(barWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            container.addView(oneHandRightView, rightLayoutParams);

            RelativeLayout.LayoutParams functionStripLp = (RelativeLayout.LayoutParams) functionStrip
                    .getLayoutParams();
            // RIGHT_OF and LEFT_OF refer to one_hand_left and one_hand_right, so the strip and
            // keyboard sit between the bars only if the inflated bar layouts carry those ids; the
            // presenters below are bound by the same ids.
            functionStripLp.addRule(RelativeLayout.RIGHT_OF, R.id.one_hand_left);
            functionStripLp.addRule(RelativeLayout.LEFT_OF, R.id.one_hand_right);
            functionStrip.setLayoutParams(functionStripLp);
            RelativeLayout.LayoutParams viewLp = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
            viewLp.addRule(RelativeLayout.RIGHT_OF, R.id.one_hand_left);
            viewLp.addRule(RelativeLayout.LEFT_OF, R.id.one_hand_right);
            keyboardView.setLayoutParams(viewLp);
            BindingManager oneHandHost = new BindingManager(container);
            oneHandHost.addBinding(R.id.one_hand_left, new OneHandedMenuPresenter());
            oneHandHost.addBinding(R.id.one_hand_right, new OneHandedMenuPresenter());
            oneHandHost.bindAll(this);
        }
        View keyboardContainer = PanelAccess.getKeyboardContainer();
        View floatContainer = PanelAccess.getFloatContainer();
        View popContainer = PanelAccess.getPopContainer();

        if (keyboardContainer != null && floatContainer != null && popContainer != null) {
            // The containers' width is taken from PanelAccess.getKeyboardViewHeight().
            int width = PanelAccess.getKeyboardViewHeight();

            RelativeLayout.LayoutParams frameLp = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
            RelativeLayout.LayoutParams keyboardLp = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
            RelativeLayout.LayoutParams popupLp = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();
            frameLp.width = width;
            keyboardLp.width = width;
            popupLp.width = width;

            // Alignment 1 pins the containers to the left edge and shows only the right bar; any
            // other value pins them right and shows only the left bar.
            int alignment = SettingService.getOneHandAlignment();
            if (alignment == 1) {
                oneHandLeftView.setVisibility(View.GONE);
                oneHandRightView.setVisibility(View.VISIBLE);
            } else {
                oneHandLeftView.setVisibility(View.VISIBLE);
                oneHandRightView.setVisibility(View.GONE);
            }
            applyOneHandAlignment(alignment, keyboardLp);
            applyOneHandAlignment(alignment, frameLp);
            applyOneHandAlignment(alignment, popupLp);
            keyboardContainer.setLayoutParams(keyboardLp);
            floatContainer.setLayoutParams(frameLp);
        }

        updateKeyboardLayout(InputSession.instance.currentEditorInfo(), false);
        LanguageNotice.showLanguageNotice();
        TextBuilder.postEvent(6, null, EventBus.getDefault());
    }

    /**
     * Sets one parent-edge rule and removes the opposite one (addRule with 0 clears it); with both
     * rules set, the view would stretch between the edges instead of pinning to one side.
     */
    public final void applyOneHandAlignment(int alignment, RelativeLayout.LayoutParams layoutParams) {
        if (alignment == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        }
    }

    /**
     * Unbinds the keyboard view's bindings, then unregisters the gravity controller's local
     * broadcast receiver when a controller and its context exist.
     */
    @Override
    public final void release() {
        moduleHost.unbindAll();
        GravityController gravityController = clipboardModule;
        if (gravityController != null) {
            Context gravityContext = gravityController.context;
            if (gravityContext != null) {
                LocalBroadcastManager.getInstance(gravityContext).unregisterReceiver(gravityController.keyboardReceiver);
            }
        }
    }

    @Override
    public final void markActive() {
        active = true;
        if (clipboardModule != null) {
            clipboardModule.showGravity();
        }
    }

    @Override
    public final void markInactive() {
        active = false;
        if (clipboardModule != null) {
            clipboardModule.hideGravity();
        }
        // The EXTRA_CLIPBOARD panel is dispatched only while it is shown.
        if (PanelAccess.isPanelShown(BoardType.EXTRA_CLIPBOARD)) {
            PanelAccess.dispatchToPanel(BoardType.EXTRA_CLIPBOARD);
        }
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    /**
     * Replaces the top container's content with topView, or just empties it for null, then sizes
     * the keyboard container to keyboard height plus suggestion strip height plus offset; e.g. 600
     * + 120 + 40 gives 760 px.
     */
    public final void setTopView(View topView, int offset) {
        topContainer.removeAllViews();
        if (topView != null) {
            topContainer.addView(topView);
        }

        Context context = PanelAccess.getContext();
        int suggestionsHeight = SuggestionStyles.getStripTotalHeight(context);
        int keyboardHeight = SettingService.getKeyboardHeight(context) + suggestionsHeight;

        // Stored in PanelAccess's static field, so the offset stays visible to other readers of
        // PanelAccess.offset.
        PanelAccess.offset = offset;
        View keyboardContainer = PanelAccess.getKeyboardContainer();
        RelativeLayout.LayoutParams viewLp = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
        viewLp.height = keyboardHeight + PanelAccess.offset;
        keyboardContainer.setLayoutParams(viewLp);
    }
}
