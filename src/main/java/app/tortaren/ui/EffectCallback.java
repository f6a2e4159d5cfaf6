/*
 * Ties a download's progress events to one effect row. The row's progress overlay is shown on
 * start and hidden on finish or on progress, and a progress event carrying a ButtonEffectItem
 * selects that effect through the owning adapter. A null progressLayout is skipped, so a holder
 * without that view is left untouched.
 */
package app.tortaren.ui;

import android.view.View;

import com.bralerix.tortaren.model.ButtonEffectItem;

import app.theme.custom.ItemViewHolder;

import java.util.Objects;

import app.download.progress.ProgressCallback;

public final class EffectCallback extends ProgressCallback {
    public final ButtonEffectAdapter owner;
    public final ItemViewHolder holder;

    @Override
    public final void onFinish() {
        Objects.requireNonNull(owner);
        if (holder.progressLayout != null) {
            holder.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onProgress(Object obj) {
        Objects.requireNonNull(owner);
        if (holder.progressLayout != null) {
            holder.progressLayout.setVisibility(View.GONE);
        }
        // Any other payload only hides the overlay.
        if (obj instanceof ButtonEffectItem) {
            owner.selectEffect((ButtonEffectItem) obj);
        }
    }

    public final void onStart() {
        Objects.requireNonNull(owner);
        if (holder.progressLayout != null) {
            holder.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    public EffectCallback(ButtonEffectAdapter adapter, ItemViewHolder itemViewHolder) {
        this.owner = adapter;
        this.holder = itemViewHolder;
    }

    public final void onCancel() {
        Objects.requireNonNull(owner);
    }
}
