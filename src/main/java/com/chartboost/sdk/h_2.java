package com.chartboost.sdk;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.bralerix.plugin.keyboard.Keyboard;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import app.preview.KeyboardPreview;

/**
 * The decompiler's merged runnable (kind picks the lambda). Kind 2 is the keyboard preview's demo tap: it presses a
 * random letter key, shows the key's pop-up above it, and posts the preview's reset runnable, which lets the key go
 * and, while the preview plays, posts this one again. Kind 3 is TryoutKeyboardActivity's showPreviewRunnable: it
 * puts the focus on the page's test field and opens the soft keyboard on it.
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object target;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                KeyboardPreview preview = (KeyboardPreview) this.target;
                Keyboard keyboard = preview.keyboard;
                Keyboard.Key key = keyboard.letterKeys.get(preview.random.nextInt(keyboard.letterKeys.size()));
                key.pressed = true;
                preview.keyPopup = key;
                preview.keyboardView.invalidate();
                TextView popup = preview.popupText;
                popup.setText(key.label);
                popup.setGravity(Gravity.CENTER);
                popup.setTextSize(TypedValue.COMPLEX_UNIT_PX, key.height * preview.keyboardView.letterRatio);
                // the pop-up is as wide as the key and twice as tall, its bottom on the key's bottom
                ViewGroup.LayoutParams params = popup.getLayoutParams();
                params.width = key.width;
                params.height = key.height * 2;
                popup.setLayoutParams(params);
                popup.setX(preview.keyboardView.getLeft() + key.x);
                popup.setY(preview.keyboardView.getTop() + key.y - key.height);
                popup.setVisibility(View.VISIBLE);
                preview.handler.postDelayed(preview.resetRunnable, 300L);
                return;
            case 3: {
                TryoutKeyboardActivity activity = (TryoutKeyboardActivity) this.target;
                AppCompatEditText editText = activity.getBinding().editText;
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
                return;
            }
            default:
                return;
        }
    }
}
