package observers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.ui.binding.KeyboardTryoutBinding;

// Decompiled observer lambdas of the try-out page; the kind says which.
public final class TryoutObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public TryoutObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 7: {
                // the theme was applied (true) or could not be found (false)
                TryoutKeyboardActivity activity = (TryoutKeyboardActivity) target;
                KeyboardTryoutBinding binding = activity.getBinding();
                if (Boolean.TRUE.equals(value)) {
                    binding.toolBar.refreshCurrentTheme();
                    binding.actionText.setText(R.string.action_applied_title);
                    activity.refreshPreview();
                } else {
                    Toast.makeText(activity, R.string.tryout_theme_missing, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                return;
        }
    }
}
