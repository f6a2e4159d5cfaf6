/*
 * Shows a list of settings items in a RecyclerView, one row per entry of items. onCreateViewHolder
 * inflates the row layout and checks that its three child views exist. It wraps two of them in a
 * binding held by a SettingsViewHolder. onBindViewHolder then copies an item's icon and label into
 * that binding and attaches a MultiClickListener built from the adapter and the item.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

import kotlin.Unit;

import app.ui.binding.IconTextItemBinding;

import app.ui.handlers.MultiClickListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAdapter extends RecyclerView.Adapter {

    public Function1<? super SettingsItem, Unit> onItemClickListener;
    /**
     * Raw list that onBindViewHolder reads by position and getItemCount sizes; each entry is cast
     * to SettingsItem, so any other type fails at bind time.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        SettingsItem item = (SettingsItem) this.items.get(position);
        // A null entry leaves the row's views as they were, yet the row still gets a click
        // listener with a null item.
        if (item != null) {
            Drawable drawable = item.iconDrawable;
            // With no drawable the icon is not cleared, so a recycled row keeps the image of the
            // item it showed before.
            if (drawable != null) {
                viewHolder.binding.icon.setImageDrawable(drawable);
            }
            viewHolder.binding.label.setText(item.iconText);
        }
        viewHolder.itemView.setOnClickListener(new MultiClickListener(this, item, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SettingsViewHolder.Companion companion = SettingsViewHolder.Companion;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_settings,
                parent, false);
        // i always holds the ID being looked up, so the exception below names the first view that
        // is missing.
        int i = R.id.arrowIV;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.arrowIV);
        // The arrow view only has to exist; it is not passed into the binding.
        if (appCompatImageView != null) {
            i = R.id.iconIV;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iconIV);
            if (appCompatImageView2 != null) {
                i = R.id.nameTV;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.nameTV);
                if (appCompatTextView != null) {
                    IconTextItemBinding binding = new IconTextItemBinding(
                            (RelativeLayout) inflate, appCompatImageView2, appCompatTextView);
                    return new SettingsViewHolder(binding);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
