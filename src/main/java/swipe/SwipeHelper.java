package swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-reveal for list rows: a row whose holder is {@link Swipeable} slides its content view sideways under the
 * finger to uncover its action buttons (as wide as {@link Swipeable#getActionWidth()}). Let go past half of that, or
 * flung fast enough, it stays open; otherwise it slides back. One row is open at a time; touching the list elsewhere,
 * scrolling it or the row leaving the screen closes it.
 */
public class SwipeHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {

    /** A row that can be swiped open. */
    public interface Swipeable {
        /** The part of the row that takes taps while it is closed. */
        View getClickView();

        /** The part of the row that slides. */
        View getContentView();

        /** How far the row opens, in pixels. */
        float getActionWidth();
    }

    /** A row sliding by itself to open or closed. */
    public final class RecoverAnimation extends AnimatorListenerAdapter {
        public final RecyclerView.ViewHolder viewHolder;
        public final ValueAnimator animator;

        public RecoverAnimation(RecyclerView.ViewHolder viewHolder, float from, float to) {
            this.viewHolder = viewHolder;
            animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(200L);
            animator.addUpdateListener(a -> callback.setTranslation(viewHolder, (Float) a.getAnimatedValue()));
            animator.addListener(this);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            recoverAnimations.remove(this);
        }
    }

    /** Swipes toward the start only (the actions sit at the end of the row). */
    public static final int SWIPE_MODE_START = 2;

    public final SwipeCallback callback;
    public RecyclerView recyclerView;
    public final List<RecoverAnimation> recoverAnimations = new ArrayList<>();
    public VelocityTracker velocityTracker;
    public float swipeEscapeVelocity;
    public float maxSwipeVelocity;
    public int touchSlop;
    public int swipeMode = SWIPE_MODE_START;

    /** The row being swiped, and the row left open. */
    public RecyclerView.ViewHolder swiping;
    public RecyclerView.ViewHolder opened;
    float downX;
    float downY;
    float startTranslation;

    public final RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = e.getX();
                    downY = e.getY();
                    obtainVelocityTracker();
                    velocityTracker.addMovement(e);
                    if (opened != null && !isOnActions(opened, e)) {
                        // a touch outside the open row's buttons closes it and goes no further
                        close(opened);
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(e);
                    }
                    if (swiping != null) {
                        return true;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        View child = rv.findChildViewUnder(downX, downY);
                        RecyclerView.ViewHolder holder = child != null ? rv.getChildViewHolder(child) : null;
                        if (holder instanceof Swipeable) {
                            startSwipe(holder);
                            return true;
                        }
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    releaseVelocityTracker();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (velocityTracker != null) {
                velocityTracker.addMovement(e);
            }
            if (swiping == null) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    releaseVelocityTracker();
                }
                return;
            }
            float width = ((Swipeable) swiping).getActionWidth();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    float translation = startTranslation + e.getX() - downX;
                    if (swipeMode == SWIPE_MODE_START) {
                        translation = Math.max(-width, Math.min(0f, translation));
                    } else {
                        translation = Math.max(-width, Math.min(width, translation));
                    }
                    callback.setTranslation(swiping, translation);
                    return;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    float velocity = 0f;
                    if (velocityTracker != null) {
                        velocityTracker.computeCurrentVelocity(1000, maxSwipeVelocity);
                        velocity = velocityTracker.getXVelocity();
                    }
                    RecyclerView.ViewHolder holder = swiping;
                    swiping = null;
                    float translation = callback.getTranslation(holder);
                    boolean open = velocity < -swipeEscapeVelocity
                            || (velocity <= swipeEscapeVelocity && translation < -width / 2f);
                    if (open) {
                        animate(holder, translation, -width);
                        opened = holder;
                    } else {
                        animate(holder, translation, 0f);
                    }
                    releaseVelocityTracker();
                    return;
                }
                default:
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public SwipeHelper(SwipeCallback callback) {
        this.callback = callback;
    }

    void startSwipe(RecyclerView.ViewHolder holder) {
        if (opened != null && opened != holder) {
            close(opened);
        }
        endRecoverAnimation(holder);
        swiping = holder;
        opened = null;
        startTranslation = callback.getTranslation(holder);
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    /** Slides an open row back. */
    public void close(RecyclerView.ViewHolder holder) {
        if (opened == holder) {
            opened = null;
        }
        animate(holder, callback.getTranslation(holder), 0f);
    }

    /** Closes the open row, if any. */
    public void closeOpened() {
        if (opened != null) {
            close(opened);
        }
    }

    boolean isOnActions(RecyclerView.ViewHolder holder, MotionEvent e) {
        View content = ((Swipeable) holder).getContentView();
        Rect rect = new Rect();
        holder.itemView.getHitRect(rect);
        int actionsLeft = rect.left + Math.round(content.getRight() + callback.getTranslation(holder));
        return rect.contains((int) e.getX(), (int) e.getY()) && e.getX() >= actionsLeft;
    }

    void animate(RecyclerView.ViewHolder holder, float from, float to) {
        endRecoverAnimation(holder);
        RecoverAnimation animation = new RecoverAnimation(holder, from, to);
        recoverAnimations.add(animation);
        animation.animator.start();
    }

    void endRecoverAnimation(RecyclerView.ViewHolder holder) {
        for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
            RecoverAnimation animation = recoverAnimations.get(i);
            if (animation.viewHolder == holder) {
                recoverAnimations.remove(i);
                animation.animator.cancel();
            }
        }
    }

    void obtainVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
    }

    void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder == null) {
            return;
        }
        if (holder == swiping) {
            swiping = null;
        }
        if (holder == opened) {
            opened = null;
        }
        endRecoverAnimation(holder);
        callback.clearView(holder);
    }
}
