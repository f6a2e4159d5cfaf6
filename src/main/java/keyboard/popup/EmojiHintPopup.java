/*
 * Bottom-centred hint popup with a close button, registered and shown through PopupManager. init
 * inflates the layout and sets up a transparent, focusable window that outside touches can
 * dismiss. show places the window only when it exists and is not already showing. Clicking close
 * logs an analytics event and dismisses, which also clears the static instance.
 */
package keyboard.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

public final class EmojiHintPopup extends BasePopup implements View.OnClickListener {
    public static EmojiHintPopup instance;
    public View contentView;

    @Override
    public final void init(Context context) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.emoji_hint_popup,
                null);
        View pop3_close = this.contentView.findViewById(R.id.popup3_close);
        pop3_close.setOnClickListener(this);
        this.popup = new ContentPopupWindow(this.contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        this.popup.setBackgroundDrawable(drawable);
        this.popup.setOutsideTouchable(true);
        this.popup.setFocusable(true);
        // INPUT_METHOD_NOT_NEEDED lets the popup be placed over the input method window rather
        // than around it.
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (instance != null) {
            // Runs after the base dismiss has closed the window and removed this popup from
            // PopupManager.
            instance = null;
        }
    }

    @Override
    public final void show(View parent) {
        // Nothing happens before init or while the window is already showing; a null parent is
        // also ignored.
        if (this.popup != null && !this.popup.isShowing()) {
            if (parent == null) {
                return;
            }

            this.popup.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.popup3_close) {
            EventLogger.logEvent(v.getContext(), "emoji_popup_compatible_apology", "close", "item");
            this.dismiss();
        }
    }
}
