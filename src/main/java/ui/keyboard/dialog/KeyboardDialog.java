package ui.keyboard.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ikeyboard.theme.crystal.diamonds.R;

import ui.panel.OnClickDispatcher;

/** A notice about the keyboard: its title and message, and a close button that dismisses it (OnClickDispatcher kind 1). */
public class KeyboardDialog extends DialogFragment {
    public static final Companion companion = new Companion();

    public static final class Companion {
        public final KeyboardDialog newInstance(String title, String message) {
            KeyboardDialog dialog = new KeyboardDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_keyboard_notice, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.keyboard_dialog_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.keyboard_dialog_message)).setText(args.getString("message"));
        view.findViewById(R.id.keyboard_dialog_close).setOnClickListener(new OnClickDispatcher(this, 1));
        return view;
    }
}
