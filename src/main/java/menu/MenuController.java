/*
 * Builds the keyboard's main menu. Each createView call makes a new MenuView and fills its grid
 * with items from a KeyboardMenuBuilder tied to that view's pop container. It then hands the
 * stored listener to the view and keeps only a weak reference to it. The builder is reused between
 * calls only while it still points at the current view's pop container.
 */
package menu;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.listeners.SettingService;
import app.menu.KeyboardMenuBuilder;
import app.menu2.MenuItem2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MenuController {
    // 主菜单界面
    public WeakReference<MenuView> menuRef;
    public KeyboardMenuBuilder provider;

    public interface MenuListener {
    }

    public MenuListener listener;

    public final MenuView createView(Context context, ViewGroup container) {
        MenuView view = new MenuView(context, container);

        // The builder is rebuilt when it was made for another view's pop container, so the items
        // it builds are bound to this view's pop container.
        if (provider == null || provider.parentView != view.getPopContainer()) {
            provider = new KeyboardMenuBuilder(view.getPopContainer());
        }

        ArrayList<MenuItem2> items = provider.buildMenuItems(context);
        if (view.adapter == null) {
            view.items = items;
            // Wide screens get 6 columns and others 4; with one span per item, that is 6 or 4
            // cards per row.
            int spanCount = SettingService.isWideScreen() ? 6 : 4;
            view.adapter = new MenuView.CardAdapter(view.inflater, view.container);
            view.adapter.items.clear();
            view.adapter.items.addAll(items);
            view.adapter.notifyDataSetChanged();
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), spanCount);
            layoutManager.setSpanSizeLookup(new FullSpanLookup());
            view.recyclerView.setLayoutManager(layoutManager);
        } else {
            view.adapter.items.clear();
            view.adapter.items.addAll(items);
            view.adapter.notifyDataSetChanged();
        }
        view.setMenuListener(listener);

        // The reference is weak so the controller does not keep a discarded menu view alive.
        menuRef = new WeakReference<>(view);
        return view;
    }
}
