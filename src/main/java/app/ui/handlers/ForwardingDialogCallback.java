package app.ui.handlers;

import androidx.annotation.NonNull;

public final class ForwardingDialogCallback implements h.g_2.d_2 {
    public final h.g_2.d_2 delegate;

    public ForwardingDialogCallback(h.g_2.d_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(@NonNull h.g_2 dialog, @NonNull h.b action) {
        dialog.dismiss();
        delegate.a(dialog, action);
    }
}
