/*
 * Hosts the sticker container layout inside the fun panel and manages its lifetime. onBind builds
 * the layout from the pending intent and adds it to the content view. refresh updates the setup
 * hint and either reloads dirty pages or reshows the recent-stickers page. onHide stops hint
 * animations and dismisses the bubble. onUnbind releases caches, cancels loading and unregisters
 * the layout's receiver. refresh, onHide and onUnbind check the layout for null, so they can run
 * before any bind without failing.
 */
package panel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;

import appcontext.AppContextHolder;
import app.sticker.StickerGroupAdapter;
import app.sticker.RecentStickerPanel;

import java.util.HashMap;

import app.setup.SetupState;

import app.keyboard.internal.ComposingController;

import app.keyboard.ui.PanelAccess;

import view.binding.ItemBinding;

public final class StickerPanel extends ItemBinding implements FunContainerView.FunPanel {
    /**
     * Handed to the layout when it is built and cleared in onHide; while it is set, refresh turns
     * off the input panel's composing controller.
     */
    public Intent intent;
    public Sticker2ContainerLayout layout;

    @Override
    public final void onBind(Object input) {
        // A new layout is built on every bind and added to the content view.
        layout = new Sticker2ContainerLayout(PanelAccess.getContext(), this.intent);
        FunContentView contentPanel = (FunContentView) this.holder.currentView;
        contentPanel.addView(layout);
    }

    @Override
    public final void onUnbind() {
        // The drawable cache is a static map, so clearing it drops cached drawables for every
        // sticker group, not only this panel's.
        HashMap<String, HashMap<String, Drawable>> drawableCache = StickerGroupAdapter.drawableCache;
        if (drawableCache != null) {
            drawableCache.clear();
        }
        if(this.layout != null) {
            this.layout.clearPages();
            AsyncTask loadTask = this.layout.loadTask;
            // cancel(true) may interrupt the background work if it is already running.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            if (this.layout.receiver != null) {
                // The receiver is unregistered through the application-wide LocalBroadcastManager,
                // matching where the layout is expected to have registered it.
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(this.layout.receiver);
            }
            // Failures while clearing Glide's memory cache are swallowed, so unbinding finishes
            // anyway.
            try {
                Glide.get(this.layout.getContext().getApplicationContext()).clearMemory();
            } catch (Throwable ignored) {}
        }
    }

    @Override
    public final void refresh() {
        if(this.intent != null) {
            ComposingController controller = PanelAccess.getInputPanel();
            if (controller != null) {
                controller.active = false;
            }
        }

        if (this.layout != null) {
            // Once setup is done the hint is hidden; otherwise it is shown, its icon rotation is
            // reset to zero and the hint runnable is posted after 200 ms.
            if (SetupState.completed) {
                this.layout.hintView.setVisibility(View.GONE);
            } else {
                this.layout.hintView.setVisibility(View.VISIBLE);
                if (this.layout.hintIcon.getRotation() != 0) {
                    this.layout.hintIcon.setRotation(0f);
                }
                this.layout.hintIcon.postDelayed(this.layout.hintRunnable, 200);
            }

            // Dirty pages are rebuilt from scratch and the flag is reset, so the next refresh
            // takes the cheaper path.
            if (this.layout.pagesDirty) {
                this.layout.clearPages();
                this.layout.loadPages();
                this.layout.pagesDirty = false;
            } else if (this.layout.hasShown) {
                Sticker2ContainerLayout.StickerPagerAdapter viewPagerAdapter = this.layout.pagerAdapter;
                if (viewPagerAdapter != null) {
                    View panelView = viewPagerAdapter.getPage(0);
                    if (panelView != null && panelView instanceof RecentStickerPanel) {
                        ((RecentStickerPanel) panelView).show();
                    }
                }
            }

            // Set after the first refresh, so the recent-page reshow above happens only on later
            // refreshes.
            this.layout.hasShown = true;
        }
    }

    @Override
    public final void onHide() {
        // Dropping the intent means the next refresh leaves the composing controller alone unless
        // a new intent is set.
        this.intent = null;
        if(this.layout != null) {
            this.layout.hidden = true;
            // The animator is cancelled only if it is running, but its update listeners are always
            // removed so they do not hold the layout.
            if (this.layout.hintAnimator != null) {
                if (this.layout.hintAnimator.isRunning()) {
                    this.layout.hintAnimator.cancel();
                }
                this.layout.hintAnimator.removeAllUpdateListeners();
            }
            // Removes the hint runnable that refresh may have posted with its 200 ms delay.
            this.layout.hintIcon.removeCallbacks(this.layout.hintRunnable);
            // The bubble's pending runnable is removed before dismissal, so it cannot run after
            // the bubble is gone.
            if (this.layout.bubbleLayout != null && this.layout.bubbleLayout.isShowing()) {
                this.layout.bubbleLayout.removeCallbacks(this.layout.bubbleRunnable);
                this.layout.bubbleLayout.dismiss();
            }
            // INVISIBLE keeps the hint's space in the layout, unlike the GONE used in refresh
            // after setup.
            this.layout.hintView.setVisibility(View.INVISIBLE);
        }
    }
}
