package app.ui.handlers;

import androidx.annotation.NonNull;

public final class NullableDialogCallback implements h.g_2.d_2 {
    public final h.g_2.d_2 delegate = null;

    @Override
    public final void a(@NonNull h.g_2 dialog, @NonNull h.b action) {
        dialog.dismiss();
        if (delegate != null) {
            delegate.a(dialog, action);
        }
    }
}
