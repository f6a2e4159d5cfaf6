/*
 * Binding that gives each bound item view a click that first plays a bounce and then runs the
 * supplied click listener. One ScaleClickListener is built in the constructor and set on every
 * view this binder binds.
 */
package miratix;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import view.binding.ItemBinding;

public final class ClickBinder extends ItemBinding {

    public ScaleClickListener scaleListener;


    public ClickBinder(View.OnClickListener clickListener) {
        this.scaleListener = new ScaleClickListener(clickListener);
    }

    @Override
    public final void onBind(Object item) {
        holder.currentView.setOnClickListener(scaleListener);
    }

    @Override
    public final void onUnbind() {

    }

    public static final class ScaleClickListener implements View.OnClickListener {

        public final View.OnClickListener clickListener;

        public ScaleClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public final void onClick(View view) {
            // Scales both axes from 1 to 1.4 and back over 500 ms with overshoot. The wrapped
            // listener is called right away rather than after the animation ends, and a null
            // listener only animates.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.4f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f, 1.0f));
            animator.setDuration(500L);
            animator.setInterpolator(new OvershootInterpolator());
            animator.start();
            if (null != clickListener) {
                clickListener.onClick(view);
            }
        }
    }
}
