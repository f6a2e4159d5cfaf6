package com.bralerix.inputmethod.keyboard.emoji.braratix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

// The floating layer of the combo emoji: a copy of the held emoji (emojiView) floats up from the key (emojiRect) and
// fades, while the "x N" counter (countView) sits above the key.
public class BraraTixLayout extends RelativeLayout {

    public ImageView emojiView;
    public TextView countView;
    public Rect emojiRect;
    public int anchorY;
    public boolean animating;
    public final AtomicBoolean showing = new AtomicBoolean(false);
    public final AtomicBoolean countAnimationEnded = new AtomicBoolean(true);

    // Once the copied emoji is laid out, move it over the key and let it float up.
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            ImageView view = emojiView;
            if (view == null || emojiRect == null || animating) {
                return;
            }
            animating = true;
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int[] location = new int[2];
            getLocationOnScreen(location);
            view.setX(emojiRect.left);
            view.setY(emojiRect.top - location[1]);
            floatUp(view);
        }
    };

    public BraraTixLayout(Context context) {
        super(context);
    }

    public boolean isShowing() {
        return showing.get() && getVisibility() == View.VISIBLE;
    }

    // Adds the counter above the key the first time and marks the layer as shown.
    public void setup(Context context) {
        showing.set(true);
        if (countView == null || countView.getParent() != this) {
            countView = new TextView(context);
            countView.setTextColor(Color.WHITE);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            countView.setShadowLayer(4f, 0f, 1f, Color.BLACK);
            addView(countView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        countView.setVisibility(View.VISIBLE);
        if (emojiRect != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            countView.setX(emojiRect.right);
            countView.setY(Math.max(0, emojiRect.top - location[1] - emojiRect.height()));
        }
        countView.bringToFront();
    }

    public void hideCount() {
        if (countView != null) {
            countView.clearAnimation();
            countView.setVisibility(View.GONE);
        }
    }

    public void animateScale(View view, float fromX, float toX, float fromY, float toY, Animation.AnimationListener listener, long duration) {
        if (view == null) {
            return;
        }
        if (listener != null) {
            countAnimationEnded.set(false);
        }
        ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setAnimationListener(listener);
        view.startAnimation(scale);
    }

    // Removes what has floated away; hides the layer when nothing is left.
    public void refresh() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof ImageView && child != emojiView) {
                removeViewAt(i);
            }
        }
        if (emojiView == null && (countView == null || countView.getVisibility() != View.VISIBLE)) {
            showing.set(false);
            setVisibility(View.GONE);
        }
    }

    private void floatUp(final ImageView view) {
        float distance = Math.max(view.getHeight() * 2f, getHeight() / 3f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -distance));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(view);
                        if (emojiView == view) {
                            emojiView = null;
                        }
                        animating = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(set);
    }
}
