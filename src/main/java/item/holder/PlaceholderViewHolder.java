/*
 * Row holder built from tryout_chat_title_item. create inflates the layout without attaching it to
 * the parent and wraps the LinearLayout root and its two text views in a LinearTextBinding.
 */
package item.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.ui.binding.LinearTextBinding;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();
    public final LinearTextBinding binding;

    public PlaceholderViewHolder(LinearTextBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    /** The holder of a try-out chat row, inflated into the list. */
    public static PlaceholderViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tryout_chat_title_item, parent, false);
        // The binding takes the text views in a fixed order, tvChatTime before tvChatTitle, and
        // the root must be a LinearLayout or the cast throws.
        return new PlaceholderViewHolder(new LinearTextBinding((LinearLayout) view, (AppCompatTextView) view.findViewById(R.id.tvChatTime),
                (AppCompatTextView) view.findViewById(R.id.tvChatTitle)));
    }

    public static final class Companion {}
}
