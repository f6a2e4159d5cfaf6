package com.bralerix.inputmethod.keyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import utils.ScreenUtils;

// The keyboard panels' error view: an icon and a message (no network, server error or nothing here) and, when a
// listener is given, a retry button that hands the tap to it.
public class ErrorView extends LinearLayout implements View.OnClickListener {

    public interface OnRetryListener {
        void onRetry(ErrorView errorView);
    }

    public final ImageView iconView;
    public final TextView messageView;
    public final TextView retryButton;
    public OnRetryListener retryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryButton = new TextView(context);
        retryButton.setText(R.string.online_retry_btn);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setOnClickListener(this);
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setColor(int color) {
        messageView.setTextColor(color);
        retryButton.setTextColor(color);
        iconView.setColorFilter(color);
    }

    // No network or a server error, without a retry button.
    public void showError() {
        showError(null);
    }

    public void showError(OnRetryListener listener) {
        boolean online = ScreenUtils.isNetworkAvailable(getContext());
        iconView.setImageResource(online ? R.drawable.img_loading_fail : R.drawable.img_no_internet);
        messageView.setText(online ? R.string.server_error_text : R.string.error_internet);
        setRetryListener(listener);
    }

    public void showRetry(OnRetryListener listener) {
        showError(listener);
    }

    public void showEmpty() {
        iconView.setImageResource(R.drawable.img_loading_fail);
        messageView.setText(R.string.error_view_empty);
        setRetryListener(null);
    }

    private void setRetryListener(OnRetryListener listener) {
        retryListener = listener;
        retryButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (retryListener != null) {
            retryListener.onRetry(this);
        }
    }
}
