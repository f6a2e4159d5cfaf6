/*
 * Drives a repeating emoji burst: while the running flag is set, ShowEmojiTask sends the current
 * emoji through the click listener, draws a copy of the anchor view into the floating panel's
 * layout with an "x N" counter, and reposts itself on the handler after the current delay.
 * DelayDecreaseTask, when posted on the same handler, shortens that delay so sends speed up the
 * longer the burst runs. Both tasks read the flag, delay and count from the object returned by
 * getInstance(). After setRunning(false, ...), the next ShowEmojiTask run resets the delay and
 * drops the handler, listener, item and anchor.
 */
package braratix;

import text.TextBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import app.emoji.popup.EmojiItem;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import ui.panel.BraraTixPanel;

import com.bralerix.inputmethod.keyboard.emoji.braratix.BraraTixLayout;

public final class BraraTixController {
    /**
     * Must be set before either task is posted; when it is null, both tasks return at once.
     */
    public Handler handler;
    public EmojiItem currentItem;
    public OnEmojiClickListener clickListener;
    /**
     * Read through isRunning, so a null flag counts as stopped.
     */
    public AtomicBoolean running;
    /**
     * Number of copies in the current burst; it is raised on each showBraraTix call that reaches
     * the panel and reset to 0 only by setRunning(false, true).
     */
    public AtomicInteger count;
    /**
     * Milliseconds between sends; it starts at 200, is stepped down to 80 by DelayDecreaseTask and
     * is put back to 200 when ShowEmojiTask runs after a stop.
     */
    public long delay;
    public DelayDecreaseTask decreaseTask;
    public ShowEmojiTask showTask;
    /**
     * Held weakly so the loop does not keep the anchor view alive; if get() returns null,
     * showBraraTix draws nothing but the send still happens.
     */
    public WeakReference<View> anchorView;
    /**
     * volatile so the double-checked locking in getInstance() never hands out a partly built
     * controller.
     */
    public static volatile BraraTixController instance;

    public interface OnEmojiClickListener {
        void onClick(EmojiItem emojiItem);
    }

    public final class ShowEmojiTask implements Runnable {
        private final BraraTixController controller;

        public ShowEmojiTask(BraraTixController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            // The stopped branch below nulls the handler, so any run still queued after teardown
            // exits here.
            if (controller.handler == null) {
                return;
            }
            if (getInstance().isRunning()) {
                // If any of these is missing, nothing is reposted and the loop ends while running
                // stays true.
                if (null != controller.currentItem && null != controller.anchorView && null != controller.clickListener) {
                    // 1. 调用发送逻辑
                    controller.clickListener.onClick(controller.currentItem);
                    // 2. 在发送的同时去展示emoji
                    getInstance().showBraraTix(controller.anchorView.get());
                    // The delay is read at each repost, so every cycle picks up the latest value;
                    // after three decreases the next send comes 140 ms later.
                    controller.handler.postDelayed(controller.showTask, getInstance().delay);
                }
            } else {
                // 已停止：重置间隔并释放引用
                getInstance().delay = 200;
                // Removes any queued copy of this task and then drops the references so the view,
                // item and listener can be collected; the null handler also stops
                // DelayDecreaseTask at its next run.
                controller.handler.removeCallbacks(controller.showTask);
                controller.handler = null;
                controller.currentItem = null;
                controller.clickListener = null;
                if (null != controller.anchorView) {
                    controller.anchorView.clear();
                    controller.anchorView = null;
                }
            }
        }
    }

    public final class DelayDecreaseTask implements Runnable {
        private final BraraTixController controller;

        public DelayDecreaseTask(BraraTixController controller) {
            this.controller = controller;
        }

        // 每300ms把发送间隔缩短20ms，直到80ms
        @Override
        public void run() {
            if (controller.handler == null) {
                return;
            }
            // Counting down from 200 by 20 reaches 80 after six steps, about 1.8 s at 300 ms
            // intervals, and the task then stops reposting itself.
            if (getInstance().delay != 80) {
                getInstance().delay -= 20;
                controller.handler.postDelayed(controller.decreaseTask, 300);
            }
        }
    }


    /**
     * The feature is gated to API level 23 (M) and higher.
     */
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Places an image of the anchor over the floating panel at the anchor's screen position and
     * updates the counter. The count is raised before the limit and running checks, so calls past
     * 99 still raise it but draw nothing.
     */
    private void showBraraTix(View anchor) {
        if (null != anchor) {
            PanelAccess.sendToPanel(BoardType.FLOATING_EMOJI, null);
            BraraTixPanel braraTixPanel = (BraraTixPanel) PanelAccess.getPanel(BoardType.FLOATING_EMOJI);
            if (null != braraTixPanel) {
                getInstance().count.incrementAndGet();
                BraraTixLayout braraTixLayout = braraTixPanel.emojiLayout;
                if (null != braraTixLayout) {
                    // Past 99 no new copy is drawn; the 99th copy is the last, and it hides the
                    // counter below.
                    if (getInstance().count.get() > 99) {
                        return;
                    }
                    if (!getInstance().isRunning()) {
                        return;
                    }
                    // The old emojiView is about to be replaced, so its global-layout listener is
                    // detached first to keep layoutListener from firing for a view that is no
                    // longer current.
                    if (braraTixLayout.emojiView != null && braraTixLayout.emojiView.getViewTreeObserver() != null) {
                        braraTixLayout.emojiView.getViewTreeObserver().removeOnGlobalLayoutListener(braraTixLayout.layoutListener);
                    }
                    try {
                        // Earlier copies (ImageView children) are removed only when the layout
                        // holds more than one child; an exception during removal is swallowed so
                        // drawing continues.
                        int childCount = braraTixLayout.getChildCount();
                        if (childCount > 1) {
                            for (int i = 0; i < childCount; i++) {
                                View childAt = braraTixLayout.getChildAt(i);
                                if (childAt instanceof ImageView) {
                                    braraTixLayout.removeViewAt(i);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    braraTixLayout.setVisibility(View.VISIBLE);
                    Context context = anchor.getContext();
                    braraTixLayout.emojiView = new ImageView(context);
                    braraTixLayout.emojiView.setScaleType(ImageView.ScaleType.FIT_XY);
                    int width = anchor.getWidth();
                    int height = anchor.getHeight();
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    // Screen coordinates are shifted left by the float container's left margin so
                    // the rect is relative to that container; an anchor at (300, 1200), 100x80,
                    // with margin 40 gives Rect(260, 1200, 360, 1280).
                    int leftMargin = 0;
                    View floatContainer = PanelAccess.getFloatContainer();
                    if (null != floatContainer) {
                        // The container's params must be RelativeLayout.LayoutParams for this cast
                        // to succeed.
                        leftMargin = ((RelativeLayout.LayoutParams) floatContainer.getLayoutParams()).leftMargin;
                    }
                    if (anchor instanceof TextView) {
                        // A text anchor is copied as its rendered bitmap, so the drawing cache is
                        // built before it is read.
                        anchor.buildDrawingCache();
                        Bitmap drawingCache = anchor.getDrawingCache();
                        braraTixLayout.emojiView.setImageBitmap(drawingCache);
                        braraTixLayout.emojiRect = new Rect(location[0] - leftMargin, location[1], (location[0] + width) - leftMargin, location[1] + height);
                    }
                    if (anchor instanceof ImageView) {
                        Drawable background = ((ImageView) anchor).getDrawable();
                        braraTixLayout.emojiView.setImageDrawable(background);
                        braraTixLayout.emojiRect = new Rect(location[0] - leftMargin, location[1], (location[0] + width) - leftMargin, location[1] + height);

                    }
                    // A FrameLayout anchor is treated as a key background: its first child, if it
                    // is an ImageView, supplies the drawable and the size, and the counter text
                    // gets extra spaces below.
                    boolean isKeyBackground = anchor instanceof FrameLayout;
                    if (isKeyBackground) {
                        FrameLayout frameLayout = (FrameLayout) anchor;
                        if (frameLayout.getChildCount() > 0) {
                            View childAt = frameLayout.getChildAt(0);
                            if (childAt instanceof ImageView) {
                                Drawable b = ((ImageView) childAt).getDrawable();
                                braraTixLayout.emojiView.setImageDrawable(b);
                                width = childAt.getWidth();
                                height = childAt.getHeight();
                                int maxLeft = anchor.getWidth() - width - anchor.getPaddingLeft();
                                int maxRight = anchor.getHeight() - width - anchor.getPaddingRight();
                                int maxTop = anchor.getWidth() - height - anchor.getPaddingTop();
                                int maxBottom = anchor.getHeight() - height - anchor.getPaddingBottom();
                                braraTixLayout.emojiRect = new Rect(location[0] + maxLeft - leftMargin, location[1] + maxTop, (location[0] + width) + maxRight - leftMargin, location[1] + height + maxBottom);
                            }
                        }
                    }
                    braraTixLayout.anchorY = location[1];
                    braraTixLayout.animating = false;
                    // The copy is added at the anchor's size, or at the inner image's size for a
                    // key background.
                    ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(width, height);
                    braraTixLayout.addView(braraTixLayout.emojiView, p);
                    // Re-attached to the new view, pairing with the removal of the old view's
                    // listener above.
                    braraTixLayout.emojiView.getViewTreeObserver().addOnGlobalLayoutListener(braraTixLayout.layoutListener);
                    braraTixLayout.setup(context);
                    if (braraTixLayout.countView != null) {
                        int i2 = getInstance().count.get();
                        TextView textView = braraTixLayout.countView;
                        StringBuilder builder = new StringBuilder();
                        // A key background gets " x N  " with surrounding spaces; other anchors
                        // get "x N".
                        if (isKeyBackground) {
                            builder.append(" x ").append(i2).append("  ");
                        } else {
                            builder.append("x ").append(i2);
                        }
                        textView.setText(builder.toString());
                        // The counter is hidden at 99. The first count plays the 1.8 scale
                        // animation, whose end listener sets countAnimationEnded. Later counts
                        // play the 1.3 pulse only after that flag is set, so repeat pulses wait
                        // for the opening animation to end.
                        if (i2 == 99) {
                            braraTixLayout.hideCount();
                        } else if (i2 == 1) {
                            braraTixLayout.animateScale(braraTixLayout.countView, 1.8f, 1.0f, 1.8f, 1.0f, new AnimationEndListener(braraTixLayout), 200);
                        } else if (braraTixLayout.countAnimationEnded.get()) {
                            braraTixLayout.animateScale(braraTixLayout.countView, 1.3f, 1.0f, 1.3f, 1.0f, null, 150);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lazily creates the shared controller; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static BraraTixController getInstance() {
        if (null == instance) {
            synchronized (BraraTixController.class) {
                if (null == instance) {
                    instance = new BraraTixController();
                }
            }
        }
        return instance;
    }

    /**
     * Each controller builds one object for each task, so posting and removeCallbacks refer to the
     * same Runnable.
     */
    public BraraTixController() {
        delay = 200;
        running = new AtomicBoolean(false);
        count = new AtomicInteger(0);
        decreaseTask = new DelayDecreaseTask(this);
        showTask = new ShowEmojiTask(this);
    }

    public boolean isRunning() {
        return null != running && running.get();
    }

    /**
     * The running argument sets the flag and sound gates the side effects: stopping with sound
     * dispatches to the floating panel and resets the count to 0, and any call with sound posts
     * event 39 on the default EventBus.
     */
    public void setRunning(boolean running, boolean sound) {
        if (null != this.running) {
            this.running.set(running);
            if (!running && sound) {
                PanelAccess.dispatchToPanel(BoardType.FLOATING_EMOJI);
                count.set(0);
            }
        }
        if (sound) {
            TextBuilder.postEvent(39, null, EventBus.getDefault());
        }
    }
}
