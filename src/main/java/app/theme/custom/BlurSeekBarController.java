/*
 * Controller for a blur slider that turns slider progress into a blur value and reports it to a
 * TortaRenPanel.Listener. While the thumb is dragged, the listener hears only jumps of more than 2
 * from the last reported value, sent with false. Releasing the thumb reports the final value with
 * true. The hide-keyboard view passes its clicks to the listener's onHideKeyboard, and icon clicks
 * reach onClick but do nothing.
 */
package app.theme.custom;

import android.view.View;
import android.widget.SeekBar;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

public final class BlurSeekBarController implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public TortaRenPanel.Listener listener;
    public SeekBar seekBar;
    public View root;
    public float lastValue;
    public View hideKeyboardView;
    public View iconView;

    public BlurSeekBarController(View root, TortaRenPanel.Listener listener) {
        this.root = root;
        this.listener = listener;
        this.seekBar = root.findViewById(R.id.seek_bar_blur);


        iconView = root.findViewById(R.id.seek_bar_blur_icon);
        iconView.setOnClickListener(this);
        hideKeyboardView = root.findViewById(R.id.seek_bar_blur_hide_keyboard);
        hideKeyboardView.setOnClickListener(this);
    }

    public final float getBlurValue() {
        // Blur starts at 1 and rises by a quarter per progress step: progress 0 gives 1.0 and
        // progress 20 gives 6.0.
        return seekBar.getProgress() / 4.0f + 1.0f;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.seek_bar_blur_hide_keyboard) {
            if (listener == null) {
                return;
            }
            listener.onHideKeyboard();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float value = getBlurValue();
        // Throttle example: with lastValue 1.0, progress 8 (3.0) is skipped, but progress 9 (3.25)
        // is reported and 3.25 becomes the new reference.
        if (Math.abs(lastValue - value) > 2) {
            if (listener != null) {
                lastValue = getBlurValue();
                listener.onOpacityChanged(lastValue, false);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The reference is reset at drag start, so the throttle measures from the value where the
        // thumb was picked up.
        lastValue = getBlurValue();
        seekBar.getContext();
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("type", "blur");
        EventLogger.logEvent("custom_background", "slide", "show", params);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The final value is reported with true on release even if it is within 2 of the last
        // reported value.
        if (listener != null) {
            lastValue = getBlurValue();
            listener.onOpacityChanged(lastValue, true);
        }
    }

}
