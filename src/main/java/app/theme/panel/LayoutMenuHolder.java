/*
 * Drives the keyboard layout menu, which switches among normal, split, one-handed and floating
 * keyboard modes. The constructor finds the four option views and tints their text and icons with
 * the theme's colorSuggested value. It hides split unless the layout is QWERTY, then marks the
 * current mode by activating its option and showing its check view. onClick highlights the tapped
 * option, undoes whichever other modes are on, enters the new one and logs it, then calls reset.
 * reset drops the option references and dispatches to the menu and layout boards, so once it has
 * run, further clicks only call reset again.
 */
package app.theme.panel;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.SettingsLinearLayout;

import java.util.Objects;

import holder.BaseHolder;
import app.panel.BoardType;
import keyboard.floating.FloatKeyboardManager;
import app.listeners.SettingService;
import app.keyboard.module.InputViewModule;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.sticker.EmojiHelper;
import theme3.ThemeManager;
import app.keyboard.ui.PanelAccess;
import util.DensityUtils;

public final class LayoutMenuHolder extends BaseHolder implements View.OnClickListener {
    public Context context;
    public LatinIME ime;
    public ViewGroup normalLayout;
    public ViewGroup splitLayout;
    public ViewGroup oneHandLayout;
    public ViewGroup floatLayout;
    public AppCompatTextView normalText;
    public AppCompatTextView splitText;
    public AppCompatTextView oneHandText;
    public AppCompatTextView floatText;
    public AppCompatImageView normalImg;
    public AppCompatImageView splitImg;
    public AppCompatImageView oneHandImg;
    public AppCompatImageView floatImg;
    /**
     * Set only for the QWERTY layout; when false, the split option is hidden and split is never
     * marked as the current mode.
     */
    public boolean splitSupported;
    /**
     * The theme's colorSuggested value, used as the text color and as a MULTIPLY filter on every
     * option icon.
     */
    public int selectedColor;

    public LayoutMenuHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.ime = LatinIME.instance;

        SettingsLinearLayout v = (SettingsLinearLayout) view;

        this.normalLayout = v.findViewById(androidx.core.R.id.normal);
        this.splitLayout = v.findViewById(R.id.split);
        this.oneHandLayout = v.findViewById(R.id.one_hand);
        this.floatLayout = v.findViewById(R.id.fl_float);
        this.normalText = v.findViewById(R.id.normal_text);
        this.splitText = v.findViewById(R.id.split_text);
        this.oneHandText = v.findViewById(R.id.one_hand_text);
        this.floatText = v.findViewById(R.id.float_text);
        this.normalImg = v.findViewById(R.id.normal_img);
        this.splitImg = v.findViewById(R.id.split_img);
        this.oneHandImg = v.findViewById(R.id.one_hand_img);
        this.floatImg = v.findViewById(R.id.float_img);

        this.normalLayout.setOnClickListener(this);
        this.splitLayout.setOnClickListener(this);
        this.oneHandLayout.setOnClickListener(this);
        this.floatLayout.setOnClickListener(this);

        splitSupported = PanelAccess.isQwertyLayout();
        selectedColor = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0);
        normalText.setTextColor(selectedColor);
        splitText.setTextColor(selectedColor);
        oneHandText.setTextColor(selectedColor);
        floatText.setTextColor(selectedColor);
        tintIcon(normalImg,  R.drawable.menu_layout_normal);
        tintIcon(splitImg,   R.drawable.menu_layout_slip);
        tintIcon(oneHandImg, R.drawable.menu_layout_one_hand);
        tintIcon(floatImg,   R.drawable.menu_layout_float);

        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // All options start inactive so that only the one chosen below ends up activated.
        this.normalLayout.setActivated(false);
        this.splitLayout.setActivated(false);
        this.oneHandLayout.setActivated(false);
        this.floatLayout.setActivated(false);

        if (!splitSupported) {
            this.splitLayout.setVisibility(View.GONE);
        }

        // Margin around the check view, applied on all four sides: 35 dp on wide screens and 12 dp
        // otherwise.
        int padding = SettingService.isWideScreen() ? DensityUtils.dpToPx(context, 35.0F) : DensityUtils.dpToPx(context, 12.0F);

        int checkId;
        // The current mode is chosen in priority order one-hand, split, float, normal, so if
        // several settings are on at once, the first match wins; split counts only when
        // splitSupported is true.
        boolean is_one_hand = SettingService.isOneHandMode();
        if (is_one_hand) {
            oneHandLayout.setActivated(true);
            checkId = R.id.one_hand_selected;
        } else if (splitSupported && settingService.isSplitMode()) {
            splitLayout.setActivated(true);
            checkId = R.id.split_selected;
        } else if (util.DensityUtils.isFloatKeyboardShown()) {
            floatLayout.setActivated(true);
            checkId = R.id.float_selected;
        } else {
            normalLayout.setActivated(true);
            checkId = R.id.normal_selected;
        }

        ViewGroup.MarginLayoutParams lp;
        // Reuses the view parameter for the chosen check view, whose layout params must be
        // MarginLayoutParams or the cast throws.
        view = v.findViewById(checkId);
        lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(padding, padding, padding, padding);
        view.setLayoutParams(lp);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        // Without a context, or after reset has cleared the option views, a click only runs reset
        // again.
        if (context == null) {
            reset();
            return;
        }

        if ((normalLayout == null) || (splitLayout == null) ||
            (oneHandLayout == null) || (floatLayout == null)) {
            reset();
            return;
        }

        // The highlight moves to the tapped view before any mode logic runs, so the branches that
        // return early still leave the new option highlighted.
        normalLayout.setActivated(false);
        splitLayout.setActivated(false);
        oneHandLayout.setActivated(false);
        floatLayout.setActivated(false);

        // Read before any branch changes it, so every branch decides from the mode that was in
        // force when the option was tapped.
        boolean is_one_hand = SettingService.isOneHandMode();
        v.setActivated(true);
        int id = v.getId();
        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        switch (id) {
            // Already one-handed: returns without calling reset. From floating, one-hand is turned
            // on before float is turned off, and the method returns without rebuilding the input
            // panel. In every other case, split is turned off first, then the input panel is
            // rebuilt in one-hand mode.
            case R.id.one_hand: {
                if (is_one_hand) {
                    return;
                }

                EventLogger.logEvent(ime, "keyboard_menu_layout", "one_hand", "item");
                // Throws NullPointerException if there is no float manager, before any mode has
                // changed.
                Objects.requireNonNull(FloatKeyboardManager.getInstance());
                if (DensityUtils.isFloatKeyboardShown()) {
                    SettingService.setOneHandMode(Boolean.TRUE);
                    FloatKeyboardManager.getInstance().setFloatMode(false);
                    return;
                }

                if (settingService.isSplitMode()) {
                    settingService.setSplitMode(false);
                    EmojiHelper.onLayoutChanged();
                }

                SettingService.setOneHandMode(Boolean.TRUE);
                // Containers are cleared before the input board is sent, and the input module is
                // fetched only after sending; it may be null, in which case the one-hand setup is
                // skipped.
                LatinIME.instance.inputViewController.clearContainers();
                BoardType inputType = BoardType.BOARD_INPUT;
                PanelAccess.sendToPanel(inputType, null);
                InputViewModule inputView = (InputViewModule) PanelAccess.getPanel(inputType);
                if (inputView != null) {
                    inputView.setupOneHandMode();
                }

                break;
            }
            case R.id.split: {
                // Already split: the branch breaks instead of returning, so unlike the other
                // options that are already active, reset still runs.
                if (settingService.isSplitMode()) {
                    break;
                }

                if (util.DensityUtils.isFloatKeyboardShown()) {
                    FloatKeyboardManager.getInstance().setFloatMode(false);
                }

                // When leaving one-hand, the input panel is rebuilt and one-hand is turned off
                // after sendToPanel but before refreshLayout.
                if (is_one_hand) {
                    LatinIME.instance.inputViewController.clearContainers();
                    BoardType inputType = BoardType.BOARD_INPUT;
                    PanelAccess.sendToPanel(inputType, null);
                    SettingService.setOneHandMode(Boolean.FALSE);
                    InputViewModule inputView = (InputViewModule) PanelAccess.getPanel(inputType);
                    if (inputView != null) {
                        inputView.refreshLayout();
                    }
                }
                // Split is turned on only after floating and one-hand are cleared; the emoji
                // layout and the input panel are then refreshed.
                settingService.setSplitMode(true);
                EmojiHelper.onLayoutChanged();
                PanelAccess.getInputPanel().refresh();
                EventLogger.logEvent(ime, "keyboard_menu_layout", "split", "item");
                break;
            }
            case R.id.fl_float:
                // Already floating: returns without calling reset. Otherwise split and one-hand
                // are turned off before float mode starts, and unlike the one-hand and normal
                // options, no input panel rebuild happens here.
                if (util.DensityUtils.isFloatKeyboardShown()) {
                    return;
                }

                if (settingService.isSplitMode()) {
                    settingService.setSplitMode(false);
                    EmojiHelper.onLayoutChanged();
                }

                if (is_one_hand) {
                    SettingService.setOneHandMode(Boolean.FALSE);
                }

                FloatKeyboardManager.getInstance().setFloatMode(true);
                EventLogger.logEvent(ime, "keyboard_menu_layout", "float", "item");
                break;
            case androidx.core.R.id.normal: {
                // Logged before any check, so tapping normal while already in normal mode only
                // logs and resets. From floating, turning float off is the whole change and the
                // method returns without calling reset; otherwise one-hand and split are each
                // undone only if they are on.
                EventLogger.logEvent(ime, "keyboard_menu_layout", "normal", "item");
                Objects.requireNonNull(FloatKeyboardManager.getInstance());
                if (DensityUtils.isFloatKeyboardShown()) {
                    FloatKeyboardManager.getInstance().setFloatMode(false);
                    return;
                }

                if (is_one_hand) {
                    SettingService.setOneHandMode(Boolean.FALSE);
                    LatinIME.instance.inputViewController.clearContainers();
                    BoardType inputType = BoardType.BOARD_INPUT;
                    PanelAccess.sendToPanel(inputType, null);
                    InputViewModule inputView = (InputViewModule) PanelAccess.getPanel(inputType);
                    if (inputView != null) {
                        inputView.refreshLayout();
                    }
                }

                if (settingService.isSplitMode()) {
                    settingService.setSplitMode(false);
                    EmojiHelper.onLayoutChanged();
                    PanelAccess.getInputPanel().refresh();
                }

                break;
            }
            default:
                break;
        }

        reset();
    }

    /**
     * Loads the drawable from resources and multiplies it by selectedColor, so selectedColor must
     * be set before this is called. A null image view or a missing drawable is skipped.
     */
    public final void tintIcon(AppCompatImageView imageView, int resId) {
        if (imageView == null) return;
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        if (drawable != null) {
            drawable.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Nulling the option views is what sends every later click into the early reset path of
     * onClick.
     */
    public final void reset() {
        normalLayout = null;
        splitLayout = null;
        oneHandLayout = null;
        floatLayout = null;
        PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
        PanelAccess.dispatchToPanel(BoardType.BOARD_LAYOUT);
    }
}
