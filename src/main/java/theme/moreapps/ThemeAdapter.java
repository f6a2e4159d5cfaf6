/*
 * Adapter for the more-apps list: it owns a raw list of ThemeItem rows, inflates one row layout
 * per holder, and binds each position by casting the holder to BaseThemeHolder. The same click
 * callback is handed to every holder it creates.
 */
package theme.moreapps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.ThemeItem;

import java.util.ArrayList;

import app.ui.binding.ItemTextIconBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThemeAdapter extends RecyclerView.Adapter {
    public final Function1 onItemClick;
    /**
     * Callers fill and replace this list directly; the adapter never notifies RecyclerView of
     * changes, so whoever edits it must do so.
     */
    public final ArrayList themes = new ArrayList();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseThemeHolder baseThemeHolder = (BaseThemeHolder) holder;
        // The element is cast to ThemeItem, so any other object placed in the list throws at bind
        // time.
        Object obj = this.themes.get(position);
        baseThemeHolder.bind((ThemeItem) obj);
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and becomes a ThemePreviewHolder.
        Function1 itemClick = this.onItemClick;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item, parent, false);
        // id follows the lookup in progress, so the exception below names whichever of nameTV or
        // previewIV was missing.
        int id = R.id.nameTV;
        TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.nameTV);
        if (nameView != null) {
            id = R.id.previewIV;
            ImageView previewView = (ImageView) ViewBindings.findChildViewById(view, R.id.previewIV);
            if (previewView != null) {
                ItemTextIconBinding binding = new ItemTextIconBinding((FrameLayout) view, nameView, previewView);
                return new ThemePreviewHolder(binding, itemClick);
            }
        }
        // Reached only when a required child view is absent from the inflated layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ThemeAdapter(Function1<? super ThemeItem, Unit> onItemClick) {
        this.onItemClick = (Function1) onItemClick;
    }
}
