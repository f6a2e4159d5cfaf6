/*
 * Builds and shows the keyboard's menu panel around a MenuView held by a MenuController, reusing
 * that view across panel creations while its items are unchanged. onCreate must run first: it
 * makes the controller and subscribes to the state service's KeyboardSize pipeline, whose session
 * onShow reads. createView picks or builds the MenuView and binds an EmptyBackgroundView (also the
 * controller's listener) and a KeyboardBackgroundView footer to it through a BindingManager.
 * onShow and onPause toggle FeatureFlags.menuShown and attach or detach the list adapter.
 * onDestroy unbinds and recycles the session.
 */
package app.keyboard.module;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ads.core.FeatureConfigManager;
import app.keyboard.ui.PanelAccess;
import app.listeners.ListenerRegistry;
import app.listeners.SettingService;
import app.menu2.MenuItem2;
import app.pipeline.PipelineEvent;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.panel2.Panel;
import flags.FeatureFlags;
import keyboard.background.EmptyBackgroundView;
import keyboard.background.KeyboardBackgroundView;
import menu.MenuController;
import menu.MenuView;
import tracking.ViewEventTracker;
import view.binding.BindingManager;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

public final class BoardMenuModule extends Panel {
    public MenuController menuHolder;
    public KeyboardBackgroundView footerItem;
    public BindingManager adapter;
    /**
     * Subscription to the KeyboardSize pipeline; a non-null param on it makes onShow reset the
     * footer height.
     */
    public PipelineEvent sizeSession;

    public BoardMenuModule() {
        super();
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public void onCreate(Intent intent) {
        ViewEventTracker tracker = ViewEventTracker.INSTANCE;
        // Only the first creation stamps the start time; later ones keep the earliest value.
        if (tracker.startTime == 0L) {
            tracker.startTime = SystemClock.elapsedRealtime();
        }
        menuHolder = new MenuController();
        sizeSession = ((ListenerRegistry) ServiceManager.getService
                (ServiceType.SERVICE_STATE))
                .subscribe("BoardMenuModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup parent) {
        EmptyBackgroundView blurView = new EmptyBackgroundView();
        MenuController menuHolder = this.menuHolder;
        menuHolder.listener = blurView;
        Context context = PanelAccess.getContext();
        Reference<MenuView> viewRef = menuHolder.menuRef;
        MenuView menuView;
        // The Reference may have been cleared by the garbage collector or never filled; both cases
        // build a new view.
        if (viewRef != null && viewRef.get() != null) {
            menuView = menuHolder.menuRef.get();
            // Reuse the cached view only while its item titles still match the current items
            ArrayList<MenuItem2> items = menuHolder.provider.buildMenuItems(context);
            List current = menuView.items;
            boolean sameItems = false;
            // Example: cached titles [A, B] against current [A, C] or [A, B, D] both rebuild; only
            // the same count with equal titles in the same order keeps the cached view.
            if (current.size() == items.size()) {
                sameItems = true;
                for (int i = 0; i < current.size(); i++) {
                    if (!((MenuItem2) current.get(i)).getTitle().equals(items.get(i).getTitle())) {
                        sameItems = false;
                        break;
                    }
                }
            }
            if (!sameItems) {
                menuView = menuHolder.createView(context, parent);
            }
        } else {
            menuView = menuHolder.createView(context, parent);
        }
        // A fresh footer and binding manager are made on every createView call, so onDestroy
        // unbinds only the most recent ones.
        footerItem = new KeyboardBackgroundView();
        adapter = new BindingManager(menuView);
        adapter.addBinding(0, blurView);
        adapter.addBinding(0, footerItem);
        adapter.bindAll(null);
        return menuView;
    }

    @Override
    public void onDestroy() {
        adapter.unbindAll();
        // The session is recycled at most once, since it is nulled afterwards; a session with an
        // empty name is left as is.
        if (sizeSession != null && !TextUtils.isEmpty(sizeSession.name)) {
            sizeSession.recycle();
            sizeSession = null;
        }
    }

    @Override
    public void onPause() {
        Reference<MenuView> viewRef = menuHolder.menuRef;
        if (viewRef != null) {
            MenuView menuView = viewRef.get();
            if (menuView != null) {
                // Items get onDismiss before the adapter is detached, and release runs last;
                // onShow later reattaches the same CardAdapter.
                FeatureFlags.menuShown = false;
                if (menuView.items != null) {
                    for (int i = 0; i < menuView.items.size(); i++) {
                        ((MenuItem2) menuView.items.get(i)).onDismiss();
                    }
                }
                menuView.recyclerView.setAdapter(null);
                menuView.release();
            }
        }
    }

    @Override
    public void onShow() {
        // Needs createView to have filled menuRef before the panel is shown.
        MenuView menuView = menuHolder.menuRef.get();
        if (menuView != null) {
            FeatureFlags.menuShown = true;
            // the result is unused, the lookup itself still runs
            "1".equals(FeatureConfigManager.InstanceHolder.instance.getString("menu_login_test", "0"));
            if (menuView.recyclerView != null) {
                menuView.recyclerView.setVisibility(View.VISIBLE);
                boolean landscape = SettingService.isLandscape();
                MenuView.CardAdapter menuAdapter = menuView.adapter;
                // The card adapter is enabled only in landscape, as SettingService reports it.
                menuAdapter.enabled = landscape;
                menuView.recyclerView.setAdapter(menuAdapter);
            }
            if (menuView.messageView != null) {
                menuView.messageView.setVisibility(View.GONE);
            }
        }
        // A pending size request resets the footer height, then the param is overwritten with null
        // under reset_size_pipeline.
        if (sizeSession.getParam() != null) {
            footerItem.resetBackgroundHeight();
            sizeSession.putParam("reset_size_pipeline", null);
        }
        // The blurred background is applied on every show, whether or not a reset happened.
        footerItem.applyBlurredBackground();
    }

    @Override
    public boolean isVisible() {
        // Reports visible only while the cached view exists and has a parent; a detached but still
        // cached view counts as hidden.
        MenuController holder = menuHolder;
        if (holder == null || holder.menuRef == null) {
            return false;
        }
        MenuView menuView = holder.menuRef.get();
        return menuView != null && menuView.getParent() != null;
    }
}
