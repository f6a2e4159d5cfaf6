/*
 * Deletes one font from the downloaded-fonts list. If the font being deleted is the applied one,
 * it first applies another font. It then logs the delete and removes the font from the stored
 * added-fonts list and from the adapter. Finally it reports a visibility code to the adapter's
 * callback and redraws.
 */
package zallerio.ui;

import android.text.TextUtils;
import android.view.View;


import app.observer.ZalleRioManager;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.event.app.EventLogger;
import appcontext.AppContextHolder;
import util.Prefs;

import java.util.List;

public final class DeleteClickListener
implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final ZalleRioResouce appliedFont;
    public final ZalleRioResouce resource;

    @Override
    public final void onClick(View view) {
        ZalleRioResouce applied = this.appliedFont;
        // The applied font is matched by preview text, not by equals. On a match, the font that
        // getFontById returns for an empty id is applied before this one is removed.
        if (applied != null && !TextUtils.isEmpty(applied.mPreview) && this.appliedFont.mPreview.equals(this.resource.mPreview)) {
            ZalleRioManager.getInstance().applyFont(this.adapter.context, ZalleRioManager.getInstance().getFontById(""));
        }
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("name", this.resource.getPreview());
        AppContextHolder.getInstance().getContext();
        EventLogger.logEvent("manage_cool_font", "delete", "event", params);
        ZalleRioManager manager = ZalleRioManager.getInstance();
        ZalleRioResouce removed = this.resource;
        if (removed != null) {
            List<ZalleRioResouce> addedFonts = manager.getAddedFonts();
            addedFonts.remove(removed);
            // The shortened list is stored back under the added_coolfonts key.
            Prefs.putList(addedFonts, ZalleRioResouce.class, "added_coolfonts");
        }
        this.adapter.fonts.remove(this.resource);
        boolean empty = this.adapter.fonts.isEmpty();
        // The code passed on is 0 when the list is empty after removal, or when it held exactly
        // one item, which is then cleared. With two or more left it is 8. Example: three fonts,
        // delete one, two remain, so 8 is passed.
        int n2 = 0;
        if (!empty) {
            if (this.adapter.fonts.size() == 1) {
                this.adapter.fonts.clear();
            } else {
                n2 = 8;
            }
        }
        DownloadAdapter.Callback callback = this.adapter.callback;
        if (callback != null) {
            callback.onVisibilityChanged(n2);
        }
        this.adapter.notifyDataSetChanged();
    }

    public DeleteClickListener(DownloadAdapter downloadAdapter, ZalleRioResouce zalleRioResouce, ZalleRioResouce zalleRioResouce2) {
        this.adapter = downloadAdapter;
        this.appliedFont = zalleRioResouce;
        this.resource = zalleRioResouce2;
    }
}
