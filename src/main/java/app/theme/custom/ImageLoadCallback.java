package app.theme.custom;

import a1.t_2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public final class ImageLoadCallback implements n1.g_2<Drawable> {

    public final ButtonItemViewHolder holder;

    public ImageLoadCallback(ButtonItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a(Drawable resource) {
        holder.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void b(@Nullable t_2 e) {
    }
}
