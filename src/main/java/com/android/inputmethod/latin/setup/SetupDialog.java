package com.android.inputmethod.latin.setup;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog built from one content layout, sized and themed by its builder, with click listeners on views of the
 * layout.
 */
public class SetupDialog extends Dialog {
    public final View contentView;

    public SetupDialog(Context context, int theme, View contentView) {
        super(context, theme);
        this.contentView = contentView;
        setContentView(contentView);
    }

    /** A view of the content layout. */
    public final View findView(int id) {
        return contentView.findViewById(id);
    }

    public static final class Builder {
        public final Context context;
        public boolean cancelable = true;
        public int contentLayout;
        public int theme;
        public int width = WindowManager.LayoutParams.WRAP_CONTENT;
        public int height = WindowManager.LayoutParams.WRAP_CONTENT;
        public final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setContentLayout(int layoutId) {
            this.contentLayout = layoutId;
            return this;
        }

        public final Builder addClickListener(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public final SetupDialog create() {
            View content = LayoutInflater.from(context).inflate(contentLayout, null, false);
            SetupDialog dialog = new SetupDialog(context, theme, content);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            for (int i = 0; i < clickListeners.size(); i++) {
                View view = content.findViewById(clickListeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(clickListeners.valueAt(i));
                }
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width, height);
            }
            return dialog;
        }
    }
}
