/*
 * Builds three horizontal theme rows (custom, my and online), each backed by an item list and an
 * adapter that shares it. refreshThemes rebuilds the custom and my rows from ThemeManager's lists,
 * with a leading action card, at most ten themes, and a trailing more card once ten are reached;
 * the online row holds a single store card added in the constructor. The holder registers itself
 * with ThemeManager through addThemeListener, its dismiss callback calls refreshThemes, and then a
 * theme load is started.
 */
package app.theme.panel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.j0_2;
import androidx.camera.core.impl.k_2;
import androidx.camera.core.impl.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.CustomizeAction;
import app.dispatch.MultiCallback;
import app.ime.ActionTask;
import app.theme.local.MenuAdapter;

import holder.BaseHolder;

import com.android.inputmethod.latin.LatinIME;
import com.facebook.appevents.g_2;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.event.app.EventLogger;
import com.bralerix.menu.model.ActionItem;
import com.bralerix.menu.model.KeyboardThemeItem;

import java.util.ArrayList;
import java.util.List;

import theme3.BaseTheme;
import theme3.ThemeLoader;
import theme3.ThemeManager;

public final class ThemeSectionsHolder extends BaseHolder implements ThemeLoader.Dismissable {
    /**
     * Created once and reused as the leading card's action on every refresh of the my row.
     */
    public final j0_2 addThemeAction;
    /**
     * Raw lists holding ActionItem and KeyboardThemeItem entries; the adapters share them, so they
     * are changed in place and each change is followed by notifyDataSetChanged.
     */
    public final ArrayList customThemeItems;
    public DiyThemeAdapter customAdapter;
    public final ArrayList myThemeItems;
    public MyThemeAdapter myThemeAdapter;
    public final ArrayList onlineThemeItems;
    public RecommendThemeAdapter onlineThemeAdapter;
    public LatinIME keyboard;
    public Context context;
    public String source;

    public ThemeSectionsHolder(Context context, View root, LatinIME keyboard) {
        super(root);
        customThemeItems = new ArrayList();
        myThemeItems = new ArrayList();
        onlineThemeItems = new ArrayList();
        this.context = context;
        this.keyboard = keyboard;
        ThemeManager tm = ThemeManager.SingletonHolder.INSTANCE;
        int suggestedColor = tm.getIntResource("colorSuggested", 0);

        TextView txtCustom = root.findViewById(R.id.customThemeTV);
        TextView txtMy = root.findViewById(R.id.myThemeTV);
        TextView txtOnline = root.findViewById(R.id.onlineThemeTV);

        txtMy.setTextColor(suggestedColor);
        txtCustom.setTextColor(suggestedColor);
        txtOnline.setTextColor(suggestedColor);

        addThemeAction = new j0_2(this, 6);
        k_2 onlineAction = new k_2(this, 5);
        onlineThemeItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_store, onlineAction));

        RecyclerView rvCustom = root.findViewById(R.id.customizedThemesRV);
        customAdapter = new DiyThemeAdapter(this, customThemeItems, this.keyboard);
        setupRecycler(rvCustom, customAdapter);

        RecyclerView rvMy = root.findViewById(R.id.myThemesRV);
        myThemeAdapter = new MyThemeAdapter(this, myThemeItems, this.keyboard);
        setupRecycler(rvMy, myThemeAdapter);

        RecyclerView rvOnline = root.findViewById(R.id.onlineThemesRV);
        onlineThemeAdapter = new RecommendThemeAdapter(this, onlineThemeItems, this.keyboard);
        setupRecycler(rvOnline, onlineThemeAdapter);

        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), MultiCallback.TYPE_11)
                .submit(WorkMode.UI(), new m_2(this));

        // Must follow adapter creation because refreshThemes notifies customAdapter and
        // myThemeAdapter; the listener is added afterwards and only then is the load started.
        refreshThemes();
        tm.addThemeListener(this);
        tm.startThemeLoad(null);
    }

    /**
     * Logs a click under holder.source, except "theme_recom" clicks from the "toolbar" source; a
     * null source is logged as it is.
     */
    public static void reportClick(ThemeSectionsHolder holder, String action) {
        if ("toolbar".equals(holder.source) && "theme_recom".equals(action)) {
            return;
        }
        EventLogger.logEvent(holder.source, action, "click", null);
    }

    public final void refreshThemes() {
        ThemeManager tm = ThemeManager.SingletonHolder.INSTANCE;
        ArrayList customList = tm.customThemes;
        customThemeItems.clear();
        // The customize card is always first, so the row has at least one item.
        customThemeItems.add(new ActionItem(R.color.accent_color, true, R.drawable.ic_customize, new CustomizeAction(this, 4)));
        int count = 0;
        // The loop keeps iterating past ten themes but adds nothing more.
        for (Object obj : customList) {
            if (count < 10) {
                BaseTheme theme = (BaseTheme) obj;
                customThemeItems.add(new KeyboardThemeItem(theme));
                count++;
            }
        }
        // 14 custom themes give 1 customize card, 10 themes and a more card, 12 items in all;
        // exactly 10 also adds the more card.
        if (count >= 10) {
            customThemeItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_more, new g_2(this, 2)));
        }
        customAdapter.notifyDataSetChanged();

        ArrayList packThemes = tm.packThemes;
        ArrayList apkThemes = tm.installedApkThemes;
        List keyboardThemes = tm.getKeyboardThemes();
        myThemeItems.clear();
        myThemeItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_add, addThemeAction));
        // One cap is shared across pack, installed APK and keyboard themes in that order: 6 pack
        // and 7 APK themes yield all 6 pack, 4 APK, no keyboard themes, and then the more card.
        int total = 0;
        for (Object obj : packThemes) {
            if (total < 10) {
                BaseTheme theme = (BaseTheme) obj;
                myThemeItems.add(new KeyboardThemeItem(theme));
                total++;
            }
        }
        for (Object obj : apkThemes) {
            if (total < 10) {
                BaseTheme theme = (BaseTheme) obj;
                myThemeItems.add(new KeyboardThemeItem(theme));
                total++;
            }
        }
        for (Object obj : keyboardThemes) {
            if (total < 10) {
                BaseTheme theme = (BaseTheme) obj;
                myThemeItems.add(new KeyboardThemeItem(theme));
                total++;
            }
        }
        if (total >= 10) {
            myThemeItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_more, new ActionTask(this, 6)));
        }
        myThemeAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds only the custom and my rows; the online row is not rebuilt.
     */
    @Override
    public void dismiss() {
        refreshThemes();
    }

    /**
     * Each row scrolls horizontally, not reversed, and gets its own ThemeScrollListener.
     */
    public final void setupRecycler(RecyclerView rv, MenuAdapter adapter) {
        rv.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new ThemeScrollListener());
    }
}
