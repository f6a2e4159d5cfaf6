/*
 * Builds the keyboard's quick theme panel: a header with back and theme buttons colored from the
 * current theme, a title, and a popup area filled by a QuickThemePopup. Each intent, from onCreate
 * or onNewIntent, updates the layout name that the popup and MenuClickListener's logging read.
 * onCreate subscribes to the KeyboardSize pipeline before any show. onShow uses that session
 * together with the footer background made in createView. onPause detaches the popup and clears
 * the visibility flag that isVisible reports.
 */
package app.keyboard.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.keyboard.ui.PanelAccess;
import app.listeners.ListenerRegistry;
import app.pipeline.PipelineEvent;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.panel2.SimpleModule;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.menu.view.pop.PopViewGroup;
import keyboard.background.KeyboardBackgroundView;
import popup.QuickThemePopup;
import theme3.BaseTheme;
import theme3.ThemeManager;
import app.theme.panel.ThemeSectionsHolder;
import view.binding.BindingManager;

public final class ThemeMenuModule extends SimpleModule {
    public KeyboardBackgroundView footerItem;
    public BindingManager menuAdapter;
    public PipelineEvent sizeSession;
    public View menuView;

    public QuickThemePopup layoutState = new QuickThemePopup();
    public AppCompatTextView titleView;
    public PopViewGroup popContainer;
    /**
     * Visibility is tracked by hand: true from onShow until onPause.
     */
    public boolean menuVisible;
    /**
     * Latest "layout" extra received; null when an intent lacks it.
     */
    public String layoutName;

    public ThemeMenuModule() {
        super();
    }

    @Override
    public void onCreate(Intent intent) {
        updateLayout(intent);
        sizeSession = ((ListenerRegistry) ServiceManager.getService
                (ServiceType.SERVICE_STATE))
                .subscribe("BoardThemeModule", "KeyboardSize");
    }

    @Override
    public void onNewIntent(Intent intent) {
        updateLayout(intent);
    }

    @Override
    public void onDestroy() {
        // menuAdapter exists only after createView, so a panel that never built its view skips
        // unbinding.
        if (menuAdapter != null) {
            menuAdapter.unbindAll();
        }
        if (sizeSession != null && !TextUtils.isEmpty(sizeSession.name)) {
            sizeSession.recycle();
            sizeSession = null;
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = PanelAccess.getContext();
        // The app theme is set on the context before inflating, so the layout resolves themed
        // attributes against it.
        context.setTheme(R.style.KBAppTheme);
        RelativeLayout container = new RelativeLayout(context);
        // With a non-null root, inflate attaches the layout to container and returns container, so
        // menuView and the returned view are the same RelativeLayout.
        menuView = LayoutInflater.from(context)
                .inflate(R.layout.board_theme_module, container);
        View menuBg = menuView.findViewById(R.id.main_menu);
        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        BaseTheme currentTheme = themeManager.currentTheme;
        String themeName = currentTheme != null
                ? currentTheme.themeId
                : null;
        // Three theme ids get a fixed translucent white mask (alpha 0x33); all others read
        // colorMenuBgMask, falling back to translucent black.
        int colorBg = "Concise".equals(themeName)
                || "Dolomite".equals(themeName)
                || "Wind".equals(themeName)
                ? 0x33FFFFFF : themeManager.getIntResource("colorMenuBgMask", 0x33000000);
        menuBg.setBackgroundColor(colorBg);
        int iconColor0Deg = themeManager.getIntResource("colorSuggested", 0);
        popContainer = menuView.findViewById(R.id.pop_container);
        AppCompatImageView themeIcon = menuView.findViewById(R.id.theme_btn);
        AppCompatImageView backIcon = menuView.findViewById(R.id.back_btn);

        // MULTIPLY tints both icons with the suggestion color; the fallback 0 has zero alpha,
        // which makes the icons fully transparent.
        themeIcon.setColorFilter(iconColor0Deg, PorterDuff.Mode.MULTIPLY);
        backIcon.setColorFilter(iconColor0Deg, PorterDuff.Mode.MULTIPLY);

        backIcon.setOnClickListener(new com.google.android.exoplayer2.ui.j_2(this, 1));
        themeIcon.setOnClickListener(new MenuClickListener(ThemeMenuModule.this, 0));

        View divider = menuView.findViewById(R.id.divider);
        // Keeps the color's RGB and forces alpha to 0x33, so 0xFF102030 becomes 0x33102030; &
        // binds tighter than |, so no parentheses are needed.
        int dividerColor = iconColor0Deg & 0xFFFFFF | 0x33000000;
        divider.setBackgroundColor(dividerColor);

        titleView = menuView.findViewById(androidx.media.R.id.title);
        titleView.setTextColor(iconColor0Deg);

        footerItem = new KeyboardBackgroundView();
        menuAdapter = new BindingManager(container);
        menuAdapter.addBinding(0, footerItem);
        menuAdapter.bindAll(null);
        String label = context.getResources().getString(R.string.edit_tool_bar_theme);
        titleView.setText(label);
        // The popup is attached 100 ms later through the view's message queue, after this method
        // has already returned the container.
        menuView.postDelayed(() -> layoutState.attach(context, popContainer, label), 100L);
        return container;
    }

    /**
     * A null intent leaves every name unchanged. Otherwise the extra, even when null, replaces
     * layoutName and the popup's themeName, and also its quickThemeView's source when that view
     * exists.
     */
    public void updateLayout(Intent intent) {
        if (intent != null) {
            String layout = intent.getStringExtra("layout");
            layoutName = layout;
            QuickThemePopup popup = this.layoutState;
            popup.themeName = layout;
            ThemeSectionsHolder panel = popup.quickThemeView;
            if (panel != null) {
                panel.source = layout;
            }
        }
    }

    @Override
    public boolean isVisible() {
        return menuVisible;
    }

    @Override
    public void onShow() {
        super.onShow();
        menuVisible = true;
        // Same size reset as BoardMenuModule: a pending param resets the footer height and is then
        // overwritten with null.
        if (sizeSession.getParam() != null) {
            footerItem.resetBackgroundHeight();
            sizeSession.putParam("reset_size_pipeline", null);
        }
        footerItem.applyBlurredBackground();
    }

    @Override
    public void onPause() {
        // The popup is detached only when both it and its container exist; popContainer is null
        // until createView runs.
        if (layoutState != null && popContainer != null) {
            layoutState.detach(popContainer);
        }
        menuVisible = false;
    }
}
