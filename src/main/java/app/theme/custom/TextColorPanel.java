/*
 * Maps a single SeekBar onto a ten-stop color ramp for choosing the text color. initFromColor
 * styles the bar with a gradient of the ramp, hides the panel, places the thumb from a starting
 * color and registers the panel as the bar's change listener. After that, every progress change
 * runs computeColor, which blends between neighbouring ramp stops, and hands the result to the
 * shared listener. The bar maximum of 10000, set in the constructor, is the scale that both
 * directions assume.
 */
package app.theme.custom;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class TextColorPanel implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
	public TortaRenPanel.Listener listener;

	public View root;

	public SeekBar colorSeekBar;

	public View iconButton;

	public View hideButton;

	public ColorRamp colorRamp;

    /**
     * Static color stops and their bar positions; colors[i] sits at positions[i], spaced 0.1 apart
     * from 0.0 to 0.9.
     */
    public static final class ColorRamp
    {
        public final static int[] colors;
        public final static float[] positions;

        static {
            int[] arr = new int[10];
            arr[0] = -16777216;
            arr[1] = -16765953;
            arr[2] = -1507073;
            arr[3] = -65536;
            arr[4] = -28928;
            arr[5] = -459008;
            arr[6] = -16711868;
            arr[7] = -16711715;
            arr[8] = -16721665;
            arr[9] = -1;
            colors = arr;
            float[] arr1 = new float[10];
            arr1[0] = 0.0f;
            arr1[1] = 0.1f;
            arr1[2] = 0.2f;
            arr1[3] = 0.3f;
            arr1[4] = 0.4f;
            arr1[5] = 0.5f;
            arr1[6] = 0.6f;
            arr1[7] = 0.7f;
            arr1[8] = 0.8f;
            arr1[9] = 0.9f;
            positions = arr1;
        }
    }

    public final void initFromColor(int color)
    {
        // Change callbacks reach the listener only after this registration, so drags made before
        // initFromColor report nothing.
        colorSeekBar.setOnSeekBarChangeListener(this);
        int borderWidth = colorSeekBar.getContext().getResources()
                .getDimensionPixelSize(R.dimen.theme_creator_seek_bar_border_width);
        int radius = colorSeekBar.getContext().getResources()
                .getDimensionPixelSize(R.dimen.theme_creator_seek_bar_radius);
        colorRamp = new ColorRamp();
        final GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setCornerRadius(radius);
        // The overload that takes positions needs API 29; older devices spread the same colors
        // evenly across the bar instead.
        if (Build.VERSION.SDK_INT >= 29) {
            progressDrawable.setColors(ColorRamp.colors, ColorRamp.positions);
        } else {
            progressDrawable.setColors(ColorRamp.colors);
        }
        progressDrawable.setStroke(borderWidth, 0x33999999);
        colorSeekBar.setProgressDrawable(progressDrawable);
        // Initialising also hides the panel, so the panel is gone after this call until its root
        // is shown again.
        hidePanel();
        int minLeft = -1;
        int minRight = -1;
        int rRight;
        int rLeft;
        int bRight;
        int bLeft;
        int gRight;
        int gLeft;
        ProgressBar localRef = colorSeekBar;
        float position;
        {
            int red = Color.red(color);
            int blue = Color.blue(color);
            int green = Color.green(color);
            // Find the pair of neighbouring ramp colors whose channels enclose the given color.
            for (int i=0; i<9; ++i)
            {
                int colorLeft = ColorRamp.colors[i];
                rLeft = Color.red(colorLeft);
                bLeft = Color.blue(colorLeft);
                gLeft = Color.green(colorLeft);
                int colorRight = ColorRamp.colors[i+1];
                rRight = Color.red(colorRight);
                bRight = Color.blue(colorRight);
                gRight = Color.green(colorRight);
                // A pair matches only when every channel lies between the left and right stop in
                // that order, so a pair whose channel falls from left to right never matches; the
                // first matching pair wins.
                if (rLeft <= red && red <= rRight
                        && bLeft <= blue && blue <= bRight
                        && gLeft <= green && green <= gRight)
                {
                    minLeft = colorLeft;
                    minRight = colorRight;
                    break;
                }
            }

            // When no pair encloses the color, the thumb goes to the start of the bar.
            if (minLeft == -1 && minRight == -1)
            {
                position = 0f;
            }
            else
            {
                rLeft = Color.red(minLeft);
                bLeft = Color.blue(minLeft);
                gLeft = Color.green(minLeft);
                rRight = Color.red(minRight);
                bRight = Color.blue(minRight);
                gRight = Color.green(minRight);

                // The offset comes from the first channel that differs between the two stops,
                // checked red, then blue, then green; for example, left red 0, right red 100 and
                // red 50 give (50 - 0 - 0.5) / 100 = 0.495.
                if (rLeft != rRight)
                {
                    position = (red - rLeft - 0.5f) / (rRight - rLeft);
                }
                else if (bLeft != bRight)
                {
                    position = (blue - bLeft - 0.5f) / (bRight - bLeft);
                }
                else
                {
                    position = (green - gLeft - 0.5f) / (gRight - gLeft);
                }
            }
        }

        // The fraction is scaled by the bar maximum of 10000, so 0.495 becomes progress 4950;
        // because the listener is already registered, a changed value can also fire
        // onProgressChanged.
        localRef.setProgress((int) (position * 10000f));

        // The listener receives the color the bar now shows, recomputed from the progress rather
        // than taken from the input color.
        if (listener != null) {
            int currentColor = computeColor();
            listener.onColorChanged(currentColor);
        }
    }

    public TextColorPanel(View view, TortaRenPanel.Listener listener)
    {
        root = view;
        this.listener = listener;
        colorSeekBar = view.findViewById(R.id.seek_bar_text_color);
        iconButton = view.findViewById(R.id.seek_bar_text_color_icon);
        iconButton.setOnClickListener(this);
        hideButton = view.findViewById(R.id.seek_bar_text_color_hide_keyboard);
        // initFromColor and computeColor both scale progress by 10000, so this maximum must stay
        // in step with them.
        colorSeekBar.setMax(10000);
        hideButton.setOnClickListener(this);
    }

    public final void hidePanel() {
        root.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.seek_bar_text_color_hide_keyboard:
                if (listener == null) {
                    return;
                }
                listener.onHideKeyboard();
                break;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for changes made by code alike, since fromUser is not checked.
        if (listener != null) {
            int currentColor = computeColor();
            listener.onColorChanged(currentColor);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int currentColor = computeColor();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Reads progress as a fraction of 10000 and blends linearly between the stop before it and the
     * first stop at or past it; for example, progress 2500 gives 0.25, which stops at positions[3]
     * = 0.3, so dstRate is about (0.25 - 0.2) / 0.1 = 0.5 and each channel lands halfway between
     * colors[2] and colors[3].
     */
    public final int computeColor()
    {
        float target = colorSeekBar.getProgress() / 10000f;
        int colorResult = -1;
        // A full bar returns the last stop directly.
        if (target >= 1f)
        {
            colorResult = colorRamp.colors[9];
        }
        else
        {
            for (int i = 0; i < 10; ++i)
            {
                if (target <= colorRamp.positions[i])
                {
                    // Progress 0 matches positions[0] and returns the first stop without blending.
                    if (i == 0)
                    {
                        colorResult = colorRamp.colors[0];
                    }
                    else
                    {
                        int last = colorRamp.colors[i - 1];
                        int current = colorRamp.colors[i];
                        float lastRange = colorRamp.positions[i - 1];
                        float range = colorRamp.positions[i] - lastRange;
                        final float dstRate = (target - lastRange) / range;
                        int lastRed = Color.red(last);
                        int lastBlue = Color.blue(last);
                        int lastGreen = Color.green(last);
                        int currentRed = Color.red(current);
                        int currentBlue = Color.blue(current);
                        int currentGreen = Color.green(current);
                        // Adding 0.5 before the int cast rounds each channel to the nearest value,
                        // and alpha is fixed at 255 so the result is opaque.
                        colorResult = Color.argb(255,
                                (int)((currentRed - lastRed) * dstRate + 0.5 + lastRed),
                                (int)((currentGreen - lastGreen) * dstRate + 0.5 + lastGreen),
                                (int)((currentBlue - lastBlue) * dstRate + 0.5 + lastBlue));
                    }
                    break;
                }
            }
        }
        return colorResult;
    }
}
