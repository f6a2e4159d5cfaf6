package app.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import app.keyboard.ui.PanelAccess;
import app.listeners.SettingService;
import app.menu2.AnimatedMenuItem;
import app.menu2.DrawableMenuItem;
import app.menu2.MenuItem2;
import app.menu2.SoundMenuItem;
import app.menu2.SwitchMenuItem;
import app.panel.BoardType;
import app.registry.ServiceManager;
import app.registry.ServiceType;

import appcontext.AppContextHolder;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.ui.entry.EntryActivity;

import keyboard.popup.KeyboardSizePopup;
import keyboard.popup.PopupManager;

import popup.ClipboardPopup;
import popup.LayoutSettingPopup;
import popup.ThemeSelectorPopup;

import push.PushMsgRedDots;

import util.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

public final class KeyboardMenuBuilder {

    public ViewGroup parentView;

    public ClipboardPopup clipboardMenu = new ClipboardPopup();
    public ThemeSelectorPopup selectorMenu = new ThemeSelectorPopup();
    public LayoutSettingPopup layoutMenu = new LayoutSettingPopup();

    public static final String[] menuOrder = { "force_update", "theme", "cool_font", "sound_store", "vibrate",
            "language", "preference", "clipboard", "selector", "location", "size", "layout", "auto_correct" };

    public KeyboardMenuBuilder(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public final ArrayList<MenuItem2> buildMenuItems(final Context context) {
        final HashMap<String, MenuItem2> keyMapContent = new HashMap<>();
        final int publicId = Prefs.getInt("pub_id", -1);

        /* Edit Bar: Theme Menu Item */
        String themeDesc = context.getResources().getString(R.string.edit_tool_bar_theme);
        PushMsgRedDots.RedDotType themeRed = PushMsgRedDots.RedDotType.RD_KB_THEME;
        AnimatedMenuItem.AnimatedItemHandler themeItemHandler = new MoreAppsAction(this, context, publicId);
        AnimatedMenuItem themeItem = new AnimatedMenuItem();
        themeItem.setTitle(themeDesc);
        themeItem.setIconResId(R.drawable.menu_icon_theme);
        themeItem.clickHandler = themeItemHandler;
        themeItem.visibilityCheck = null;
        themeItem.animationType = 2;
        themeItem.redPointVisible = PushMsgRedDots.getRedDotState(themeRed) == 1;
        keyMapContent.put("theme", themeItem);

        if (ZalleRio.isSupport() && !util.DensityUtils.isFloatKeyboardShown()) {
            String cfDesc = context.getResources().getString(R.string.cool_font_entry);
            PushMsgRedDots.RedDotType red = PushMsgRedDots.RedDotType.RD_MENU_ZALLERIO;
            DrawableMenuItem.DrawableItemListener cfItemHandler = new DrawableMenuItem.DrawableItemListener() {
                @Override
                public void onItemClick(DrawableMenuItem drawableMenuItem) {
                    Context applicationContext = AppContextHolder.getInstance().getContext();
                    Intent intent = new Intent(applicationContext, EntryActivity.class);
                    intent.putExtra("COOLFONTS", true);
                    intent.putExtra("key_source", "kb_cool_font_recom");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from_zallerio", true);
                    AppContextHolder.getInstance().getContext().startActivity(intent);
                    PushMsgRedDots.RedDotType type = PushMsgRedDots.RedDotType.RD_MENU_ZALLERIO;
                    int push = publicId;
                    if (PushMsgRedDots.getRedDotState(type) == 1) {
                        PushMsgRedDots.setRedDotState(type);
                        drawableMenuItem.redPointVisible = false;
                        drawableMenuItem.redPointView.setVisibility(View.GONE);
                    } else {
                        push = -1;
                    }
                    reportMenuClick(context, "cool_font", push);
                }
            };
            DrawableMenuItem dmi = new DrawableMenuItem();
            dmi.setTitle(cfDesc);
            dmi.setIconResId(R.drawable.menu_icon_cool_font);
            dmi.redPointResId = -1;
            if (dmi.view != null) {
                dmi.redPointView.setImageResource(-1);
            }
            dmi.clickHandler = cfItemHandler;
            dmi.visibilityCheck = null;
            boolean checked = PushMsgRedDots.getRedDotState(red) == 1 ? true : false;
            dmi.redPointVisible = checked;
            keyMapContent.put("cool_font", dmi);
        }

        final String soundDesc = context.getResources().getString(R.string.menu_sound);
        final SoundMenuItem.SoundItemMarker marker = new SoundStoreCallback();
        final SoundMenuItem.SoundItemHandler handler = new SoundAction(this, context);
        SoundMenuItem soundItem = new SoundMenuItem();
        soundItem.setTitle(soundDesc);
        soundItem.setIconResId(R.drawable.menu_icon_sound_off);
        soundItem.redPointResId = 0;
        if (soundItem.view != null) {
            soundItem.redPointView.setImageResource(0);
            soundItem.redPointView.setVisibility(View.VISIBLE);
        }
        soundItem.clickHandler = handler;
        soundItem.visibilityCheck = marker;
        keyMapContent.put("sound_store", soundItem);

        String clipboardDesc = context.getResources().getString(R.string.clip_board);
        DrawableMenuItem.DrawableItemListener clipboardItemHandler = new DrawableMenuItem.DrawableItemListener() {
            @Override
            public void onItemClick(DrawableMenuItem drawableMenuItem) {
                if (clipboardMenu.isAttached()) {
                    clipboardMenu.detach(parentView);
                } else {
                    clipboardMenu.attach(context, parentView, drawableMenuItem.title);
                }
                reportMenuClick(context, "clip_board", -1);
            }
        };
        DrawableMenuItem clipboardItem = new DrawableMenuItem();
        clipboardItem.setTitle(clipboardDesc);
        clipboardItem.setIconResId(R.drawable.menu_icon_clipboard);
        clipboardItem.redPointResId = -1;
        if (clipboardItem.view != null) {
            clipboardItem.redPointView.setImageResource(-1);
        }
        clipboardItem.clickHandler = clipboardItemHandler;
        clipboardItem.visibilityCheck = null;
        keyMapContent.put("clipboard", clipboardItem);

        String selectorDesc = context.getResources().getString(R.string.edit_tool_bar_selector);
        DrawableMenuItem.DrawableItemListener selectorItemHandler = new DrawableMenuItem.DrawableItemListener() {
            @Override
            public void onItemClick(DrawableMenuItem drawableMenuItem) {
                if (selectorMenu.isAttached()) {
                    selectorMenu.detach(parentView);
                } else {
                    selectorMenu.attach(context, parentView, drawableMenuItem.title);
                }
                reportMenuClick(context, "selector", -1);
            }
        };
        DrawableMenuItem selectorItem = new DrawableMenuItem();
        selectorItem.setTitle(selectorDesc);
        selectorItem.setIconResId(R.drawable.menu_icon_selector);
        selectorItem.redPointResId = -1;
        if (selectorItem.view != null) {
            selectorItem.redPointView.setImageResource(-1);
        }
        selectorItem.clickHandler = selectorItemHandler;
        selectorItem.visibilityCheck = null;
        keyMapContent.put("selector", selectorItem);

        String preferenceDesc = context.getResources().getString(R.string.title_preferences);
        DrawableMenuItem.DrawableItemListener preferenceItemHandler = new DrawableMenuItem.DrawableItemListener() {
            @Override
            public void onItemClick(DrawableMenuItem drawableMenuItem) {
                Context applicationContext = AppContextHolder.getInstance().getContext();
                Intent intent = new Intent(applicationContext, EntryActivity.class);
                intent.putExtra("SETTINGS", true);
                intent.putExtra("key_source", "keyboard_sound");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (LatinIME.instance != null && LatinIME.instance.inputMethodManager != null && Build.VERSION.SDK_INT <= 29) {
                    LatinIME.instance.inputMethodManager.hideSoftInput(0, null);
                }
                AppContextHolder.getInstance().getContext().startActivity(intent);
                reportMenuClick(applicationContext, "preference", -1);
                PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
            }
        };
        DrawableMenuItem preferenceItem = new DrawableMenuItem();
        preferenceItem.setTitle(preferenceDesc);
        preferenceItem.setIconResId(R.drawable.menu_icon_preference);
        preferenceItem.redPointResId = -1;
        if (preferenceItem.view != null) {
            preferenceItem.redPointView.setImageResource(-1);
        }
        preferenceItem.clickHandler = preferenceItemHandler;
        preferenceItem.visibilityCheck = null;
        keyMapContent.put("preference", preferenceItem);

        /* Edit Bar: AutoCorrectMenuItem */
        SwitchMenuItem autoCorrectItem = new SwitchMenuItem(context);
        autoCorrectItem.setTitle(context.getResources().getString(R.string.auto_correction));
        autoCorrectItem.onBackgroundRes = R.drawable.menu_icon_autocorrection;
        autoCorrectItem.offBackgroundRes = R.drawable.menu_icon_autocorrection;
        autoCorrectItem.checkedProvider = new AutoCorrectEnabledChecker();
        autoCorrectItem.toggleListener = new SwitchMenuItem.ToggleListener() {
            @Override
            public void onToggle(SwitchMenuItem switchMenuItem) {
                String newState;
                if (switchMenuItem.checked) {
                    String modest = AppContextHolder.getInstance().getContext().getResources()
                            .getString(R.string.auto_correction_threshold_mode_index_modest);
                    newState = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext())
                            .getString("previous_auto_correct_status", modest);
                } else {
                    newState = AppContextHolder.getInstance().getContext().getResources().getString(
                            R.string.auto_correction_threshold_mode_index_off);
                }
                PreferenceManager.getDefaultSharedPreferences(
                        AppContextHolder.getInstance().getContext()).edit()
                        .putString("auto_correction_threshold", newState).apply();
                SettingService settingService = (SettingService) ServiceManager
                        .getService(ServiceType.SERVICE_SETTING);
                settingService.autoCorrectionThresholdIndex = -1;
                settingService.autoCorrectionThreshold = -1.0f;
                EventLogger.EventParams params = new EventLogger.EventParams();
                params.put("status", switchMenuItem.checked ? "1" : "0");
                logMenuEvent(KeyboardMenuBuilder.this, context, "auto_correct_keyboard", params);
            }
        };
        keyMapContent.put("auto_correct", autoCorrectItem);

        String layoutDesc = context.getResources().getString(R.string.layout);
        DrawableMenuItem.DrawableItemListener layoutItemHandler = new DrawableMenuItem.DrawableItemListener() {
            @Override
            public void onItemClick(DrawableMenuItem drawableMenuItem) {
                if (layoutMenu.isAttached()) {
                    layoutMenu.detach(parentView);
                } else {
                    layoutMenu.attach(context, parentView, drawableMenuItem.title);
                }
            }
        };
        DrawableMenuItem layoutItem = new DrawableMenuItem();
        layoutItem.setTitle(layoutDesc);
        layoutItem.setIconResId(R.drawable.menu_icon_layout);
        layoutItem.redPointResId = -1;
        if (layoutItem.view != null) {
            layoutItem.redPointView.setImageResource(-1);
        }
        layoutItem.clickHandler = layoutItemHandler;
        layoutItem.visibilityCheck = null;
        keyMapContent.put("layout", layoutItem);

        String sizeDesc = context.getResources().getString(R.string.edit_tool_bar_size);
        DrawableMenuItem.DrawableItemListener sizeItemHandler = new DrawableMenuItem.DrawableItemListener() {
            @Override
            public void onItemClick(DrawableMenuItem drawableMenuItem) {
                View anchor;
                if ((anchor = PanelAccess.getKeyboardView()) == null || anchor.getWindowToken() == null) {
                    return;
                }
                PopupManager.instance.show(anchor, new KeyboardSizePopup(LatinIME.instance, anchor));
                reportMenuClick(AppContextHolder.getInstance().getContext(), "size", -1);
                PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
            }
        };
        DrawableMenuItem sizeItem = new DrawableMenuItem();
        sizeItem.setTitle(sizeDesc);
        sizeItem.setIconResId(R.drawable.menu_icon_size);
        sizeItem.redPointResId = -1;
        if (sizeItem.view != null) {
            sizeItem.redPointView.setImageResource(-1);
        }
        sizeItem.clickHandler = sizeItemHandler;
        sizeItem.visibilityCheck = null;
        keyMapContent.put("size", sizeItem);

        /* Edit Bar: Vibration MenuItem */
        SwitchMenuItem vibrateItem = new SwitchMenuItem(context);
        vibrateItem.setTitle(context.getResources().getString(R.string.vibrate));
        vibrateItem.onBackgroundRes = R.drawable.menu_icon_vibrate_on;
        vibrateItem.offBackgroundRes = R.drawable.menu_icon_vibrate_off;
        vibrateItem.settingKey = "vibrate_on";
        vibrateItem.checkedProvider = new VibrateEnabledChecker();
        vibrateItem.toggleListener = new SwitchMenuItem.ToggleListener() {
            @Override
            public void onToggle(SwitchMenuItem switchMenuItem) {
                EventLogger.EventParams params = new EventLogger.EventParams();
                params.put("n", switchMenuItem.checked ? "on" : "off");
                logMenuEvent(KeyboardMenuBuilder.this, context, "vibrate", params);
                SettingService settingService = (SettingService) ServiceManager
                        .getService(ServiceType.SERVICE_SETTING);
                int vibrateOn = settingService.vibrateOn = switchMenuItem.checked ? 1 : 0;
                settingService.preferences.edit().putBoolean("vibrate_on", vibrateOn != 0).apply();
            }
        };
        keyMapContent.put("vibrate", vibrateItem);

        ArrayList<MenuItem2> result = new ArrayList<MenuItem2>();
        for (int i = 0; i < menuOrder.length; i++) {
            if (keyMapContent.containsKey(menuOrder[i])) {
                result.add(keyMapContent.get(menuOrder[i]));
            }
        }
        return result;
    }

    /** Theme item action: opens the theme page, reports the click with the push id when its red dot showed. */
    public static final class MoreAppsAction implements AnimatedMenuItem.AnimatedItemHandler {
        public final KeyboardMenuBuilder builder;
        public final Context context;
        public final int position;

        public MoreAppsAction(KeyboardMenuBuilder builder, Context context, int position) {
            this.builder = builder;
            this.context = context;
            this.position = position;
        }
    }

    /** Sound item action: opens the sound store and reports the click. */
    public static final class SoundAction implements SoundMenuItem.SoundItemHandler {
        public final KeyboardMenuBuilder builder;
        public final Context context;

        public SoundAction(KeyboardMenuBuilder builder, Context context) {
            this.builder = builder;
            this.context = context;
        }
    }

    public final void reportMenuClick(Context mContext, String itemName, int push) {
        if (push == -1) {
            EventLogger.logEvent("keyboard_menu_setting", itemName, "item", null, null);
        } else {
            EventLogger.logEvent("keyboard_menu_setting", itemName, "item", "push", "1");
        }
    }

    public static void logMenuEvent(KeyboardMenuBuilder builder, Context context, String targat,
            EventLogger.EventParams params) {
        EventLogger.logEvent("keyboard_menu_setting", targat, "item", params);
    }
}
