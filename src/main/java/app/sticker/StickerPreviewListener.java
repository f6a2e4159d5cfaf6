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
import base.AppContextHolder;
import preview.PreviewListener;
import util.DensityUtils;

public final class StickerPreviewListener implements PreviewListener {

    public final StickerPanel stickerPanel;

    @Override
    public final void showPreview(String stickerUrl, int hotKey) {
        Objects.requireNonNull(this.stickerPanel);
        y0.b decodeFormat = y0.b.PREFER_ARGB_8888;
        View keyboard = PanelAccess.getKeyboardView();
        if (keyboard != null) {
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
                if (contentView == null) {
                    contentView = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.popup_image_preview, null);
                    this.stickerPanel.previewPopup.setContentView(contentView);
                }
                ImageView previewView = (ImageView) contentView.findViewById(R.id.iv_sticker_preview);
                Glide.j(this.stickerPanel).h(stickerUrl).a(((n1.h_2) new n1.h_2()
                    .f(a1.n_2.c)
                    .y(this.stickerPanel.defaultIcon)
                    .n(decodeFormat)).l(this.stickerPanel.defaultIcon)).T(previewView);
                return;
            }
            this.stickerPanel.previewUrl = stickerUrl;
            View contentView = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.popup_image_preview, null);
            ImageView previewView = (ImageView) contentView.findViewById(R.id.iv_sticker_preview);
            Glide.j(this.stickerPanel).h(stickerUrl).a(((n1.h_2) new n1.h_2()
                .h()
                .f(a1.n_2.c)
                .y(this.stickerPanel.defaultIcon)
                .n(decodeFormat)).l(this.stickerPanel.defaultIcon)).T(previewView);
            this.stickerPanel.previewPopup = new PopupWindow(contentView, -1, keyboard.getHeight());
            this.stickerPanel.previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            this.stickerPanel.previewPopup.setFocusable(false);
            this.stickerPanel.previewPopup.setTouchable(false);
            this.stickerPanel.previewPopup.setOutsideTouchable(false);
            keyboard.getLocationInWindow(new int[2]);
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
