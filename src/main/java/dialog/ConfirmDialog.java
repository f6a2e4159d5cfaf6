package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A simple confirm dialog: an optional content text or custom view above a negative and a
 * positive button. Each button calls its listener with the dialog and the pressed
 * {@link DialogAction}, then dismisses the dialog if the builder says so.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /** Called when a dialog button is pressed. */
    public interface DialogButtonListener {
        void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which);
    }

    /** Called when an item of a list dialog is picked. */
    public interface SelectionCallback {
    }

    public final ConfirmDialogBuilder builder;
    public final TextView contentView;
    public final Button positiveButton;
    public final Button negativeButton;

    public ConfirmDialog(ConfirmDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (24 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        contentView = new TextView(context);
        if (builder.content != null) {
            contentView.setText(builder.content);
            if (builder.contentColorSet) {
                contentView.setTextColor(builder.contentColor);
            }
            root.addView(contentView);
        }
        if (builder.customView == null && builder.customViewRes != 0) {
            builder.customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
        }
        if (builder.customView != null) {
            ViewGroup parent = (ViewGroup) builder.customView.getParent();
            if (parent != null) {
                parent.removeView(builder.customView);
            }
            FrameLayout holder = new FrameLayout(context);
            holder.addView(builder.customView);
            root.addView(holder);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        negativeButton = makeButton(context, builder.negativeText, builder.negativeColorSet ? builder.negativeColor : null);
        positiveButton = makeButton(context, builder.positiveText, builder.positiveColorSet ? builder.positiveColor : null);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons);

        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    private Button makeButton(Context context, CharSequence text, ColorStateList color) {
        Button button = new Button(context);
        button.setText(text);
        button.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View view) {
        DialogAction action = view == positiveButton ? DialogAction.POSITIVE : DialogAction.NEGATIVE;
        DialogButtonListener listener = action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
        if (listener != null) {
            listener.onClick(this, action);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    public static class ConfirmDialogBuilder {
        public final Context context;
        public CharSequence content;
        public int contentColor;
        public boolean contentColorSet;
        public CharSequence positiveText;
        public ColorStateList positiveColor;
        public boolean positiveColorSet;
        public CharSequence negativeText;
        public ColorStateList negativeColor;
        public boolean negativeColorSet;
        public DialogButtonListener onPositive;
        public DialogButtonListener onNegative;
        public int customViewRes;
        public View customView;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean autoDismiss = true;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder content(int resId) {
            this.content = context.getText(resId);
            return this;
        }

        public ConfirmDialogBuilder content(CharSequence text) {
            this.content = text;
            return this;
        }

        public ConfirmDialogBuilder positiveText(int resId) {
            this.positiveText = context.getText(resId);
            return this;
        }

        public ConfirmDialogBuilder negativeText(int resId) {
            this.negativeText = context.getText(resId);
            return this;
        }

        public ConfirmDialogBuilder customView(int layoutRes) {
            this.customViewRes = layoutRes;
            this.customView = LayoutInflater.from(context).inflate(layoutRes, null, false);
            return this;
        }

        public ConfirmDialogBuilder setLayout(int layoutRes) {
            return customView(layoutRes);
        }

        public ConfirmDialogBuilder setPositiveText(int resId) {
            return positiveText(resId);
        }

        public ConfirmDialogBuilder setNegativeText(int resId) {
            return negativeText(resId);
        }

        public ConfirmDialogBuilder setPositiveColor(ColorStateList color) {
            this.positiveColor = color;
            this.positiveColorSet = true;
            return this;
        }

        public ConfirmDialogBuilder setNegativeColor(ColorStateList color) {
            this.negativeColor = color;
            this.negativeColorSet = true;
            return this;
        }

        public ConfirmDialogBuilder setPositiveListener(DialogButtonListener listener) {
            this.onPositive = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeListener(DialogButtonListener listener) {
            this.onNegative = listener;
            return this;
        }
    }
}
