/*
 * Runs timed key behaviour for the keyboard view through one Handler, created on the constructing
 * thread's looper and keyed by message type. Type 1 repeats a held key and re-posts itself with a
 * delay that an animator can shrink. Type 2 performs a key's alternate action and posts EventBus
 * events. Type 4 advances a key's animation and re-posts itself. Type 0 clears the keyboard's
 * repeatActive flag. onBind must run before any message arrives, since the handler reads
 * keyboardView and longPressDelay set there; onUnbind drops every pending message.
 */
package app.inputmenu;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.event.app.EventLogger;

import app.sticker.Key;
import app.sticker.KeyActionListener;
import app.sticker.KeyboardKey;
import app.sticker.SwipeConfig;
import app.event.EventMsg;
import app.ime.input.InputController;
import util.DensityUtils;
import stats2.EventManager;
import app.keyboard.internal.KeyAnimator;
import view.binding.ItemBinding;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class KeyRepeatController extends ItemBinding implements KeyboardKey.KeyActionCallback {

    /**
     * Interval in ms between type 4 ticks, read from the style in onBind; zero or less disables
     * the ticks.
     */
    public int longPressDelay;
    public int repeatDelay;
    public Handler handler;
    public KeyboardView keyboardView;
    /**
     * Non-null only while a shortening animation runs; stopRepeat cancels and clears it, and the
     * type 1 path creates one only when this is null.
     */
    public ValueAnimator repeatAnimator;

    public KeyRepeatController() {

        this.handler = new Handler() {

            @Override
            public final void handleMessage(Message message) {
                // Every message carries its key in obj, and what selects the action.
                KeyboardKey activeKey = (KeyboardKey) message.obj;
                int repeatCode = message.what;
                if (repeatCode != 0) {
                    if (repeatCode != 1) {
                        if (repeatCode != 2) {
                            if (repeatCode == 4) {
                                long currentTime = SystemClock.uptimeMillis();
                                // Time since the shared KeyboardKey.startTime, narrowed to int.
                                int elapsedTime = (int) (currentTime - KeyboardKey.startTime);
                                KeyAnimator keyAnimator = activeKey.animator;
                                int lastFrameIndex = keyAnimator.timeline.count - 1;
                                // With an empty timeline the index is -1 and both moves are
                                // skipped, but the key still animates below.
                                if (lastFrameIndex >= 0) {
                                    int xCoord = keyAnimator.xCurve.valueAt(lastFrameIndex);
                                    int yCoord = keyAnimator.yCurve.valueAt(lastFrameIndex);
                                    keyAnimator.moveX(xCoord, yCoord, elapsedTime);
                                    keyAnimator.moveY(xCoord, yCoord, elapsedTime);
                                }

                                activeKey.animate(currentTime);
                                // Re-posting makes this a repeating tick until
                                // scheduleLongPressCheck replaces it for the same key or onUnbind
                                // clears the queue.
                                scheduleLongPressCheck(activeKey);
                            }
                        } else {
                            KeyRepeatController c= KeyRepeatController.this;
                            Objects.requireNonNull(c);
                            Key keyData = activeKey.keyData;
                            if (keyData != null) {
                                int keyCode = keyData.code;
                                KeyActionListener actionListener = c.keyboardView.getActionListener();
                                // When this flag bit is set, the first string in moreKeys supplies
                                // the code to send instead of the key's own code, so moreKeys must
                                // hold at least one non-empty string.
                                boolean isFunctionKey = (keyData.flags & 0x10000000) != 0;
                                if (isFunctionKey) {
                                    int delCode = keyData.moreKeys[0].codePointAt(0);
                                    // The key is reset and removed from the shared queue before
                                    // the listener receives the substitute down, send and up
                                    // sequence.
                                    activeKey.resetState();
                                    activeKey.resetPress();
                                    activeKey.setKey(activeKey.keyData);
                                    KeyboardKey.queue.remove(activeKey);
                                    actionListener.onKeyDown(delCode, keyData, 0, true);
                                    actionListener.sendKey(delCode, -1, -1, false);
                                    actionListener.onKeyUp(delCode, false);

                                } else {
                                    // Code -10 gets the same reset, then sends -6; unlike the flag
                                    // branch, it still falls through to the checks and event 9
                                    // below.
                                    if (keyCode == -10) {
                                        activeKey.resetState();
                                        activeKey.resetPress();
                                        activeKey.setKey(activeKey.keyData);
                                        KeyboardKey.queue.remove(activeKey);
                                        actionListener.onKeyDown(-6, keyData,
                                                0, true);
                                        actionListener.sendKey(-6, -1,
                                                -1, false);
                                        actionListener.onKeyUp(-6, false);

                                    }

                                    // Code 32 makes sure the default reporter exists before
                                    // settings are opened.
                                    if (keyCode == 32) {
                                        EventManager e2 = EventManager.getInstance();
                                        e2.ensureDefaultReporter();

                                        DensityUtils.openSettings();
                                    }
                                    // Event 12 carries the swipe direction for the touch router
                                    if (keyCode == -21) {
                                        EventBus.getDefault().post(new EventMsg(12, SwipeConfig.SwipeDirection.top));

                                    } else if (keyCode == -22) {
                                        EventBus.getDefault().post(new EventMsg(12, SwipeConfig.SwipeDirection.bottom));

                                    } else if (keyCode == -23) {
                                        EventBus.getDefault().post(new EventMsg(12, SwipeConfig.SwipeDirection.left));

                                    } else if (keyCode == -24) {
                                        EventBus.getDefault().post(new EventMsg(12, SwipeConfig.SwipeDirection.right));

                                    }

                                    // A comma key while the floating keyboard is shown posts
                                    // nothing; every other key posts event 9 with the key.
                                    boolean skipEvent = ",".equals(keyData.label) && DensityUtils.isFloatKeyboardShown();
                                    if (!skipEvent) {
                                        EventBus.getDefault().post(new EventMsg(9, activeKey));

                                    }
                                }
                            }
                        }
                    } else {

                        // arg1 is the code the key had when this repeat was scheduled, and arg2 is
                        // the number of repeats already done.
                        int keyCode = message.arg1;
                        int repeatCount = message.arg2;
                        Key keyData = activeKey.keyData;
                        // The chain continues only if the key still holds that code and has a
                        // callback; otherwise repeatKeyCode becomes -1 and no further message is
                        // posted.
                        if (keyData != null && keyData.code == keyCode) {
                            KeyboardKey.KeyActionCallback callback = activeKey.callback;
                            if (callback != null) {
                                activeKey.repeatKeyCode = keyCode;
                                activeKey.repeating = false;
                                int nextRepeatCount = repeatCount + 1;

                                // Runs only when the shared repeatDeleteCount is exactly 10; the
                                // animator's values reach pendingCount through KeyRepeatListener.
                                if (InputController.repeatDeleteCount == 10) {
                                    int baseDelay = KeyboardKey.DEFAULTS.initialDelay;
                                    // The callback is cast to this class, so a key whose callback
                                    // is anything else throws here and again below.
                                    KeyRepeatController controller = (KeyRepeatController) callback;
                                    // For example, an initialDelay of 50 gives a start value of
                                    // 40.
                                    int initialVal = baseDelay - 10;
                                    if (controller.repeatAnimator == null) {
                                        EventLogger.logEvent("keyboard", "long_press_delete", "page", null);
                                        // Shrink the repeat interval from the base delay down to 10 ms over 3 seconds
                                        controller.repeatAnimator = ValueAnimator.ofInt(initialVal, 10);
                                        controller.repeatAnimator.setInterpolator(new AccelerateInterpolator());
                                        controller.repeatAnimator.addUpdateListener(
                                                new KeyRepeatListener(activeKey));
                                        controller.repeatAnimator.setDuration(3000L);
                                        controller.repeatAnimator.start();
                                    }
                                    activeKey.pendingCount = initialVal;
                                }

                                // A pendingCount of 0 means no shortened delay is set, so the
                                // default initial delay is used; the next repeat is queued before
                                // this press is dispatched.
                                int repeatDelay = activeKey.pendingCount;
                                if (repeatDelay == 0) {
                                    repeatDelay = KeyboardKey.DEFAULTS.initialDelay;
                                }
                                ((KeyRepeatController) callback).scheduleKeyRepeat(
                                        activeKey, nextRepeatCount, repeatDelay);

                                activeKey.onKeyStart(keyData, repeatCount);

                                // The repeated press uses the stored press coordinates and the
                                // current uptime.
                                activeKey.dispatchPress(keyData, keyCode, activeKey.pressX,
                                        activeKey.pressY, SystemClock.uptimeMillis(), true);


                                return;
                            }
                        }
                        activeKey.repeatKeyCode = -1;

                    }
                } else {
                    keyboardView.getKeyboard().repeatActive = false;

                }
            }
        };

    }

    @Override
    public final void onBind(Object o) {
        // itemView must be a KeyboardView and o the view's AttributeSet, or these casts throw.
        keyboardView = (KeyboardView) itemView;

        AttributeSet attributeSet = (AttributeSet) o;
        // The TypedArray is recycled right after the two reads, so no further reads may follow the
        // recycle.
        TypedArray ta = itemView.getContext().obtainStyledAttributes(attributeSet,
                com.bralerix.plugin.R.styleable.m, R.attr.mainKeyboardViewStyle,
                R.style.MainKeyboardView);
        repeatDelay = ta.getInt(34, 0);
        longPressDelay = ta.getInt(19, 0);
        ta.recycle();
        // This registration must be paired with the unregister in onUnbind.
        EventBus.getDefault().register(this);

    }

    @Override
    public final void onUnbind() {
        // A null token removes callbacks and messages of every type.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Ends a repeat by cancelling any shortening animator and dropping pending type 1 and 2
     * messages; type 4 ticks are left queued.
     */
    public final void stopRepeat() {
        if (repeatAnimator != null) {
            repeatAnimator.cancel();
            repeatAnimator = null;
        }
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    public final void cancelPendingDelete() {
        handler.removeMessages(2);
    }

    /**
     * True while a type 0 message is queued.
     */
    public final boolean hasPendingRepeat() {
        return handler.hasMessages(0);
    }

    public final void scheduleKeyRepeat(KeyboardKey key, int repeatCount, int delay) {
        Key keyData = key.keyData;
        if (keyData != null) {
            // A zero delay posts nothing, which ends the chain; arg1 stores the current code for
            // the handler's match check.
            if (delay != 0) {
                Message msg = handler.obtainMessage(
                        1, keyData.code, repeatCount, key);
                handler.sendMessageDelayed(msg, delay);
            }

        }
    }

    public final void scheduleLongPressCheck(KeyboardKey key) {
        int delay = longPressDelay;
        if (delay <= 0) {
            return;
        }

        // Removes only this key's pending tick, since obj is matched by identity, so a key never
        // has two ticks queued.
        handler.removeMessages(4, key);

        Message msg = handler.obtainMessage(4, key);
        handler.sendMessageDelayed(msg, delay);

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(EventMsg event) {
        // Event 8, which TouchRouter posts once a second pointer is down, drops queued repeats but
        // leaves any running animator.
        if (event.type == 8) {
            handler.removeMessages(1);
        }

    }
}
