package app.theme.sound;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.handlers.BaseTrackedFragment;
import theme.button.Refreshable;

public class SoundPickerFragment extends BaseTrackedFragment  {
    public Refreshable listener;
    public final void notifyListener() {
        if (listener != null) {
            listener.refresh();
        }
    }
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Refreshable) {
            listener = (Refreshable) context;
        }
    }
}
