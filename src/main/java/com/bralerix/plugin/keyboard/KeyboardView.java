package com.bralerix.plugin.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import keyboard.theme.ThemeSkin;

/**
 * Draws the preview keyboard ({@link #layout}) in a theme ({@link #skin}): each key's background in its pressed or
 * normal state, its label and its hint letter, in the theme's key text colours. The preview sets the sizes and
 * ratios from resources before the first draw.
 */
public class KeyboardView extends View {
    private static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    private static final int[] NORMAL_STATE = {};

    public Keyboard layout;
    public ThemeSkin skin;
    public Drawable keyBackground;
    public final Rect keyBackgroundPadding = new Rect();
    public int hintLetterPadding;
    public int hintLetterVerticalPadding;
    public float letterRatio;
    public float labelRatio;
    public float hintLetterRatio;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = this.layout == null ? 0 : this.layout.height;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = this.layout;
        if (keyboard == null) {
            return;
        }
        ColorStateList textColors = this.skin == null ? null : this.skin.getColorStateList("keyTextColor");
        ColorStateList hintColors = this.skin == null ? null : this.skin.getColorStateList("keyHintLetterColor");
        Rect padding = this.keyBackgroundPadding;
        for (Keyboard.Key key : keyboard.keys) {
            int[] state = key.pressed ? PRESSED_STATE : NORMAL_STATE;
            Drawable background = this.keyBackground;
            if (background != null) {
                background.setState(state);
                background.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                background.draw(canvas);
            }
            if (textColors != null) {
                this.paint.setColor(textColors.getColorForState(state, textColors.getDefaultColor()));
            }
            int textColor = this.paint.getColor();
            // the label sits in the middle of the area inside the background's padding
            int left = key.x + padding.left;
            int top = key.y + padding.top;
            int right = key.x + key.width - padding.right;
            int bottom = key.y + key.height - padding.bottom;
            float ratio = key.label.length() == 1 ? this.letterRatio : this.labelRatio;
            this.paint.setTextSize(key.height * ratio);
            float baseline = (top + bottom) / 2f - (this.paint.descent() + this.paint.ascent()) / 2f;
            canvas.drawText(key.label, (left + right) / 2f, baseline, this.paint);
            if (key.hintLabel != null) {
                Paint.Align align = this.paint.getTextAlign();
                this.paint.setTextSize(key.height * this.hintLetterRatio);
                this.paint.setTextAlign(Paint.Align.RIGHT);
                if (hintColors != null) {
                    this.paint.setColor(hintColors.getColorForState(state, hintColors.getDefaultColor()));
                }
                canvas.drawText(key.hintLabel, right - this.hintLetterPadding,
                        top + this.hintLetterVerticalPadding - this.paint.ascent(), this.paint);
                this.paint.setTextAlign(align);
                this.paint.setColor(textColor);
            }
        }
    }
}
