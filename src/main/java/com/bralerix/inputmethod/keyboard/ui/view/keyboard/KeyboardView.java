package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.sticker.Key;
import app.sticker.KeyActionListener;
import app.sticker.KeyDetector;
import app.sticker.KeyDetector2;
import app.sticker.KeyboardKey;
import app.inputmenu.KeyPreviewController;
import app.inputmenu.KeyRepeatController;
import app.inputmenu.TouchRouter;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import keyboard.KeyParams;
import theme3.ThemeManager;
import view.binding.BindingManager;
import view.binding.ItemBinding;

import org.greenrobot.eventbus.EventBus;

// The view that draws a keyboard (KeyDetector2: rows of keys) through its KeyDrawer (key background, label, hint,
// icon, the space bar's language name and arrows) in the theme's key colours,
// and turns touches into key events for the typing path (a KeyActionListener, app.inputmenu.KeyEventHandler):
// down -> onKeyDown, up on the key -> sendKey (or onTextInput for a text key) then onKeyUp.
public class KeyboardView extends View {
    public KeyDetector2 keyboard;
    public final KeyParams keyParams = new KeyParams();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public boolean animating;
    public KeyActionListener actionListener;
    public final KeyDetector keyDetector = new KeyDetector();
    /** Draws each key; holds the space bar's language animations (alpha, shake, flash) and the emoji key's egg. */
    public final app.keyboard.ui.KeyDrawer drawer = new app.keyboard.ui.KeyDrawer();
    private Key currentKey;
    /** The finger on the keys: sliding from key to key, and in the queue of pointers that are down. */
    public final KeyboardKey touchState = new KeyboardKey();
    /** Where touches handed to this view are measured from, relative to it (0, 0: its own touches). */
    public final TouchOffset touchOffset = new TouchOffset();
    /** The timers of the finger on the keys: repeat of a held key (delete), long press. */
    public final KeyRepeatController keyRepeatController = new KeyRepeatController();
    /** The key previews and the long-pressed keys' more keys over this view (not bound on a more-keys panel). */
    public final KeyPreviewController keyPreviewController = new KeyPreviewController();
    /** Hands this view's touches to the finger's tracker (not bound on a more-keys panel). */
    public final TouchRouter touchRouter = new TouchRouter();
    /** The bindings above: unbound while the view is out of a window, so a replaced view hears no more events. */
    private final BindingManager bindings;
    private boolean unbound;

    public static final class TouchOffset {
        public int offsetX;
        public int offsetY;
    }
    private final Rect dirty = new Rect();

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.drawer.keyBackground = ContextCompat.getDrawable(context, R.drawable.btn_keyboard_key);
        if (this.drawer.keyBackground != null) {
            this.drawer.keyBackground.getPadding(this.drawer.padding);
        }
        this.drawer.prevArrow = ContextCompat.getDrawable(context, R.drawable.sym_keyboard_language_arrow_left);
        this.drawer.nextArrow = ContextCompat.getDrawable(context, R.drawable.sym_keyboard_language_arrow_right);
        this.drawer.spaceEdgeIcon = ContextCompat.getDrawable(context, R.drawable.sym_keyboard_space_edge);
        this.drawer.specialSpaceIcon = ContextCompat.getDrawable(context, R.drawable.sym_keyboard_space);
        this.drawer.hintEndMargin = getResources().getDimension(R.dimen.key_hint_letter_padding);
        setBackgroundColor(ContextCompat.getColor(context, R.color.keyboard_background_color));
        this.animator.setDuration(300L);
        this.drawer.keyboardView = this;
        this.animator.addUpdateListener(animation -> invalidate());
        // the timers read their delays from this view's style (attrs as the bind model)
        bindings = new BindingManager(this).addBinding(0, this.keyRepeatController);
        if (!(this instanceof MoreKeysKeyboardView)) {
            bindings.addBinding(0, this.keyPreviewController).addBinding(0, this.touchRouter);
        }
        bindings.bindAll(attrs);
        KeyboardKey.DEFAULTS.initialDelay = this.keyRepeatController.repeatDelay;
        this.touchState.callback = this.keyRepeatController;
        this.touchState.view = this;
        this.touchState.detector = this.keyDetector;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // back in a window: the bindings listen again (the style they read at inflation stays as it was)
        if (unbound) {
            unbound = false;
            for (ItemBinding binding : bindings.bindings.get(0).items) {
                EventBus.getDefault().register(binding);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        bindings.unbindAll();
        unbound = true;
        super.onDetachedFromWindow();
    }

    /** The tracker of the finger of that pointer id, or null. */
    public KeyboardKey getKeyForPointer(int pointerId) {
        return pointerId == this.touchState.pointerId ? this.touchState : null;
    }

    /** The trackers of the fingers by pointer id. */
    public SparseArray<KeyboardKey> getPointerTracker() {
        SparseArray<KeyboardKey> trackers = new SparseArray<>();
        trackers.put(this.touchState.pointerId, this.touchState);
        return trackers;
    }

    public KeyDetector2 getKeyboard() {
        return this.keyboard;
    }

    public void setKeyboard(KeyDetector2 keyboard) {
        // a key going down may switch the keyboard (shift, symbols, auto-caps ending): it is still typed on release
        if (this.currentKey != null) {
            this.currentKey.pressed = false;
        }
        this.keyboard = keyboard;
        this.keyDetector.setKeyboard(keyboard, -getPaddingLeft(), -getPaddingTop());
        if (keyboard != null) {
            this.keyParams.update(getContext(), keyboard.rowHeight,
                    ContextCompat.getColor(getContext(), R.color.key_text_color),
                    ContextCompat.getColor(getContext(), R.color.key_hint_color));
            // the space bar's language name is sized for this keyboard and coloured by the current theme
            this.drawer.spacebarPaint = null;
            this.drawer.spaceIconTint = ThemeManager.SingletonHolder.INSTANCE.getIntValue("spacebarTextColor");
        }
        requestLayout();
        invalidate();
    }

    public KeyDetector getKeyDetector() {
        return this.keyDetector;
    }

    public KeyParams getKeyParams() {
        return this.keyParams;
    }

    public KeyActionListener getActionListener() {
        return this.actionListener;
    }

    public void setActionListener(KeyActionListener actionListener) {
        this.actionListener = actionListener;
        this.touchState.listener = actionListener;
    }

    /** Redraws the keys after something they are drawn with changed (font, theme). */
    public void refreshKeyboard() {
        setKeyboard(this.keyboard);
    }

    public void invalidateKey(Key key) {
        if (key == null) {
            return;
        }
        int left = key.x + getPaddingLeft();
        int top = key.y + getPaddingTop();
        this.dirty.set(left, top, left + key.width, top + key.height);
        invalidate(this.dirty);
    }

    /** Stops the keyboard's running animation (the space-bar language animation). */
    public void resetAnimations() {
        if (this.animator.isRunning()) {
            this.animator.cancel();
        }
        this.animating = false;
    }

    /** A popup is about to cover the keyboard: the key under the finger is let go without typing. */
    public void prepareForPopup() {
        releaseCurrentKey();
    }

    /** Panels are switching: drop the pressed key and any animation. */
    public void closePopups() {
        releaseCurrentKey();
        resetAnimations();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = this.keyboard != null ? this.keyboard.totalHeight + getPaddingTop() + getPaddingBottom()
                : getSuggestedMinimumHeight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.keyDetector.setKeyboard(this.keyboard, -getPaddingLeft(), -getPaddingTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        KeyDetector2 kb = this.keyboard;
        if (kb == null) {
            return;
        }
        for (Key key : kb.getKeys()) {
            canvas.save();
            canvas.translate(key.x + getPaddingLeft(), key.y + getPaddingTop());
            this.drawer.drawKeyBackground(key, canvas, -1);
            this.drawer.drawKey(kb, key, canvas, this.keyParams, -1);
            canvas.restore();
        }
    }

    private Key keyAt(MotionEvent event, int index) {
        return this.keyDetector.detectKey((int) event.getX(index), (int) event.getY(index), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.keyboard == null) {
            return false;
        }
        this.touchState.touchX = (int) event.getX();
        this.touchState.touchY = (int) event.getY();
        MoreKeysPanel moreKeys = this.touchState.moreKeysPanel;
        if (moreKeys != null && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // a long press opened the key's more keys: they take the rest of the touch, the key itself types nothing
            moreKeys.processMotionEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                moreKeys.dismiss();
                this.touchState.moreKeysPanel = null;
                this.keyRepeatController.stopRepeat();
                this.currentKey = null;
                this.touchState.onUp();
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.touchState.onDown(keyAt(event, 0), (int) event.getX(), (int) event.getY());
                pressKey(this.touchState.keyData);
                startTimers(this.touchState.keyData);
                return true;
            case MotionEvent.ACTION_MOVE: {
                Key key = keyAt(event, 0);
                if (key != this.currentKey) {
                    // the finger slid to another key: that key becomes the one typed on release
                    this.touchState.onMove(key);
                    this.keyRepeatController.stopRepeat();
                    releaseCurrentKey();
                    pressKey(key);
                    startTimers(key);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                Key key = this.currentKey;
                this.keyRepeatController.stopRepeat();
                if (key != null && (this.touchState.trackingDisabled
                        || (key.flags & Key.FLAG_REPEATABLE) != 0 && this.touchState.repeatKeyCode == key.code)) {
                    // a long press acted on the key, or it repeated while held: its release types nothing more
                    releaseCurrentKey();
                } else if (key != null) {
                    // view coordinates: the typing path adds the key detector's offsets itself
                    typeKey(key, (int) event.getX(), (int) event.getY());
                }
                this.touchState.onUp();
                hidePreview();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                this.keyRepeatController.stopRepeat();
                releaseCurrentKey();
                this.touchState.onUp();
                hidePreview();
                return true;
            default:
                return true;
        }
    }

    /** A held repeatable key (delete) starts repeating, any other key waits for a long press. */
    private void startTimers(Key key) {
        if (key == null || !key.enabled) {
            return;
        }
        KeyRepeatController timer = this.keyRepeatController;
        if ((key.flags & Key.FLAG_REPEATABLE) != 0) {
            timer.scheduleKeyRepeat(this.touchState, 1, timer.longPressDelay);
        } else if (timer.longPressDelay > 0) {
            timer.handler.sendMessageDelayed(timer.handler.obtainMessage(2, this.touchState), timer.longPressDelay);
        }
    }

    private void pressKey(Key key) {
        this.currentKey = key;
        if (key == null) {
            return;
        }
        key.pressed = true;
        invalidateKey(key);
        if (key.enabled && this.actionListener != null) {
            this.actionListener.onKeyDown(key.code, key, 0, false);
        }
        if (this.keyPreviewController.keyboardView == this) {
            this.keyPreviewController.showKeyPreview(this.touchState, null, 0, 0, 0, 0, 0);
        }
    }

    /** The key preview goes a moment after the finger is let go. */
    private void hidePreview() {
        KeyPreviewController.PreviewHandler handler = this.keyPreviewController.handler;
        if (this.keyPreviewController.keyboardView == this) {
            handler.sendMessageDelayed(handler.obtainMessage(0), 70);
        }
    }

    private void typeKey(Key key, int x, int y) {
        this.currentKey = null;
        key.pressed = false;
        invalidateKey(key);
        if (!key.enabled || this.actionListener == null) {
            return;
        }
        if (key.outputText != null) {
            this.actionListener.onTextInput(key.outputText);
        } else {
            this.actionListener.sendKey(key.code, x, y, false);
        }
        this.actionListener.onKeyUp(key.code, false);
    }

    private void releaseCurrentKey() {
        Key key = this.currentKey;
        this.currentKey = null;
        if (key != null) {
            key.pressed = false;
            invalidateKey(key);
            if (key.enabled && this.actionListener != null) {
                this.actionListener.onKeyUp(key.code, false);
            }
        }
    }
}
