/*
 * Shows an enlarged preview of a sticker above the keyboard while the user presses on it in a
 * StickerPanel. The first call puts the panel into touch interception and stops the parent from
 * intercepting. It then opens a popup as wide as the window and as tall as the keyboard view,
 * loading the image with Glide. Later calls made while the popup is open only load a new image
 * into it, or return if the URL is unchanged. Nothing is shown when no keyboard view is available,
 * and the panel's dismissPreview ends both the interception and the popup.
 */
package app.sticker;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.Objects;

import app.keyboard.ui.PanelAccess;
import appcontext.AppContextHolder;
import preview.PreviewListener;
import util.DensityUtils;

public final class StickerPreviewListener implements PreviewListener {

    public final StickerPanel stickerPanel;

    @Override
    public final void showPreview(String stickerUrl, int hotKey) {
        // Throws a NullPointerException at once if the listener was built without a panel.
        Objects.requireNonNull(this.stickerPanel);
        com.bumptech.glide.load.DecodeFormat decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
        View keyboard = PanelAccess.getKeyboardView();
        if (keyboard != null) {
            // Interception starts only once per preview. touchBounds is reset to empty so the
            // bounds of a previous cell cannot swallow the first drag move.
            if (!this.stickerPanel.touchIntercepting) {
                this.stickerPanel.touchIntercepting = true;
                this.stickerPanel.touchBounds.left = 0;
                this.stickerPanel.touchBounds.top = 0;
                this.stickerPanel.touchBounds.right = 0;
                this.stickerPanel.touchBounds.bottom = 0;
                this.stickerPanel.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (this.stickerPanel.previewPopup != null && this.stickerPanel.previewPopup.isShowing()) {
                // The popup is already open: only reload when a different sticker is hovered
                if (!TextUtils.isEmpty(stickerUrl) && stickerUrl.equals(this.stickerPanel.previewUrl)) {
                    return;
                }
                this.stickerPanel.previewUrl = stickerUrl;
                View contentView = this.stickerPanel.previewPopup.getContentView();
                // The layout is inflated again only if the popup has no content view.
                if (contentView == null) {
                    contentView = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.popup_image_preview, null);
                    this.stickerPanel.previewPopup.setContentView(contentView);
                }
                ImageView previewView = (ImageView) contentView.findViewById(R.id.iv_sticker_preview);
                Glide.with(this.stickerPanel).load(stickerUrl).apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .placeholder(this.stickerPanel.defaultIcon)
                    .format(decodeFormat)).error(this.stickerPanel.defaultIcon)).into(previewView);
                return;
            }
            this.stickerPanel.previewUrl = stickerUrl;
            View contentView = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.popup_image_preview, null);
            ImageView previewView = (ImageView) contentView.findViewById(R.id.iv_sticker_preview);
            // The first load uses dontTransform so Glide applies no transformation to the image.
            // DATA caching keeps the original downloaded bytes on disk.
            Glide.with(this.stickerPanel).load(stickerUrl).apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions()
                .dontTransform()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .placeholder(this.stickerPanel.defaultIcon)
                .format(decodeFormat)).error(this.stickerPanel.defaultIcon)).into(previewView);
            // A width of -1 is MATCH_PARENT; the height equals the keyboard view's current height.
            this.stickerPanel.previewPopup = new PopupWindow(contentView, -1, keyboard.getHeight());
            // The popup never takes focus or touches, so touches keep reaching the panel's
            // dispatchTouchEvent and the input method stays in control.
            this.stickerPanel.previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            this.stickerPanel.previewPopup.setFocusable(false);
            this.stickerPanel.previewPopup.setTouchable(false);
            this.stickerPanel.previewPopup.setOutsideTouchable(false);
            keyboard.getLocationInWindow(new int[2]);
            // Anchored to the bottom of the window. The y offset is the keyboard's total height
            // minus half the navigation bar height minus 4dp; for example, a total of 800px, a nav
            // bar of 96px and 4dp equal to 12px give an offset of 740px from the bottom.
            this.stickerPanel.previewPopup.showAtLocation(keyboard, Gravity.BOTTOM, 0,
                    PanelAccess.getKeyboardTotalHeight() -
                    PanelAccess.getNavBarHeight() / 2 -
                            DensityUtils.dpToPx(keyboard.getContext(), 4.0f));
        }
    }

    public StickerPreviewListener(StickerPanel stickerQ) {
        this.stickerPanel = stickerQ;
    }


}
