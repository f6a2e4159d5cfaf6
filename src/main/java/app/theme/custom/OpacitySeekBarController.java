/*
 * Controller for an opacity slider that reports the raw progress, 0 to 255, to a
 * TortaRenPanel.Listener through onButtonEffectChanged on every progress change. applyThumbTint
 * tints the thumb with the enabled color and hides the cover view. The hide-keyboard view passes
 * its clicks to the listener; clicks on the icon and the cover reach onClick but do nothing.
 */
package app.theme.custom;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class OpacitySeekBarController implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public SeekBar seekBar;
    public TortaRenPanel.Listener listener;
    public View view;
    public View hideKeyboardView;
    public View coverView;

    public OpacitySeekBarController(View root, TortaRenPanel.Listener listener) {
        view = root;
        this.listener = listener;
        this.seekBar = root.findViewById(R.id.seek_bar_opacity);
        ImageView icon = root.findViewById(R.id.seek_bar_opacity_icon);
        icon.setOnClickListener(this);
        hideKeyboardView = root.findViewById(R.id.seek_bar_opacity_hide_keyboard);
        // A maximum of 255 keeps getOpacity in the range 0 to 255.
        seekBar.setMax(255);
        hideKeyboardView.setOnClickListener(this);
        coverView = root.findViewById(R.id.seek_bar_opacity_cover);
        coverView.setOnClickListener(this);
    }

    public final int getOpacity() {
        return seekBar.getProgress();
    }

    public final void hide() {
        view.setVisibility(View.GONE);
    }

    public final void applyThumbTint() {
        int color = view.getResources().getColor(R.color.opacity_seek_bar_color_enable);
        Drawable thumb = seekBar.getThumb();
        // getThumb can return null when no thumb drawable is set, so the tint is skipped in that
        // case.
        if (thumb != null) {
            thumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        coverView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.seek_bar_opacity_hide_keyboard) {
            if (listener == null) {
                return;
            }
            listener.onHideKeyboard();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // Fires for every change, including changes not made by the user, and unlike the blur
            // slider it applies no throttle.
            listener.onButtonEffectChanged(getOpacity());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int opacity = getOpacity();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
