/*
 * Paints one keyboard key at a time onto a Canvas, placing everything in key-local coordinates
 * from 0 to the key's width and height. drawKeyBackground fills the padded background. drawKey
 * draws the label or icon, the spacebar's language name, switch arrows and space icon, the hint
 * label and a more-keys ellipsis. Drawables go through drawDrawable, or through the MaskDrawer's
 * drawMask when one is set and its locked or dirty flag is on; text paints take its Xfermode when
 * its active or ready flag is set. The label, hint and ellipsis paints are created lazily and kept
 * across calls, and their typeface, shadow and alpha are reset only when a different KeyParams
 * instance arrives, which drawKey records in lastTheme as its final step.
 */
package app.keyboard.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.ZalleRio;

import app.obvobex.KeyboardSubtype;
import app.emoji.popup.EmojiItem;
import app.ime.SubtypeSwitcher;
import app.sticker.Key;
import app.sticker.KeyDetector2;
import app.sticker.SubtypeInfo;
import emoji.AdDebugConfig;
import util.DensityUtils;
import analytics.AnalyticsHelper;
import appcontext.AppContextHolder;
import app.keyboard.internal.ComposingController;
import keyboard.KeyParams;
import stats2.EventManager;
import theme3.BaseTheme;
import theme3.ThemeManager;
import ime.util.PaintMeasurer;
import util.Prefs;

public final class KeyDrawer {
    /**
     * Space around the key that the background reaches into: drawKeyBackground draws at minus left
     * and top and grows the size by left plus right and top plus bottom.
     */
    public Rect padding = new Rect();
    /**
     * One wide glyph measured to get a typical character width and height when placing labels,
     * hints and the ellipsis.
     */
    public static final char[] sampleWideChars = { 'M' };
    /**
     * Digit sample whose width sets the minimum width reserved for a bottom-right hint.
     */
    public static final char[] sampleDigits = { '8' };
    /**
     * Label paint, created on the first labelled key; computeLabelX also measures with it for some
     * alignments.
     */
    public Paint textPaint;
    public Paint spacebarPaint;
    public Paint ellipsisPaint;
    /**
     * Replaced on each spacebar draw by the drawable of the detector's key with code 32; it keeps
     * its old value when no such key is found.
     */
    public Drawable spaceIcon;
    /**
     * Drawn in place of the language name when the subtype locale's language is "zz"; it must be
     * set before such a spacebar is drawn.
     */
    public Drawable specialSpaceIcon;
    public Drawable keyBackground;
    public Drawable altBackground;
    /**
     * The previous and next arrows flank the spacebar label, and their widths are always
     * subtracted from the room for the subtype name, so both must be set before a non-"zz"
     * spacebar is drawn.
     */
    public Drawable prevArrow;
    public Drawable nextArrow;
    /**
     * Only its intrinsic width is used, reserved once on each side of the spacebar name.
     */
    public Drawable spaceEdgeIcon;
    /**
     * Preferred inset of the previous arrow from the key's left edge; drawKey shrinks it per draw
     * when the label would collide.
     */
    public int arrowStartX;
    public int arrowGap;
    /**
     * Colour applied with SRC_ATOP to the special space icon and the arrows, and cleared again
     * after each draw.
     */
    public int spaceIconTint;
    public int spaceLabelOffsetY;
    /**
     * Optional masking helper; its active and ready flags make text use its Xfermode, while its
     * locked and dirty flags send drawables through drawMask.
     */
    public MaskDrawer drawHelper;
    public KeyboardView keyboardView;
    /**
     * KeyParams seen on the previous drawKey call, compared by reference to decide whether cached
     * paints need reconfiguring.
     */
    public KeyParams lastTheme;
    /**
     * Inset used for left- or right-aligned labels and icons and for the fitText width budget.
     */
    public int labelPadding;
    public Paint keyPaint;
    /**
     * Last spacebar key drawn.
     */
    public Key spacebarKey;
    public Paint hintPaint;
    /**
     * Distance from the key's right edge to the centre of a bottom-right hint, also used for the
     * ellipsis.
     */
    public float hintEndMargin;
    public float hintBottomMargin;
    /**
     * Reused buffer for the top-right hint's font metrics, so no object is allocated per draw.
     */
    public Paint.FontMetrics fontMetrics;
    public float ellipsisBottomOffset;
    public float popupHintMargin;
    public float shadowRadius;
    /**
     * Index into the egg frame table; drawKey resets it to 1 when it starts the animation.
     */
    public int eggFrame;
    public Key lastEggKey;
    /**
     * Created once, on first use, to run values 1 to 24 over 3600 ms and repeat once.
     */
    public ValueAnimator eggAnimator;

    /**
     * Alpha applied to the spacebar paint on each draw once that paint exists.
     */
    public int spacebarAlpha = 255;
    public ValueAnimator shakeAnimator;
    public ValueAnimator pressAnimator;
    public ValueAnimator flashAnimator;

    public KeyDrawer() {
        this.fontMetrics = new Paint.FontMetrics();
        this.padding = new Rect();
        this.eggFrame = 0;
        this.spacebarAlpha = 255;
    }

    /**
     * Draws the drawable into the rectangle at x,y of the given size by translating the canvas,
     * setting the drawable's bounds at the origin and translating back. The canvas therefore ends
     * where it started, and the bounds stay relative to 0,0. The drawable's bounds are changed as
     * a side effect.
     */
    public final void drawDrawable(final Drawable drawable, final Canvas canvas, final int x, final int y, final int width, final int height) {
        canvas.translate((float)x, (float)y);
        drawable.setBounds(0, 0, width, height);
        boolean b = false;
        final Drawable drawable2 = drawable;
        Label_0087: {
        // b ends true for a BitmapDrawable whose bitmap is null or recycled and false for any
        // other drawable.
        if (drawable2 instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable)drawable2).getBitmap();
            if (bitmap != null) {
                b = bitmap.isRecycled();
                break Label_0087;
            }
        } else {
            break Label_0087;
        }
        b = true;
        }
        // skip recycled bitmaps, drawing them would throw
        if (!b) {
            drawable.draw(canvas);
        }
        // Undoing the translation keeps later draws in key coordinates; without it each call would
        // shift every following one.
        canvas.translate((float)(-x), (float)(-y));
    }

    /**
     * Draws the current egg frame enlarged to 1.2 times the slot width and 1.25 times that for
     * height, centred horizontally and bottom-aligned to the slot. For a 40x40 slot at (10,20) the
     * frame is 48x60 at (6,0), so its bottom edge stays at 60.
     */
    public final void drawEmojiEgg(final Canvas canvas, final int n, final int n2, final int n3, final int n4) {
        final int[] egg_RES_IDS = AdDebugConfig.EGG_RES_IDS;
        int n5;
        // Frames 0 to 23 index the table; any higher value falls back to emoji_egg_001.
        if (this.eggFrame < 24) {
            n5 = egg_RES_IDS[this.eggFrame];
        }
        else {
            n5 = R.drawable.emoji_egg_001;
        }
        final int n6 = (int)(n3 * 1.2f);
        final int n7 = (int)(n6 * 1.25f);
        this.drawDrawable(AppCompatResources.getDrawable(AppContextHolder.getInstance().getContext(), n5), canvas, (int)(n - (n6 - n3) / 2.0f), n2 - (n7 - n4), n6, n7);
    }

    /**
     * Draws one key's foreground in a fixed order: label or theme icon, icon-only content,
     * spacebar extras, hint label, ellipsis. Each later part paints over the earlier ones. A value
     * other than -1 in n is used as an alpha override and is written into the paints and drawables
     * involved; -1 leaves their alpha untouched.
     */
    public final void drawKey(final KeyDetector2 keyDetector, final Key key, final Canvas canvas, final KeyParams keyParams, final int n) {
        // Fetched first because it serves both as the side icon next to a label and as the whole
        // content when the key has no label.
        final Drawable drawable = key.getDrawable(keyDetector.resolver, keyParams.keyAlpha, keyParams);
        // Clearing the label on the key itself sends emoji items down the icon-only path further
        // on.
        if (key instanceof EmojiItem) {
            key.label = null;
        }
        String label = key.label;
        if (!TextUtils.isEmpty((CharSequence)label)) {
            // Only single-character labels are swapped through getZalleRioCode, and only in the
            // local copy. key.label keeps the original, so the width measurements below measure
            // the original text.
            if (ZalleRio.isSupport() && !TextUtils.isEmpty((CharSequence) ZalleRio.getInstance().getZalleRioStyle()) && label.length() == 1) {
                label = ZalleRio.getInstance().getZalleRioCode(label.charAt(0), true);
            }
            // The typeface, shadow and alpha are reset only for a new KeyParams instance or a
            // fresh paint; size, colour and alignment are reset on every call.
            if (this.lastTheme != keyParams || this.textPaint == null) {
                if (this.textPaint == null) {
                    (this.textPaint = new Paint()).setAntiAlias(true);
                }
                this.textPaint.setTypeface(Typeface.DEFAULT);
                this.textPaint.setShadowLayer(this.shadowRadius, 0.0f, 0.0f, keyParams.shadowColor);
                this.applyAlpha(this.textPaint, keyParams.keyAlpha);
            }
            this.textPaint.setTextSize(key.getTextSize(keyParams));
            final Paint textPaint = this.textPaint;
            final int textColor = key.getTextColor(keyParams);
            int n2;
            // Translucent keys get half the colour's alpha, so 255 becomes 127 while RGB stays the
            // same.
            if (key.translucent != null) {
                n2 = Color.argb(Color.alpha(textColor) / 2, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
            }
            else {
                n2 = textColor;
            }
            textPaint.setColor(n2);
            // Text is left-aligned for left-aligned keys, flag 0x8 or a right icon. It is
            // right-aligned for right-aligned keys or a left icon, and centred otherwise. This
            // pairs with the anchor computeLabelX returns for the same cases.
            final boolean b = (key.flags & 0x8) != 0x0;
            Paint.Align textAlign;
            if (!key.isLeftAligned() && !b && !key.hasRightIcon()) {
                if (!key.isRightAligned() && !key.hasLeftIcon()) {
                    textAlign = Paint.Align.CENTER;
                }
                else {
                    textAlign = Paint.Align.RIGHT;
                }
                this.textPaint.setTextAlign(textAlign);
            }
            else {
                this.textPaint.setTextAlign(Paint.Align.LEFT);
            }
            // While a ZalleRio style is active, the key's own typeface is skipped and the DEFAULT
            // set during the last reconfiguration stays.
            if (!ZalleRio.isSupport() || TextUtils.isEmpty((CharSequence) ZalleRio.getInstance().getZalleRioStyle())) {
                this.textPaint.setTypeface(key.getTypeface(keyParams));
            }
            // The shadow is added back for highlighted keys whose colour is 0 and cleared for
            // unhighlighted keys with any other colour; the other two cases keep the shadow from
            // the previous call.
            if (key.highlighted && this.textPaint.getColor() == 0) {
                this.textPaint.setShadowLayer(this.shadowRadius, 0.0f, 0.0f, keyParams.shadowColor);
            }
            else if (!key.highlighted && this.textPaint.getColor() != 0) {
                this.textPaint.clearShadowLayer();
            }
            // Flag 0x4000 squeezes the label into 90% of the key width and never stretches it:
            // width 100 with a 120-pixel label gives scale 0.75, and a 60-pixel label stays at
            // 1.0.
            if ((key.flags & 0x4000) != 0x0) {
                final Paint textPaint2 = this.textPaint;
                final Key key2 = key;
                final Paint textPaint3 = this.textPaint;
                final Key key3 = key;
                textPaint2.setTextScaleX(Math.min(1.0f, key3.getWidth() * 0.9f / PaintMeasurer.measureTextWidth(key2.label, textPaint3)));
            }
            else {
                this.textPaint.setTextScaleX(1.0f);
            }
            // fitText overrides the scale set above, budgeting the width minus labelPadding on
            // both sides. Width 100 with padding 5 leaves 90, so a 120-pixel label gets scale
            // 0.75.
            if (key.fitText) {
                final float n3 = (float)(key.getWidth() - this.labelPadding * 2);
                final float measureText = this.textPaint.measureText(key.label);
                if (measureText > n3) {
                    this.textPaint.setTextScaleX(n3 / measureText);
                }
                else {
                    this.textPaint.setTextScaleX(1.0f);
                }
            }
            final Paint textPaint4 = this.textPaint;
            final MaskDrawer drawHelper = this.drawHelper;
            // mask governs the text Xfermode and locked governs whether icons go through drawMask;
            // the two flags are read independently.
            final boolean mask = drawHelper != null && drawHelper.active;
            final MaskDrawer drawHelper2 = this.drawHelper;
            final boolean locked = drawHelper2 != null && drawHelper2.locked;
            if (mask) {
                textPaint4.setXfermode(this.drawHelper.getXfermode());
            }
            // The baseline is half the key height plus half the height of 'M', which centres a
            // capital-height glyph vertically: height 60 and an 'M' 20 tall give 40.
            final float n4 = (float)key.height * 0.5f + PaintMeasurer.measureCharHeight(KeyDrawer.sampleWideChars, this.textPaint) / 2.0f;
            final BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
            Drawable keyIcon;
            if (currentTheme != null) {
                keyIcon = currentTheme.getKeyIcon(key);
            }
            else {
                keyIcon = null;
            }
            final float computeLabelX = this.computeLabelX(key, drawable);
            // A theme icon replaces the label text for every key except code 10, which keeps its
            // text.
            if (keyIcon != null && key.code != 10) {
                // fit the theme icon into the key, keeping its aspect ratio
                final float n5 = key.getWidth() * 0.05f;
                final int n6 = (int)(key.width - n5);
                final int height = key.height;
                final int intrinsicWidth = keyIcon.getIntrinsicWidth();
                final int intrinsicHeight = keyIcon.getIntrinsicHeight();
                int n7;
                int n8;
                int n9;
                int n10;
                if (intrinsicWidth / (float)intrinsicHeight > n6 / (float)height) {
                    n7 = intrinsicHeight * n6 / intrinsicWidth;
                    n8 = (height - n7) / 2;
                    n10 = n6;
                    n9 = (int)(n5 / 2.0f);
                }
                else {
                    // An icon relatively taller than the box takes the full height, and its scaled
                    // width is centred within the box plus half the margin.
                    n7 = height;
                    n8 = 0;
                    final int n11 = intrinsicWidth * n7 / intrinsicHeight;
                    n9 = (n6 - n11) / 2 + (int)(n5 / 2.0f);
                    n10 = n11;
                }
                Object o = keyIcon;
                // The override alpha stays set on the icon drawable after this call.
                if (n != -1) {
                    keyIcon.setAlpha(n);
                    o = keyIcon;
                }
                if (locked) {
                    this.drawHelper.drawMask((Drawable)o, canvas, n9, n8, n10, n7);
                }
                else {
                    this.drawDrawable((Drawable)o, canvas, n9, n8, n10, n7);
                }
            }
            else {
                if (mask) {
                    textPaint4.setXfermode(this.drawHelper.getXfermode());
                }
                // The override alpha is applied only for this draw and restored, so the cached
                // paint keeps the theme alpha for the next key.
                if (n != -1) {
                    final int alpha = textPaint4.getAlpha();
                    textPaint4.setAlpha(n);
                    canvas.drawText(label, 0, label.length(), computeLabelX, n4, textPaint4);
                    textPaint4.setAlpha(alpha);
                }
                else {
                    canvas.drawText(label, 0, label.length(), computeLabelX, n4, textPaint4);
                }
                // Cleared straight after the text so the side icon below is not composited with
                // the mask mode.
                textPaint4.setXfermode(null);
                // The side icon, the label and a 5% gap form one group centred on the key, with
                // the icon centred vertically by its intrinsic height. Width 100, text 30, icon
                // 20: group 55, left icon at 22 while the right-aligned text ends at 77.5; a right
                // icon sits at 57.
                if (drawable != null) {
                    final float n12 = key.getWidth() * 0.5f;
                    final int n13 = (key.height - drawable.getIntrinsicHeight()) / 2;
                    final float width = drawable.getIntrinsicWidth();
                    final float measureTextWidth = PaintMeasurer.measureTextWidth(label, textPaint4);
                    final float n14 = key.getWidth() * 0.05f;
                    if (key.hasLeftIcon()) {
                        final int n15 = (int)(n12 - (n14 + (measureTextWidth + width)) / 2.0f);
                        if (n != -1) {
                            drawable.setAlpha(n);
                        }
                        int n16;
                        if (locked) {
                            n16 = drawable.getIntrinsicWidth();
                            this.drawHelper.drawMask(drawable, canvas, n15, n13, n16, drawable.getIntrinsicHeight());
                        }
                        else {
                            n16 = drawable.getIntrinsicWidth();
                            this.drawDrawable(drawable, canvas, n15, n13, n16, drawable.getIntrinsicHeight());
                        }
                    }
                    else if (key.hasRightIcon()) {
                        final int n17 = (int)((n14 + (measureTextWidth + width)) / 2.0f + n12 - drawable.getIntrinsicWidth());
                        if (n != -1) {
                            drawable.setAlpha(n);
                        }
                        int n18;
                        if (locked) {
                            n18 = drawable.getIntrinsicWidth();
                            this.drawHelper.drawMask(drawable, canvas, n17, n13, n18, drawable.getIntrinsicHeight());
                        }
                        else {
                            n18 = drawable.getIntrinsicWidth();
                            this.drawDrawable(drawable, canvas, n17, n13, n18, drawable.getIntrinsicHeight());
                        }
                    }
                }
                if (mask) {
                    textPaint4.setXfermode(null);
                }
            }
        }
        Label_drawIcon: {
        // Icon-only path: it needs a null label, so an empty string does not qualify, and it
        // excludes the spacebar, which the block below draws. The icon size is capped at the key
        // width and centred vertically; the horizontal place follows the key's alignment.
        if (key.label == null && drawable != null && key.code != 32) {
            final int width2 = key.getWidth();
            final int height2 = key.height;
            final int min = Math.min(drawable.getIntrinsicWidth(), width2);
            final int min2 = Math.min(drawable.getIntrinsicHeight(), width2);
            final int n19 = (height2 - min2) / 2;
            int n20;
            if (key.isLeftAligned()) {
                n20 = this.labelPadding;
            }
            else if (key.isRightAligned()) {
                n20 = width2 - this.labelPadding - min;
            }
            else {
                n20 = (width2 - min) / 2;
            }
            // Key code -11 may show the egg animation instead of its icon when the AdDebugConfig
            // flags allow it; otherwise it falls through to the normal icon below.
            if (key.code == -11) {
                this.lastEggKey = key;
                int n21;
                if ((AdDebugConfig.easterEggEnabled && !AdDebugConfig.emojiEntered && AdDebugConfig.showEasterEgg) || !AdDebugConfig.gifApiModeChanged) {
                    n21 = 1;
                }
                else {
                    n21 = 0;
                }
                if (n21 != 0) {
                    // play the emoji egg animation once per shown keyboard, limited by the show count
                    if (!AdDebugConfig.keyboardShowing) {
                        this.eggFrame = 1;
                        this.drawEmojiEgg(canvas, n20, n19, min, min2);
                        if (this.eggAnimator == null) {
                            (this.eggAnimator = ValueAnimator.ofInt(new int[] { 1, 24 })).setDuration(3600L);
                            this.eggAnimator.setRepeatCount(1);
                            this.eggAnimator.addUpdateListener(new TranslationUpdater(this));
                            this.eggAnimator.addListener(new ResetAnimatorListener(this));
                        }
                        this.eggAnimator.start();
                        AdDebugConfig.keyboardShowing = true;
                        boolean eggRepeatable;
                        // The count is raised before the test, so showEasterEgg stays true up to
                        // the fifth showing; the sixth raises it to 6, clears showEasterEgg and
                        // calls resetEggCounter before the count is stored in prefs.
                        if (++AdDebugConfig.eggShowCount <= 5) {
                            eggRepeatable = true;
                        }
                        else {
                            eggRepeatable = false;
                        }
                        AdDebugConfig.showEasterEgg = eggRepeatable;
                        if (!eggRepeatable) {
                            AdDebugConfig.resetEggCounter();
                        }
                        Prefs.putInt("pref_emoji_egg_show_count", AdDebugConfig.eggShowCount);
                        // Leaving the block here keeps the normal icon from being painted over the
                        // first egg frame.
                        break Label_drawIcon;
                    }
                    if (this.eggAnimator != null && this.eggAnimator.isRunning()) {
                        this.drawEmojiEgg(canvas, n20, n19, min, min2);
                        break Label_drawIcon;
                    }
                }
            }
            // A theme icon takes precedence over the key's own drawable and is drawn in the same
            // box.
            final BaseTheme currentTheme2 = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
            Drawable keyIcon2;
            if (currentTheme2 != null) {
                keyIcon2 = currentTheme2.getKeyIcon(key);
            }
            else {
                keyIcon2 = null;
            }
            int n22;
            if (this.drawHelper != null && this.drawHelper.locked) {
                n22 = 1;
            }
            else {
                n22 = 0;
            }
            if (keyIcon2 != null) {
                if (n != -1) {
                    keyIcon2.setAlpha(n);
                }
                if (n22 == 0) {
                    this.drawDrawable(keyIcon2, canvas, n20, n19, min, min2);
                }
                else {
                    this.drawHelper.drawMask(keyIcon2, canvas, n20, n19, min, min2);
                }
            }
            else {
                if (n != -1) {
                    drawable.setAlpha(n);
                }
                if (n22 == 0) {
                    this.drawDrawable(drawable, canvas, n20, n19, min, min2);
                }
                else {
                    this.drawHelper.drawMask(drawable, canvas, n20, n19, min, min2);
                }
            }
        }
        }
        // The spacebar block runs whether or not a label or icon was drawn above.
        if (key.code == 32) {
            this.spacebarKey = key;
            final int width3 = key.width;
            final int height3 = key.height;
            final SubtypeSwitcher instance2 = SubtypeSwitcher.instance;
            keyDetector.subtypeInfo.locale.toString().equals("zz");
            final SubtypeInfo subtypeInfo = keyDetector.subtypeInfo;
            final KeyboardSubtype subtype = subtypeInfo.subtype;
            int labelWidth;
            int n24;
            // For the "zz" language the special icon is centred, moved down by spaceLabelOffsetY,
            // tinted and given alpha 217. Its colour filter is cleared afterwards so the shared
            // drawable is not left tinted. The icon width and alpha 217 then stand in for the
            // label width and alpha when placing the arrows.
            if ("zz".equalsIgnoreCase(subtypeInfo.locale.getLanguage())) {
                final int width4 = key.width;
                final int height4 = key.height;
                final int min3 = Math.min(this.specialSpaceIcon.getIntrinsicWidth(), width4);
                final int min4 = Math.min(this.specialSpaceIcon.getIntrinsicHeight(), height4);
                final int n25 = width4 / 2 - min3 / 2;
                final int n26 = height4 / 2 - min4 / 2 + this.spaceLabelOffsetY;
                this.specialSpaceIcon.setColorFilter(this.spaceIconTint, PorterDuff.Mode.SRC_ATOP);
                this.specialSpaceIcon.setAlpha(217);
                final MaskDrawer drawHelper3 = this.drawHelper;
                final boolean b2 = drawHelper3 != null && drawHelper3.locked;
                if (b2) {
                    this.drawHelper.drawMask(this.specialSpaceIcon, canvas, n25, n26, min3, min4);
                }
                else {
                    this.drawDrawable(this.specialSpaceIcon, canvas, n25, n26, min3, min4);
                }
                this.specialSpaceIcon.setColorFilter(null);
                labelWidth = Math.min(this.specialSpaceIcon.getIntrinsicWidth(), width3);
                n24 = 217;
            }
            else {
                if (this.spacebarPaint != null) {
                    this.spacebarPaint.setAlpha(this.spacebarAlpha);
                }
                else {
                    (this.spacebarPaint = new Paint()).setAntiAlias(true);
                    this.spacebarPaint.setTextAlign(Paint.Align.CENTER);
                    if (ZalleRio.isSupport()) {
                        TextUtils.isEmpty((CharSequence) ZalleRio.getInstance().getZalleRioStyle());
                    }
                    this.spacebarPaint.setTypeface(Typeface.DEFAULT);
                    final int intValue = ThemeManager.SingletonHolder.INSTANCE.getIntValue("spacebarTextColor");
                    final int totalWidth = keyDetector.rowHeight;
                    final int totalPadding = keyDetector.verticalGap;
                    final float fraction = AppContextHolder.getInstance().getContext().getResources().getFraction(R.fraction.spacebar_text_ratio, 1, 1);
                    this.spacebarPaint.setColor(intValue);
                    this.spacebarPaint.setTextSize((totalWidth - totalPadding) * fraction);
                }
                final Paint spacebarPaint = this.spacebarPaint;
                final int width5 = key.getWidth();
                // The room for the subtype name is the key width minus both edge icons and both
                // arrows: 400 - 2*20 - 24 - 24 leaves 312.
                final String nameFittingWidth = subtype.getNameFittingWidth(width5 - Math.min(this.spaceEdgeIcon.getIntrinsicWidth(), width5) * 2 - this.prevArrow.getIntrinsicWidth() - this.nextArrow.getIntrinsicWidth(), spacebarPaint);
                final float descent = spacebarPaint.descent();
                // n27 is the bottom of a text box of height ascent plus descent centred in the
                // key, and subtracting descent gives the baseline. Height 60, ascent -20 and
                // descent 5 give 42.5, so the baseline is 37.5.
                final float n27 = (-spacebarPaint.ascent() + descent) / 2.0f + height3 / 2;
                final MaskDrawer drawHelper4 = this.drawHelper;
                if (drawHelper4 != null && drawHelper4.active) {
                    spacebarPaint.setXfermode(this.drawHelper.getXfermode());
                }
                canvas.drawText(nameFittingWidth, (float)(width3 / 2), n27 - descent, spacebarPaint);
                spacebarPaint.setXfermode(null);
                // Rounded up so the arrow check below never underestimates the space the label
                // takes.
                labelWidth = (int)Math.ceil(spacebarPaint.measureText(nameFittingWidth));
                n24 = spacebarPaint.getAlpha();
            }
            final ComposingController composingController = PanelAccess.getInputPanel();
            // Arrows appear only when more than one subtype is enabled and the input panel's
            // ComposingController exists and is active.
            if (instance2.subtypeManager.enabledSubtypes.size() > 1 && composingController != null && composingController.active) {
                final int intrinsicWidth2 = this.prevArrow.getIntrinsicWidth();
                final int intrinsicHeight2 = this.prevArrow.getIntrinsicHeight();
                int arrowStartX = this.arrowStartX;
                // pull the arrows closer when they would overlap the language label
                if ((arrowStartX + this.arrowGap + intrinsicWidth2) * 2 + labelWidth > width3) {
                    arrowStartX = (width3 - labelWidth) / 2 - this.arrowGap - intrinsicWidth2;
                    if (arrowStartX < 0) {
                        arrowStartX = 0;
                    }
                }
                final int n29 = (height3 - intrinsicHeight2) / 2;
                this.prevArrow.setAlpha(n24);
                this.nextArrow.setAlpha(n24);
                this.prevArrow.setColorFilter(this.spaceIconTint, PorterDuff.Mode.SRC_ATOP);
                this.nextArrow.setColorFilter(this.spaceIconTint, PorterDuff.Mode.SRC_ATOP);
                int n30;
                if (this.drawHelper != null && this.drawHelper.locked) {
                    n30 = 1;
                }
                else {
                    n30 = 0;
                }
                if (n30 != 0) {
                    this.drawHelper.drawMask(this.prevArrow, canvas, arrowStartX, n29, intrinsicWidth2, intrinsicHeight2);
                }
                else {
                    this.drawDrawable(this.prevArrow, canvas, arrowStartX, n29, intrinsicWidth2, intrinsicHeight2);
                }
                // The next arrow mirrors the previous one about the key centre.
                final int n31 = width3 - arrowStartX - intrinsicWidth2;
                if (n30 != 0) {
                    this.drawHelper.drawMask(this.nextArrow, canvas, n31, n29, intrinsicWidth2, intrinsicHeight2);
                }
                else {
                    this.drawDrawable(this.nextArrow, canvas, n31, n29, intrinsicWidth2, intrinsicHeight2);
                }
                this.prevArrow.setColorFilter(null);
                this.nextArrow.setColorFilter(null);
            }
            // The space icon is centred horizontally and bottom-aligned to the key.
            final Key keyByCode = keyDetector.getKey(32);
            if (keyByCode != null) {
                this.spaceIcon = keyByCode.getDrawable(keyDetector.resolver, 255, null);
            }
            if (this.spaceIcon != null) {
                final int intrinsicWidth3 = this.spaceIcon.getIntrinsicWidth();
                final int intrinsicHeight3 = this.spaceIcon.getIntrinsicHeight();
                final int n32 = (width3 - intrinsicWidth3) / 2;
                final int n33 = height3 - intrinsicHeight3;
                int n34;
                if (this.drawHelper != null && this.drawHelper.locked) {
                    n34 = 1;
                }
                else {
                    n34 = 0;
                }
                if (n34 != 0) {
                    this.drawHelper.drawMask(this.spaceIcon, canvas, n32, n33, intrinsicWidth3, intrinsicHeight3);
                }
                else {
                    this.drawDrawable(this.spaceIcon, canvas, n32, n33, intrinsicWidth3, intrinsicHeight3);
                }
            }
            EventManager.getInstance().applyStripLanguage();
            EventManager.getInstance().refreshStripLanguage();
        }
        final ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        final BaseTheme currentTheme3 = themeManager.currentTheme;
        // Hints are skipped for keys the current theme reports as highlighted.
        if (currentTheme3 == null || !currentTheme3.isKeyHighlighted(key)) {
            final String hintLabel = key.hintLabel;
            final int width6 = key.getWidth();
            final float n35 = key.height * 0.5f;
            if (hintLabel != null) {
                // The typeface and alpha are redone only for a new KeyParams instance or a fresh
                // paint; size, colour and alignment are redone per key.
                if (this.lastTheme != keyParams || this.hintPaint == null) {
                    if (this.hintPaint == null) {
                        (this.hintPaint = new Paint()).setAntiAlias(true);
                    }
                    if (themeManager.getCurrentVariant() == 2) {
                        this.hintPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                    }
                    else {
                        this.hintPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    this.applyAlpha(this.hintPaint, keyParams.keyAlpha);
                }
                int textSize;
                if (key.isTopLeftHint()) {
                    textSize = keyParams.leftHintTextSize;
                }
                else if (key.isTopRightHint()) {
                    textSize = keyParams.topHintTextSize;
                }
                else {
                    textSize = keyParams.textSize;
                }
                this.hintPaint.setTextSize((float)textSize);
                int n36 = 0;
                Label_3106: {
                    // Themes of type 3 use their own keyHintLabelColor for every hint position.
                    if (themeManager.getCurrentType() == 3) {
                        n36 = themeManager.getIntValue("keyHintLabelColor");
                    }
                    else if (key.isTopLeftHint()) {
                        n36 = keyParams.leftHintColor;
                    }
                    else if (key.isTopRightHint()) {
                        if (key.isHintPressed()) {
                            n36 = keyParams.pressedTopHintColor;
                        }
                        else {
                            n36 = keyParams.topHintColor;
                        }
                    }
                    else {
                        n36 = keyParams.hintColor;
                    }
                    break Label_3106;
                }
                this.hintPaint.setColor(n36);
                Label_3147: {
                    // Top-left hints use left alignment and all other hints centre alignment; the
                    // alignment is written only when it differs.
                    if (key.isTopLeftHint()) {
                        if (this.hintPaint.getTextAlign() != Paint.Align.LEFT) {
                            this.hintPaint.setTextAlign(Paint.Align.LEFT);
                            break Label_3147;
                        }
                        break Label_3147;
                    }
                    if (!key.isTopLeftHint() && this.hintPaint.getTextAlign() != Paint.Align.CENTER) {
                        this.hintPaint.setTextAlign(Paint.Align.CENTER);
                    }
                }
                final Paint hintPaint = this.hintPaint;
                final MaskDrawer drawHelper5 = this.drawHelper;
                if (drawHelper5 != null && drawHelper5.ready) {
                    hintPaint.setXfermode(this.drawHelper.getXfermode());
                }
                float n45;
                float n46;
                // Top-left hints start two 'M' widths right of the label anchor at the vertical
                // centre. Top-right hints sit popupHintMargin from the right edge, with the
                // baseline at minus the font top so the glyphs touch the key top. Other hints are
                // centred hintEndMargin from the right, over the wider of '8' and the hint itself.
                if (key.isTopLeftHint()) {
                    final float computeLabelX2 = this.computeLabelX(key, drawable);
                    n45 = computeLabelX2 + PaintMeasurer.measureCharWidth(KeyDrawer.sampleWideChars, hintPaint) * 2.0f;
                    n46 = n35 + PaintMeasurer.measureCharHeight(KeyDrawer.sampleWideChars, hintPaint) / 2.0f;
                }
                else if (key.isTopRightHint()) {
                    n45 = width6 - this.popupHintMargin - PaintMeasurer.measureCharWidth(KeyDrawer.sampleWideChars, hintPaint) / 2.0f;
                    hintPaint.getFontMetrics(this.fontMetrics);
                    n46 = -this.fontMetrics.top;
                }
                else {
                    final float measureCharWidth = PaintMeasurer.measureCharWidth(KeyDrawer.sampleDigits, hintPaint);
                    final int length = hintLabel.length();
                    final Rect bounds = PaintMeasurer.bounds;
                    hintPaint.getTextBounds(hintLabel, 0, length, bounds);
                    final float n47 = (float)bounds.width();
                    // Example: width 100, hintEndMargin 8, '8' 10 wide, hint 14 wide: centre at
                    // 100 - 8 - 7 = 85.
                    n45 = width6 - this.hintEndMargin - Math.max(measureCharWidth, n47) / 2.0f;
                    n46 = -hintPaint.ascent() - this.hintBottomMargin;
                }
                canvas.drawText(hintLabel, 0, hintLabel.length(), n45, n46, hintPaint);
                hintPaint.setXfermode(null);
            }
        }
        // The ellipsis marks keys with flag 0x200 and a moreKeysIcon, except the spacebar, in the
        // bottom-right corner using the left-hint colour.
        if ((key.flags & 0x200) != 0x0 && key.moreKeysIcon != null && key.code != 32) {
            final int width7 = key.getWidth();
            final int height5 = key.height;
            if (this.lastTheme != keyParams || this.ellipsisPaint == null) {
                if (this.ellipsisPaint == null) {
                    (this.ellipsisPaint = new Paint()).setAntiAlias(true);
                }
                if (ZalleRio.isSupport() && !TextUtils.isEmpty((CharSequence) ZalleRio.getInstance().getZalleRioStyle())) {
                    this.ellipsisPaint.setTypeface(Typeface.DEFAULT);
                }
                else {
                    this.ellipsisPaint.setTypeface(keyParams.defaultTypeface);
                }
                this.ellipsisPaint.setTextSize((float)keyParams.textSize);
                this.ellipsisPaint.setTextAlign(Paint.Align.CENTER);
            }
            this.ellipsisPaint.setColor(keyParams.leftHintColor);
            final Paint ellipsisPaint = this.ellipsisPaint;
            final MaskDrawer drawHelper6 = this.drawHelper;
            if (drawHelper6 != null && drawHelper6.ready) {
                ellipsisPaint.setXfermode(this.drawHelper.getXfermode());
            }
            canvas.drawText("\u2026", width7 - this.hintEndMargin - PaintMeasurer.measureCharWidth(KeyDrawer.sampleWideChars, ellipsisPaint) / 2.0f, height5 - this.ellipsisBottomOffset, ellipsisPaint);
            ellipsisPaint.setXfermode(null);
        }
        // Updated only after every cached paint has been compared, so the label, hint and ellipsis
        // paints all see the same change on the same call.
        if (this.lastTheme != keyParams) {
            this.lastTheme = keyParams;
        }
    }

    /**
     * Fills the key's padded background. When a theme is active its applyKeyDrawable result is
     * used, and a null result skips the background entirely; without a theme keyBackground is
     * used. Theme variant 2 switches to altBackground for sticky labelled keys and for code -5
     * while the panel is not in text input. Key 100x60 with padding 4 on each side is drawn 108x68
     * at (-4,-4).
     */
    public final void drawKeyBackground(final Key key, final Canvas canvas, final int n) {
        final ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        final BaseTheme currentTheme = themeManager.currentTheme;
        Drawable applyKeyDrawable;
        if (currentTheme != null) {
            applyKeyDrawable = currentTheme.applyKeyDrawable(key, this.keyBackground);
            if (applyKeyDrawable == null) {
                return;
            }
        }
        else {
            applyKeyDrawable = null;
        }
        Drawable keyBackground = this.keyBackground;
        if (applyKeyDrawable != null) {
            keyBackground = applyKeyDrawable;
        }
        Drawable drawable2 = keyBackground;
        if (themeManager.getCurrentVariant() == 2 && this.altBackground != null) {
            if ((key.isSticky() && key.label != null) || (key.code == -5 && !PanelAccess.isTextInput())) {
                drawable2 = this.altBackground;
            }
        }
        final int width = key.getWidth();
        final int padding = this.padding.left;
        final Rect padding2 = this.padding;
        final int right = padding2.right;
        final int height = key.height + padding2.top + padding2.bottom;
        // The state is set before drawing so state-list drawables show the key's pressed or
        // checked look.
        drawable2.setState(key.getDrawableState());
        final Rect bounds = drawable2.getBounds();
        final int n2 = width + padding + right;
        // The bounds are reset only when the size differs from the stored right and bottom edges.
        if (n2 != bounds.right || height != bounds.bottom) {
            drawable2.setBounds(0, 0, n2, height);
        }
        // Alpha overrides stay set on the drawable after this call.
        if (n != -1) {
            drawable2.setAlpha(n);
        }
        final MaskDrawer drawHelper = this.drawHelper;
        if (drawHelper != null && drawHelper.dirty) {
            drawHelper.drawMask(drawable2, canvas, -this.padding.left, -this.padding.top, n2, height);
        }
        else {
            this.drawDrawable(drawable2, canvas, -this.padding.left, -this.padding.top, n2, height);
        }
    }

    /**
     * Returns the x anchor of the label, which drawKey pairs with its text alignment. It uses the
     * padded edge for left- or right-aligned keys, one 'M' width left of centre for flag 0x8, and
     * the ends of the centred icon-gap-text group for keys with a side icon and drawable. Width
     * 100, text 30, icon 20 gives 77.5 for a left icon and 22.5 for a right one.
     */
    public final float computeLabelX(final Key key, final Drawable drawable) {
        final int width = key.getWidth();
        final float n = width * 0.5f;
        float n2;
        if (key.isLeftAligned()) {
            n2 = (float)this.labelPadding;
        }
        else if (key.isRightAligned()) {
            n2 = (float)(width - this.labelPadding);
        }
        else if ((key.flags & 0x8) != 0x0) {
            n2 = n - PaintMeasurer.measureCharWidth(KeyDrawer.sampleWideChars, this.textPaint);
        }
        else if (key.hasLeftIcon() && drawable != null) {
            n2 = n + (width * 0.05f + (PaintMeasurer.measureTextWidth(key.label, this.textPaint) + drawable.getIntrinsicWidth())) / 2.0f;
        }
        else if (key.hasRightIcon() && drawable != null) {
            n2 = n - (width * 0.05f + (PaintMeasurer.measureTextWidth(key.label, this.textPaint) + drawable.getIntrinsicWidth())) / 2.0f;
        }
        else {
            n2 = n;
        }
        return n2;
    }

    /**
     * Scales the paint's current alpha by n/255 and keeps RGB, with integer division: alpha 200
     * and n 128 give 25600/255 = 100.
     */
    public final void applyAlpha(final Paint paint, final int n) {
        final int color = paint.getColor();
        paint.setARGB(paint.getAlpha() * n / 255, Color.red(color), Color.green(color), Color.blue(color));
    }
}
