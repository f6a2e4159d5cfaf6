/*
 * Wraps a panel section whose hide-keyboard button passes its clicks to a TortaRenPanel.Listener.
 * The whole section is hidden as soon as the controller is built, and clicks are ignored when no
 * listener is set.
 */
package app.theme.custom;

import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class HideKeyboardButtonController implements View.OnClickListener {
    public TortaRenPanel.Listener listener;
    public View view;

    public HideKeyboardButtonController(View root, TortaRenPanel.Listener listener) {
        view = root;
        view.findViewById(R.id.button_effect_hide_keyboard).setOnClickListener(this);
        this.listener = listener;
        hide();
    }

    public final void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() != R.id.button_effect_hide_keyboard) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onHideKeyboard();

    }

}
