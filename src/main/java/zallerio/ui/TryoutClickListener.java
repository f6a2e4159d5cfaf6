/*
 * Applies a downloaded font when its apply button is tapped, then opens the try-out keyboard
 * screen, redraws the list so the applied label moves, and logs the tap. If the keyboard still
 * needs setup, it only notifies the adapter's select listener with null.
 */
package zallerio.ui;

import android.content.Intent;
import android.view.View;

import app.keyboard.extras.KeyboardEnabledChecker;
import app.observer.ZalleRioManager;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import analytics2.EventTracker;
import analytics.AnalyticsHelper;
import com.bralerix.event.app.EventLogger;
import sticker.store.StickerSelectListener;

public final class TryoutClickListener
implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final ZalleRioResouce resource;

    @Override
    public final void onClick(View view) {
        // The setup check comes first, so no font is applied while the keyboard still needs setup.
        if (KeyboardEnabledChecker.isSetupNeeded(view.getContext())) {
            StickerSelectListener listener = this.adapter.selectListener;
            if (listener != null) {
                listener.onStickerSelected(null);
            }
            return;
        }
        // The screen launch, the redraw and the event log all run only when applyFontStyle reports
        // success.
        if (ZalleRioManager.getInstance().applyFontStyle(this.adapter.context, this.resource, 0)) {
            Intent intent = TryoutKeyboardActivity.newIntent(this.adapter.context);
            this.adapter.context.startActivity(intent);
            this.adapter.notifyDataSetChanged();
            EventLogger.EventParams params = AnalyticsHelper.createParams(this.adapter.context);
            params.put("n", "cool_font");
            EventLogger.logEvent(this.adapter.context, "download_page", "item_click", params);
        }
    }

    public TryoutClickListener(DownloadAdapter downloadAdapter, ZalleRioResouce zalleRioResouce) {
        this.adapter = downloadAdapter;
        this.resource = zalleRioResouce;
    }
}
