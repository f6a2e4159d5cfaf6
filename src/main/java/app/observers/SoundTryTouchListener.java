/*
 * Widens the seek bar's touch target on the keyboard sound tryout screen by forwarding touches
 * that land within 40 px above or below the bar, and inside its horizontal span, to the bar
 * itself.
 */
package app.observers;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.bralerix.sound.ui.KeyboardSoundTryActivity;

import app.ui.binding.TryoutKeyboardBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SoundTryTouchListener implements View.OnTouchListener {
    public final KeyboardSoundTryActivity activity;

    public SoundTryTouchListener(KeyboardSoundTryActivity keyboardSoundTryActivity) {
        this.activity = keyboardSoundTryActivity;
    }

    /**
     * Returns the bar's own result when a touch is forwarded, and false otherwise so the touched
     * view handles the event normally. Example: with a hit rect of left 20, top 500, right 700,
     * bottom 560, a touch at (300, 470) falls inside the 460 to 600 band and is forwarded with x
     * 280 and y 530.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        KeyboardSoundTryActivity keyboardSoundTryActivity = this.activity;
        KeyboardSoundTryActivity.Companion companion = KeyboardSoundTryActivity.Companion;
        Intrinsics.checkNotNullParameter(keyboardSoundTryActivity, "this$0");
        Rect rect = new Rect();
        ((TryoutKeyboardBinding) keyboardSoundTryActivity.getBinding()).seekBar.getHitRect(rect);
        // Touches near the seek bar are forwarded to it, centred vertically on the bar.
        return !(motionEvent.getY() >= ((float) (rect.top - 40)) && motionEvent.getY() <= ((float) (rect.bottom + 40)) && motionEvent.getX() >= ((float) rect.left) && motionEvent.getX() <= ((float) rect.right)) ? false : ((TryoutKeyboardBinding) keyboardSoundTryActivity.getBinding()).seekBar.onTouchEvent(MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), motionEvent.getX() - ((float) rect.left), ((float) rect.top) + (((float) rect.height()) / 2.0f), motionEvent.getMetaState()));
    }
}
