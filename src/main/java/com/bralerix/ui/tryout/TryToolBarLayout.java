/*
 * A horizontal toolbar that shows a back button, a theme logo and a theme title, and fills the
 * logo and title for a given theme package name. The constructor inflates the layout and caches
 * the three child views, which every other method then writes to or reads from. bindThemePackage
 * checks the host app's own package first, then asks ThemeManager for an APK theme, a pack theme,
 * a keyboard theme and a custom theme, in that order, and stops at the first match. An empty name
 * falls back to refreshCurrentTheme, which shows the theme ThemeManager reports as current.
 * getThemeName reads back whatever title was last set.
 */
package com.bralerix.ui.tryout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.keyboard.module.MenuClickListener;

import keyboard.theme.ThemeSkin;

import theme.ThemeResourceProvider;

import kotlin.Unit;

import util.DensityUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import theme3.BaseTheme;
import theme3.ThemeManager;

public final class TryToolBarLayout extends LinearLayout {

    public AppCompatImageView backButton;
    public AppCompatImageView logoImageView;
    public AppCompatTextView titleView;

    public Function0<Unit> navigationListener;

    public static final int ORIENTATION_HORIZONTAL = 0;

    public TryToolBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(ORIENTATION_HORIZONTAL);
        // Inflating with attachToRoot true puts the layout's children under this view, so the
        // findViewById lookups below must run after this call.
        LayoutInflater.from(context).inflate(com.ikeyboard.theme.crystal.diamonds.R.layout.tryout_toolbar_layout, this, true);
        View findViewById = findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.ivBack);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ivBack)");
        this.backButton = (AppCompatImageView) findViewById;
        View findViewById2 = findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.ivThemeLogo);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.ivThemeLogo)");
        this.logoImageView = (AppCompatImageView) findViewById2;
        View findViewById3 = findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tvTitle)");
        this.titleView = (AppCompatTextView) findViewById3;
        this.backButton.setOnClickListener(new MenuClickListener(this, 6));
        getResources().getDimensionPixelSize(com.ikeyboard.theme.crystal.diamonds.R.dimen.tryout_toolbar_logo_size);
    }

    /**
     * A null drawable hides the logo instead of leaving a stale image; a non-null one only
     * replaces the image, and this method does not make a hidden logo visible again.
     */
    private final void setIconDrawable(Drawable drawable) {
        if (drawable != null) {
            this.logoImageView.setImageDrawable(drawable);
        } else {
            DensityUtils.hideView(this.logoImageView);
        }
    }

    /**
     * Null becomes an empty string, so getThemeName returns "" rather than text from an earlier
     * theme.
     */
    private final void setTitle(CharSequence str) {
        if (str == null) {
            str = "";
        }
        this.titleView.setText(str);
    }

    public final void bindThemePackage(String themePackageName) {
        Intrinsics.checkNotNullParameter(themePackageName, "themePackageName");
        // An empty name means no specific package was given, so the toolbar shows the currently
        // selected theme instead of doing a lookup.
        if (themePackageName.length() == 0) {
            refreshCurrentTheme();
            return;
        }
        // The host app's own package is not looked up in ThemeManager; it gets the app name and
        // the app icon drawable.
        if (getContext().getPackageName().equals(themePackageName)) {
            setTitle(getContext().getString(R.string.app_name));
            this.logoImageView.setImageResource(com.ikeyboard.theme.crystal.diamonds.R.drawable.ic_icon);
            return;
        }
        // Sources are tried in a fixed order and each branch returns, so a name known to several
        // sources takes its title and logo from the first one that matches.
        ThemeSkin findApkTheme = ThemeManager.SingletonHolder.INSTANCE.findApkTheme(themePackageName);
        if (findApkTheme != null) {
            setTitle(findApkTheme.getName());
            setIconDrawable(findApkTheme.getDrawableByName("keyboard_preview"));
            return;
        }
        ThemeResourceProvider themeResourceProvider = ThemeManager.SingletonHolder.INSTANCE.findPackTheme(themePackageName);
        if (themeResourceProvider != null) {
            setTitle(themeResourceProvider.themeName);
            setIconDrawable(themeResourceProvider.getDrawableByName("keyboard_preview"));
            return;
        }
        BaseTheme findKeyboardTheme = ThemeManager.SingletonHolder.INSTANCE.findKeyboardTheme(themePackageName);
        if (findKeyboardTheme != null) {
            setTitle(findKeyboardTheme.themeName);
            setIconDrawable(findKeyboardTheme.getCachedDrawable());
            return;
        }
        // If no source matches, the title and logo keep whatever values they had before this call.
        BaseTheme findCustomTheme = ThemeManager.SingletonHolder.INSTANCE.findCustomTheme(themePackageName);
        if (findCustomTheme != null) {
            setTitle(findCustomTheme.themeName);
            setIconDrawable(findCustomTheme.getCachedDrawable());
        }
    }

    public final Function0<Unit> getNavigationListener() {
        return this.navigationListener;
    }

    /**
     * Reads the displayed text, so it reflects the last successful bind or refresh.
     */
    public final String getThemeName() {
        return this.titleView.getText().toString();
    }

    /**
     * When ThemeManager reports no current theme, the toolbar is left unchanged.
     */
    public final void refreshCurrentTheme() {
        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.getCurrentTheme(getContext());
        if (currentTheme == null) {
            return;
        }
        // Only ThemeSkin carries a package name; other themes leave it null, and the equals check
        // below is then false.
        String signature = currentTheme instanceof ThemeSkin ? ((ThemeSkin) currentTheme).packageName : null;
        String themeName = currentTheme.themeName;
        Drawable drawable = null;
        // For example, if the current theme is a ThemeSkin whose package name equals this app's
        // own, the title becomes the app name and the logo becomes ic_icon.
        if ((currentTheme instanceof ThemeSkin) && getContext().getPackageName().equals(signature)) {
            themeName = getContext().getString(R.string.app_name);
            drawable = ContextCompat.getDrawable(getContext(), com.ikeyboard.theme.crystal.diamonds.R.drawable.ic_icon);
        }
        setTitle(themeName);
        // The logo falls back in order: the app icon, then the theme's "keyboard_preview"
        // drawable, then its cached drawable; if all are null, the logo is hidden.
        if (drawable == null) {
            drawable = currentTheme.getDrawableByName("keyboard_preview");
        }
        if (drawable == null) {
            drawable = currentTheme.getCachedDrawable();
        }
        if (drawable != null) {
            this.logoImageView.setImageDrawable(drawable);
        } else {
            DensityUtils.hideView(this.logoImageView);
        }
    }

    public final void setNavigationListener(Function0<Unit> listener) {
        this.navigationListener = listener;
    }

}
