/*
 * Routes one view click by its kind. Kind 0 treats the payload as clip text: it posts the text on
 * the default EventBus as an EventMsg with code 17, zeroes the clipboard history's lastClipTime
 * and logs a copy_paste_tip click. Any other kind casts the payload to a Wallpaper and hands it to
 * the WallpaperViewHolder target's onDelete callback. Target and payload are cast according to
 * kind, so the constructor's arguments must match the kind given.
 */
package app.theme.panel;

import android.text.TextUtils;
import android.view.View;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.event.app.EventLogger;

import org.greenrobot.eventbus.EventBus;

import appcontext.AppContextHolder;
import app.event.EventMsg;
import app.keyboard.extras.ClipboardHistory;
import wallpapermanager.WallpaperViewHolder;

/**
 * @noinspection ClassCanBeRecord
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for clip text, and any other value for wallpaper deletion.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                var adapter = (ClipboardPanelHolder.ClipboardAdapter) target;
                var content = (String) payload;
                // A null or empty clip ends the click with nothing posted, reset or logged.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                EventBus.getDefault().post(new EventMsg(17, content));
                ClipboardHistory.getInstance().lastClipTime = 0L;
                AppContextHolder.getInstance().getContext();
                EventLogger.logEvent("copy_paste_tip", "click", "click", null, null);
                return;
            }
            default:
                // Every kind other than 0 lands here, so the target must be a WallpaperViewHolder
                // or the cast throws ClassCastException.
                var holder = (WallpaperViewHolder) target;
                var wallpaper = (Wallpaper) payload;
                WallpaperViewHolder.Companion companion = WallpaperViewHolder.companion;
                holder.onDelete.invoke(wallpaper);
        }
    }

    public ActionClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
