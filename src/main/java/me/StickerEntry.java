/*
 * Toolbar sticker entry that opens the emoji board on click and can show a remote icon over
 * itself. While bound it listens on EventBus; a type 21 event posts a StickerIconLoader to the
 * item view, which loads the configured icon into an entry_image_mask view and records its URL.
 * When remote config enables dismissal, a click stores that URL as ignored and removes the mask
 * view, so the loader skips that icon afterwards.
 */
package me;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.core.FeatureConfigManager;
import app.common.PrefsUtils;
import appcontext.AppContextHolder;
import app.event.EventMsg;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import text.TextBuilder;
import miratix.ItemBinder;
import stats2.EventManager;

public final class StickerEntry extends ItemBinder {
    /**
     * Holds the last bound model. The click listener and StickerIconLoader both read it, so
     * bindEntry must have set it first.
     */
    public EntryModel model;
    /**
     * URL of the icon last shown or skipped; it stays null until the loader records one.
     */
    public String lastIconUrl = null;
    /**
     * Glide options that StickerIconLoader builds on first use and reuses for later loads.
     */
    public com.bumptech.glide.request.RequestOptions requestOptions;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            EventManager.getInstance().refreshStripLanguage();
            Intent intent = new Intent();
            // The board receives the model's red-dot state and a source tag through the intent
            // extras.
            intent.putExtra("red_dot", model.isRedDot());
            intent.putExtra("source", "toolbar_sticker");
            PanelAccess.sendToPanel(BoardType.BOARD_EMOJI, intent);
            TextBuilder.postEvent(3, null, EventBus.getDefault());
            // Only when dismissal is enabled does the click save the current URL under the
            // preference key that StickerIconLoader checks.
            if (isIconEnabled(StickerEntry.this)) {
                String iconUrl = StickerEntry.this.lastIconUrl;
                PrefsUtils.setString(AppContextHolder.getInstance().getContext().getApplicationContext(), "ignore_sticker_icon_theme_url", iconUrl);
                ImageView imageView = (ImageView) holder.childAt(R.id.entry_image_mask).currentView;
                if (imageView != null) {
                    View view = StickerEntry.this.holder.currentView;
                    if (view instanceof ViewGroup) {
                        ((ViewGroup) view).removeView(imageView);
                    }
                }
            }
        }
    };

    /**
     * True only when the remote config value sticker_icon_time equals "1"; with the default "2"
     * the feature is off.
     */
    public static boolean isIconEnabled(StickerEntry stickerEntry) {
        ExecutorService executorService = FeatureConfigManager.executor;
        return FeatureConfigManager.InstanceHolder.instance.getString("sticker_icon_time", "2").equals("1");
    }

    public StickerEntry() {
        super(1);
    }

    @Override
    public final void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void bindEntry(EntryModel model) {
        this.model = model;
        holder.setClickListener(clickListener);
        // The guard avoids registering twice on rebind, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(EventMsg event) {
        if (event.type == 21) {
            // Posting to the item view runs the loader on the UI thread after any pending view
            // work.
            itemView.post(new StickerIconLoader(this));
        }
    }
}
