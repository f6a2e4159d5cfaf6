/*
 * Static helpers reached through LatinIME.instance and its InputViewController: they find panels
 * by BoardType, return the root view's containers, show or dismiss a panel in the stack chosen by
 * its layer, answer questions about the editor, the locale and the visible boards, and compute
 * keyboard heights. Most getters follow the instance, controller and root links and return null or
 * false where a link is missing. onSubtypeChanged runs the steps after a language switch in a
 * fixed order, ending with a relayout of the input board.
 */
package app.keyboard.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.keyboard.internal.ComposingController;
import appcontext.AppContextHolder;
import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import app.hangul.HangulComposer;
import app.ime.AudioHapticManager;
import app.ime.SubtypeSwitcher;
import app.ime.input.InputController2;
import app.keyboard.module.InputViewModule;
import app.listeners.AnalyticsTracker;
import app.listeners.SettingService;
import app.panel.BoardType;
import app.panel.PanelStack;
import app.panel2.Panel;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.sticker.GlobalFlags;
import app.sticker.KeyDetector2;
import app.sticker.EmojiHelper;
import app.util.Logger;
import ime.session.ConfigState;
import ime.util.InputTypeUtils;
import ime.util.LocaleUtils;
import keyboard.InputViewController;
import keyboard.background.KeyboardBackgroundView;

import java.util.Locale;
import java.util.Stack;

public final class PanelAccess {
    /**
     * Extra pixels added by getKeyboardTotalHeight and getKeyboardHeightWithOffset; starts at 0.
     */
    public static int offset;

    /**
     * True only for a password field while the password keyboard setting is off.
     */
    public static boolean isSpecialInputType() {
        LatinIME ime = LatinIME.instance;
        return InputTypeUtils.isPasswordType(ime.getCurrentInputEditorInfo().inputType) && !SettingService.isPasswordKeyboardEnabled(AppContextHolder.getInstance().getContext());
    }

    /**
     * Resets the background height first, then puts the background view's stored drawable back; a
     * missing link skips the rest of its branch.
     */
    public static void resetKeyboardState() {
        InputViewController controller = LatinIME.instance.inputViewController;
        if(controller != null) {
            InputRootView rootView = controller.rootView;
            if(rootView != null) {
                KeyboardBackgroundView keyboardBackgroundView = rootView.keyboardBackground;
                if(keyboardBackgroundView != null) {
                    keyboardBackgroundView.resetBackgroundHeight();
                }
                KeyboardBackgroundView keyboardBackgroundView2 = controller.rootView.keyboardBackground;
                if (keyboardBackgroundView2 != null) {
                    keyboardBackgroundView2.getBackgroundView().setBackground(keyboardBackgroundView2.backgroundDrawable);
                }
            }
        }
        return;
    }

    /**
     * The Hangul composer is reset against the locale the switcher reports, the shortcut and the
     * settings are updated, sound is reinitialized, the dictionaries follow a locale change, and
     * the input board is relaid out after all of these.
     */
    public static void onSubtypeChanged(KeyboardSubtype newSubtype) {
        // Locale.KOREAN.getLanguage() is "ko", so any tag starting with "ko" resets the composer.
        if(startsWithLocale(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().reset();
        }
        SubtypeSwitcher subtypeSwitcher = (SubtypeSwitcher)SubtypeSwitcher.instance;
        // A missing piece is reported as an exception but does not stop the method; only the
        // shortcut update is skipped.
        if(subtypeSwitcher.resources == null || newSubtype == null || subtypeSwitcher.richImm == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("LatinIME onCreate SubtypeSwitcher onSubtypeChanged null, mResources == null?");
            sb.append(subtypeSwitcher.resources == null);
            sb.append(" newSubtype == null?");
            sb.append(newSubtype == null);
            sb.append(" mRichImm == null?");
            sb.append(subtypeSwitcher.richImm == null);
            Exception ex_1 = new Exception(sb.toString());
            Logger.reportException(ex_1);
        }
        else {
            SubtypeSwitcher.instance.updateShortcut();
        }

        EditorInfo info = LatinIME.instance.getCurrentInputEditorInfo();
        Locale locale = subtypeSwitcher.getLocale();
        SettingService service = (SettingService)ServiceManager.getService(ServiceType.SERVICE_SETTING);
        service.onSubtypeChanged();
        AudioHapticManager.getInstance().startSoundInit();
        Resources resources = LatinIME.instance.getResources();
        String tag = LocaleUtils.localeTag(resources, locale);
        ConfigState confState = ConfigState.instance;
        // Dictionaries hear of the new locale only when the tag differs from the one stored in
        // ConfigState, which is updated first; switching between subtypes with the same tag leaves
        // them alone.
        if(!((String)confState.tag).equals(tag)) {
            Resources resources2 = LatinIME.instance.getResources();
            String tag2 = LocaleUtils.localeTag(resources2, locale);
            confState.tag = tag2;
            InputController2 controller2 = InputController2.INSTANCE;
            controller2.dictionaries.onLocaleChanged(locale);
        }

        InputViewModule panel2 = (InputViewModule) PanelAccess.getPanel(BoardType.BOARD_INPUT);
        if(panel2 != null) {
            panel2.updateKeyboardLayout(info, false);
            panel2.resetPopupState();
        }

        // Turns the qwerty feature off for any other layout; nothing here turns it back on.
        if(!PanelAccess.isQwertyLayout()){
            service.setQwertyFeatureEnabled(false);
        }
        boolean debugMode = GlobalFlags.debugEnabled;

        AnalyticsTracker analyticsTracker = (AnalyticsTracker) ServiceManager.getService(ServiceType.SERVICE_LOG);
        if(analyticsTracker.isAllowed("dynamic_key")) {
            "en_US".equals(SubtypeContainer.getInstance().getCurrentSubtype().localeTag);
        }

        return;
    }

    /**
     * Dismisses only a panel that exists and is active, from the stack picked by its layer: 0
     * board, 1 secondary, 2 extra, 3 pop, 4 float; any other layer returns without dismissing.
     */
    public static void dispatchToPanel(BoardType t) {
        Panel panel = getPanel(t);
        if(panel == null || !panel.isActive()){
            return;
        }

        LatinIME ime = LatinIME.instance;
        PanelStack container = null;
        if(ime != null) {
            InputViewController controller = ime.inputViewController;
            if(controller != null) {
                container = controller.boardContainer;
            }
        }

        // The chain above only shows that the board container exists; the chosen stack is then
        // read again from the controller.
        if(container != null) {
            switch(t.layer){
                case 0: {
                    container = LatinIME.instance.inputViewController.boardContainer;
                    break;
                }
                case 1: {
                    container = LatinIME.instance.inputViewController.secondaryContainer;
                    break;
                }
                case 2: {
                    container = LatinIME.instance.inputViewController.extraContainer;
                    break;
                }
                case 3: {
                    container = LatinIME.instance.inputViewController.popContainer;
                    break;
                }
                case 4: {
                    container = LatinIME.instance.inputViewController.floatContainer;
                    break;
                }
                default: {
                    return;
                }
            }
            container.dismiss(t);
        }

        return;
    }

    /**
     * Returns null when the IME, its controller or the root view is missing; the other
     * root-container getters below follow the same rule.
     */
    public static RelativeLayout getFloatContainer() {
        LatinIME ime = LatinIME.instance;
        InputRootView root = null;
        if(ime != null) {
            InputViewController controller = ime.inputViewController;
            if(controller != null) {
                root = controller.rootView;
            }
        }

        if(root != null) {
            return root.getFloatContainer();
        }

        return null;
    }

    public static RelativeLayout getFloatModeTouchBarContainer() {
        LatinIME ime = LatinIME.instance;
        InputRootView root = null;
        if(ime != null) {
            InputViewController controller = ime.inputViewController;
            if(controller != null) {
                root = controller.rootView;
            }
        }

        if(root != null) {
            return root.getFloatModeTouchBarContainer();
        }
        return null;
    }

    public static InputRootView getInputRootView() {
        LatinIME ime = LatinIME.instance;
        if(ime != null) {
            InputViewController controller = ime.inputViewController;
            if(controller != null) {
                return controller.rootView;
            }
        }

        return null;
    }

    public static RelativeLayout getKeyboardContainer() {
        LatinIME ime = LatinIME.instance;
        InputRootView root = null;
        if(ime != null) {
            InputViewController controller = ime.inputViewController;
            if(controller != null) {
                root = controller.rootView;
            }
        }

        if(root != null) {
            return root.getKeyboardContainer();
        }
        return null;
    }

    /**
     * Returns the input board's stateHandler, found through findContainer; null when any link is
     * missing.
     */
    public static ComposingController getInputPanel() {
        LatinIME ime = LatinIME.instance;
        InputViewController controller = null;
        if(ime != null) {
            controller = ime.inputViewController;
        }
        InputViewModule panel = null;
        if(controller != null) {
            panel = ((InputViewModule)controller.findContainer(BoardType.BOARD_INPUT));
        }
        if(panel != null) {
            return panel.stateHandler;
        }

        return null;
    }

    /**
     * Same lookup as getInputPanel, returning the board's keyboardView.
     */
    public static KeyboardView getKeyboardView() {
        LatinIME ime = LatinIME.instance;
        InputViewController controller = null;
        if(ime != null) {
            controller = ime.inputViewController;
        }

        InputViewModule panel = null;
        if(controller != null) {
            panel = ((InputViewModule)controller.findContainer(BoardType.BOARD_INPUT));
        }

        if(panel != null) {
            return panel.keyboardView;
        }
        return null;
    }

    /**
     * T is unchecked: the caller's target type must match the board's actual panel class, or the
     * cast fails where the result is assigned.
     */
    public static <T extends Panel> T getPanel(BoardType t) {
        LatinIME ime = LatinIME.instance;
        InputViewController controller = null;
        if(ime != null) {
            controller = ime.inputViewController;
        }
        if(controller != null) {
            return controller.findContainer(t);
        }
        return null;
    }

    public static RelativeLayout getPopContainer() {
        LatinIME ime = LatinIME.instance;
        InputRootView root = null;
        if(ime != null) {
            InputViewController controller = ime.inputViewController;
            if(controller != null) {
                root= controller.rootView;
            }
        }

        if(root != null) {
            return root.getPopContainer();
        }
        return null;
    }

    /**
     * Prefers the controller's theme wrapper and falls back to the application context when the
     * IME, the controller or the wrapper is missing.
     */
    public static Context getContext(){
        LatinIME ime = LatinIME.instance;
        InputViewController controller = null;
        if(ime != null) {
            controller = ime.inputViewController;
        }

        if(controller != null) {
            Context context = controller.themeWrapper;
            if(context != null) {
                return context;
            }
        }
        return AppContextHolder.getInstance().getContext();
    }

    /**
     * True when the stack of type 1 holds any panel.
     */
    public static boolean hasStackedPanel() {
        LatinIME ime = LatinIME.instance;
        InputViewController controller = null;
        if(ime != null) {
            controller = ime.inputViewController;
        }

        if(controller != null) {
            PanelStack stack = controller.getContainerByType(1);
            if(stack != null && !((Stack) stack.panelStack).isEmpty()){
                return true;
            }
        }
        return false;
    }

    /**
     * Counts as shown only when nothing is stacked on type 1 and the type 0 stack has the input
     * board on top, matched by class name.
     */
    public static boolean isBoardInputShown(){
        if(hasStackedPanel()) {
            return false;
        }

        LatinIME ime = LatinIME.instance;
        InputViewController controller = null;
        if(ime != null) {
            controller = ime.inputViewController;
        }

        if(controller != null) {
            PanelStack stack = controller.getContainerByType(0);
            if(stack != null){
                Panel panel = stack.getTop();
                if(panel != null && panel.getClass().getName().equals(BoardType.BOARD_INPUT.getClassName())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * False when no editor is attached; otherwise tests the input type against three bit masks.
     */
    public static boolean isTextInput(){
        EditorInfo editorInfo = LatinIME.instance.getCurrentInputEditorInfo();
        if(editorInfo == null) {
            return false;
        }

        int inputType = editorInfo.inputType;
        return (inputType & 2) == 2 || (inputType & 3) == 3 || (inputType & 4) == 4;
    }

    /**
     * True only when the input board's layout params point at R.xml.kbd_qwerty; false without the
     * board or its params.
     */
    public static boolean isQwertyLayout() {
        InputViewModule panel = (InputViewModule) PanelAccess.getPanel(BoardType.BOARD_INPUT);

        if(panel != null) {
            EmojiHelper.Params params = panel.keyboardLayoutSet.params;
            if(params != null && params.xmlId == R.xml.kbd_qwerty) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows only while the IME and its controller exist, but uses the application context for the
     * toast.
     */
    public static void showToast(String content){
        LatinIME ime = LatinIME.instance;
        if(ime != null && ime.inputViewController != null)
        Toast.makeText(AppContextHolder.getInstance().getContext(),content,Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only when the panel is missing or inactive, so asking to show an active panel does
     * nothing. Keyboard popups are closed before the layer switch picks the stack (same mapping as
     * dispatchToPanel), and an unknown layer returns after the popups are already closed.
     */
    public static void sendToPanel(BoardType t, Intent intent){
        Panel panel = PanelAccess.getPanel(t);
        if(panel == null || panel.isActive() != true){
            LatinIME ime = LatinIME.instance;
            InputViewController controller = null;
            if(ime != null) {
                controller = ime.inputViewController;
            }

            if(controller != null) {
                PanelStack host = controller.boardContainer;
                if(host != null) {
                    if (controller.rootView != null) {
                        KeyboardView keyboardView = PanelAccess.getKeyboardView();
                        if(keyboardView != null) {
                            KeyboardView kv = keyboardView;
                            kv.closePopups();
                        }
                    }

                    switch (t.layer) {
                        case 0: {
                            host = LatinIME.instance.inputViewController.boardContainer;
                            break;
                        }
                        case 1: {
                            host = LatinIME.instance.inputViewController.secondaryContainer;
                            break;
                        }
                        case 2: {
                            host = LatinIME.instance.inputViewController.extraContainer;
                            break;
                        }
                        case 3: {
                            host = LatinIME.instance.inputViewController.popContainer;
                            break;
                        }
                        case 4: {
                            host = LatinIME.instance.inputViewController.floatContainer;
                            break;
                        }
                        default: {
                            return;
                        }
                    }

                    host.show(t, intent);
                }
            }
        }

        return;
    }


    /**
     * Returns the suggestion strip's total height from SuggestionStyles.
     */
    public static int getNavBarHeight(){
        return SuggestionStyles.getStripTotalHeight(getContext());
    }

    public static KeyDetector2 getCurrentKeyboard() {
        KeyboardView keyboardView = PanelAccess.getKeyboardView();
        return keyboardView != null ? keyboardView.getKeyboard() : null;
    }

    /**
     * Strip height plus the settings' bottom height plus offset; a 120 px strip, a 40 px bottom
     * and an offset of 0 give 160.
     */
    public static int getKeyboardTotalHeight(){
        Context context = getContext();

        int navHeight = SuggestionStyles.getStripTotalHeight(context);

        int bottomHeight = SettingService.getBottomHeight(context);
        return navHeight + bottomHeight + offset;
    }


    /**
     * Same sum with the caller's height in place of the strip height.
     */
    public static int getKeyboardHeightWithOffset(int actualHeight){
        Context context = getContext();
        int bottomHeight = SettingService.getBottomHeight(context);
        return actualHeight + bottomHeight + offset;
    }

    public static int getKeyboardHeight() {
        return SettingService.getKeyboardHeight(getContext());
    }

    /** The suggestion strip above the keys (the input board's function strip). */
    public static android.view.View getToolbarView() {
        // Null when the input board isn't found.
        InputViewModule inputModule = getPanel(BoardType.BOARD_INPUT);
        return inputModule != null ? inputModule.functionStrip : null;
    }

    /** The float mode's drag bar. */
    public static android.view.View getTouchView() {
        return getFloatModeTouchBarContainer();
    }

    public static android.view.View getPopView() {
        return getPopContainer();
    }

    /** Lays the input board out again after a size or mode change. */
    public static void refreshLayout() {
        // Without the input board nothing is relaid out.
        InputViewModule inputModule = getPanel(BoardType.BOARD_INPUT);
        if (inputModule != null) {
            inputModule.refreshLayout();
        }
    }

    /** In float mode the drag bar sits above the keyboard. */
    public static int getFloatTopOffset() {
        return keyboard.floating.FloatKeyboardManager.getInstance().getTouchHeight();
    }

    /**
     * One-hand mode adds the one_hand_bar dimension, in pixels, to the value read from
     * SettingService.
     */
    public static int getKeyboardViewHeight(){
        Context context = getContext();
        int keyboardHeight = SettingService.getKeyboardWidth(context);

        if(SettingService.isOneHandMode()) {
            keyboardHeight += context.getResources().getDimensionPixelOffset(R.dimen.one_hand_bar);
        }

        return keyboardHeight;
    }

    /**
     * Prefix test on the tag LocaleUtils builds for the switcher's locale; a null tag gives false.
     */
    public static boolean startsWithLocale(String str){

        SubtypeSwitcher switcher = (SubtypeSwitcher)SubtypeSwitcher.instance;
        Locale locale = switcher.getLocale();

        Context context = AppContextHolder.getInstance().getContext();
        String tag = LocaleUtils.localeTag(context.getResources(), locale);

        if(tag != null && tag.startsWith(str)){
            return true;
        }
        return false;
    }

    /**
     * Exact match against the same tag; a null tag gives false.
     */
    public static boolean isLocaleEqual(String tag_) {
        SubtypeSwitcher switcher = (SubtypeSwitcher)SubtypeSwitcher.instance;
        Locale locale = switcher.getLocale();

        Context context = AppContextHolder.getInstance().getContext();
        String tag = LocaleUtils.localeTag(context.getResources(), locale);

        if(tag != null && tag.equals(tag_)){
            return true;
        }
        return false;
    }

    public static boolean isPanelShown(BoardType type){
        Panel panel_ = getPanel(type);
        if(panel_ != null && panel_.isActive()){
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLanguagePanelShown(){
        return isPanelShown(BoardType.BOARD_LANGUAGE);
    }

    /**
     * Resolves the string with the application context, then goes through showToast's IME check.
     */
    public static void showToastRes(int res){
        showToast(AppContextHolder.getInstance().getContext().getString(res));
    }

}
