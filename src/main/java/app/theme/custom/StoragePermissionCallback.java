package app.theme.custom;

import androidx.annotation.NonNull;

public final class StoragePermissionCallback implements h.g_2.d_2 {
    public final ButtonItemViewHolder holder;

    public StoragePermissionCallback(ButtonItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a(@NonNull h.g_2 dialog, @NonNull h.b which) {
        holder.permissionHost.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
    }
}
