/*
 * Restores the anchor emoji key after the skin-tone picker closes. It clears EmojiPopup.popup so a
 * new picker can open, then runs CameraTaskUtils.runCameraTask. For TextView keys it resets the
 * text to the base emoji. A non-negative index sets the highlight background and queues an
 * EmojiLoadTask to reapply the stored tone.
 */
package app.emoji.popup;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.common.CameraTaskUtils;
import app.listeners.EmojiCategoryLoader;

public final class EmojiPopupDismissListener implements PopupWindow.OnDismissListener {
    public final View view;
    public final EmojiItem item;

    public EmojiPopupDismissListener(View view, EmojiItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onDismiss() {
        // Until this is null, showPopup refuses to open another picker.
        EmojiPopup.popup = null;
        CameraTaskUtils.runCameraTask();

        if (view instanceof TextView) {
            String text = EmojiCategoryLoader.getEmojiText(item);
            TextView view = (TextView) this.view;
            view.setText(text);
            int code = item.index;
            // A negative index queues no tone lookup, and the key background is cleared instead.
            if (code >= 0) {
                EmojiExecutor.getInstance().executor.submit(new EmojiLoadTask(this, code, text));
                this.view.setBackgroundResource(R.drawable.more_emoji_background);
            } else {
                this.view.setBackground(null);
            }
        }
    }
}
