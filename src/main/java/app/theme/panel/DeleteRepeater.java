/*
 * Sends KEYCODE_DEL, then reposts itself on the shared app handler after 100 ms, so deletion
 * repeats until a caller removes its callbacks; removing first keeps at most one pending run.
 */
package app.theme.panel;

import android.view.KeyEvent;

import app.ime.input.InputController2;

import appcontext.AppContextHolder;

public final class DeleteRepeater implements Runnable {

    @Override
    public void run() {
        AppContextHolder.getInstance().getHandler().removeCallbacks(this);
        InputController2.INSTANCE.sendKeyPress(KeyEvent.KEYCODE_DEL);
        AppContextHolder.getInstance().getHandler().postDelayed(this, 100L);
    }
}
