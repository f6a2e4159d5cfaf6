/*
 * Touch handler for suggestion text views. On press it shows a key preview over the view and posts
 * event 18. On release it sends the preview handler message 0 after 70 ms and posts the view's
 * text as event 17 through PostTextEventRunnable.
 */
package me;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.event.EventMsg;
import app.inputmenu.KeyPreviewController;
import app.keyboard.ui.PanelAccess;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.greenrobot.eventbus.EventBus;

public final class SuggestionTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        KeyboardView keyboardView = PanelAccess.getKeyboardView();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every other action is consumed with no
        // effect.
        if (event.getAction() == 0) {
            if (keyboardView != null) {
                // A single character gets a preview 1.2 times the view height with text size 0;
                // for example, a 50 px view gives a 60 px preview.
                int height = (int) (((double) view.getHeight()) * 1.2d);
                int textSize = 0;
                AppCompatTextView appCompatTextView = (AppCompatTextView) view;
                // longer texts get a preview as tall as the view, drawn at the view's text size
                if (appCompatTextView.getText().length() > 1) {
                    textSize = (int) appCompatTextView.getTextSize();
                    height = view.getHeight();
                }
                keyboardView.keyPreviewController.showKeyPreview(null, appCompatTextView.getText().toString(), (int) view.getX(), (int) view.getY(), view.getWidth(), height, textSize);
            }
            EventBus.getDefault().post(new EventMsg(18, new EventMsg.EventParams()));
        } else if (event.getAction() == 1) {
            if (!(keyboardView == null)) {
                KeyPreviewController keyPreviewController = keyboardView.keyPreviewController;
                keyPreviewController.handler.sendMessageDelayed(keyPreviewController.handler.obtainMessage(0), 70);
            }
            String charSequence = ((AppCompatTextView) view).getText().toString();
            // A Handler on the calling thread's looper posts the text event, so it runs after this
            // touch handling returns.
            new Handler().post(new PostTextEventRunnable(charSequence));
        }
        // Returning true consumes every event, so the view never performs a click of its own.
        return true;
    }
}
