/*
 * A panel that shows clipboard text handed over in the key_extra_content Intent extra. onCreate
 * stores the text before createView inflates the layout, fills the text view and wires the close
 * icon to the shared CopyPasteCancelListener. onNewIntent swaps new text into the view that
 * already exists.
 */
package clipboard;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.media.d_2;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.l_2;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.panel2.Panel;

public final class ExtraClipboardView extends Panel {
    public String content;
    public View rootView;
    /**
     * Set from the monotonic elapsedRealtime clock whenever new content arrives, so wall-clock
     * changes do not affect it.
     */
    public long timestamp;

    /**
     * Intents without the extra leave both content and timestamp unchanged.
     */
    public final void readIntentContent(Intent intent) {
        if (intent != null && intent.hasExtra("key_extra_content")) {
            this.content = intent.getStringExtra("key_extra_content");
            this.timestamp = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final boolean isShowing() {
        View view = this.rootView;
        if (view == null || !view.isShown()) {
            return false;
        }
        return true;
    }

    @Override
    public final void onCreate(Intent intent) {
        readIntentContent(intent);
    }

    @Override
    public final View createView(ViewGroup viewGroup) {
        View view = d_2.a(viewGroup, R.layout.layout_extra_clipboard, viewGroup, false);
        this.rootView = view;
        TextView textView = (TextView) view.findViewById(R.id.tv_extra_clipboard);
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.iv_extra_clipboard_close);
        this.rootView.setOnClickListener(new l_2(this, 2));
        if (!TextUtils.isEmpty(this.content)) {
            textView.setText(this.content);
        }
        imageView.setOnClickListener(CopyPasteCancelListener.instance);
        return this.rootView;
    }

    /**
     * createView must have run first, because rootView is used directly; unlike createView, this
     * sets the text even when content is empty.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        readIntentContent(intent);
        ((TextView) this.rootView.findViewById(R.id.tv_extra_clipboard)).setText(this.content);
    }
}
