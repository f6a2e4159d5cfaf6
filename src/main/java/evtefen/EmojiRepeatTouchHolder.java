/*
 * Binds the fun panel's bottom image view to a touch listener that acts as a held backspace. Each
 * press deletes once, then starts a RepeatThread. The thread sleeps in fixed steps and, once the
 * start timeout has passed, calls onBackspace on every step. It stops on release, on cancel, or at
 * a 30 second cap. The listener and thread coordinate through the repeatThread field and the
 * thread's stopped flag, guarded by the listener's lock.
 */
package evtefen;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import appcontext.AppContextHolder;
import app.sticker.KeyActionListener;
import ime.session.InputSession;
import app.keyboard.ui.PanelAccess;

public final class EmojiRepeatTouchHolder extends FunBaseHolder {

    /**
     * Touch, not click, drives this key; the bindModel below never registers this holder as a
     * click listener.
     */
    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void bindModel(FunModel funModel) {
        View view = holder.findView(R.id.fun_bottom_image);
        RepeatTouchListener touchListener = new RepeatTouchListener(view.getContext());
        // Stays KeyActionListener.EMPTY unless the keyboard view supplies a listener.
        KeyActionListener actionListener = PanelAccess.getKeyboardView().getActionListener();
        if (actionListener != null) {
            touchListener.actionListener = actionListener;
        }
        view.setOnTouchListener(touchListener);
    }

    public static final class RepeatTouchListener implements View.OnTouchListener {
        /**
         * Defaults to EMPTY so onBackspace can be called before a real listener is assigned.
         */
        public KeyActionListener actionListener = KeyActionListener.EMPTY;
        public RepeatThread repeatThread;
        public final long repeatInterval;
        public final long repeatStartTimeout;

        public RepeatTouchListener(Context context) {
            Resources resources = context.getResources();
            // Both values are used as milliseconds by the repeat loop and Thread.sleep.
            repeatStartTimeout = resources.getInteger(R.integer.config_key_repeat_start_timeout);
            repeatInterval = resources.getInteger(R.integer.config_key_repeat_interval);
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // 0 = down, 1 = up, 3 = cancel
            if (action != 0) {
                // Up or cancel stops the running thread through its flag and consumes the event;
                // other actions such as move are not consumed.
                if (action == 1 || action == 3) {
                    synchronized (RepeatTouchListener.this) {
                        repeatThread.stopped = true;
                        repeatThread = null;
                    }
                    return true;
                }
                return false;
            } else {
                // The first delete happens immediately on press; the thread only adds repeats.
                actionListener.onBackspace();
                synchronized (this) {
                    // A thread still running from an earlier press is stopped before a new one
                    // replaces it, so only the latest thread keeps repeating.
                    if (repeatThread != null) {
                        synchronized (RepeatTouchListener.this) {
                            repeatThread.stopped = true;
                            repeatThread = null;
                        }
                    }
                    repeatThread = new RepeatThread();
                    repeatThread.start();
                }
                return true;
            }
        }

        public final class RepeatThread extends Thread {
            /**
             * Set by onTouch to end the loop at its next check.
             */
            public boolean stopped = false;

            @Override
            public final void run() {
                // Repeating is skipped when the focused editor belongs to this app's own package,
                // so only the press delete happens there.
                EditorInfo editorInfo = InputSession.instance.currentEditorInfo();
                Context context = AppContextHolder.getInstance().getContext();
                if (editorInfo != null && context != null) {
                    String packageName = editorInfo.packageName;
                    if (packageName != null && packageName.equals(context.getPackageName())) {
                        return;
                    }
                }

                // The counter advances by repeatInterval each pass and stops at 30000 ms. For
                // example, with a 400 ms start timeout and a 50 ms interval, repeats begin on the
                // pass at 450 ms.
                for (int currentMill = 0; (long) currentMill < 30000L && !stopped; currentMill = currentMill + (int) repeatInterval) {
                    if ((long) currentMill > repeatStartTimeout) {
                        actionListener.onBackspace();
                    }

                    try {
                        // An interrupted sleep is only logged; the loop then checks stopped and
                        // continues.
                        Thread.sleep(repeatInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
