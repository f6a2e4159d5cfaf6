/*
 * Builds holders for title rows, where the inflated TextView serves as both the item view and the
 * text field that bind fills in.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TextPairBinding;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.TitleItem;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TitleHolder extends RecyclerView.ViewHolder {
    public final TextPairBinding binding;

    public TitleHolder(TextPairBinding binding) {
        super(binding.titleText);
        this.binding = binding;
    }

    /**
     * Sets the title text each time, but changes the colour only for dark items; for other items
     * the current text colour is left as it is.
     */
    public final void bind(TitleItem titleItem) {
        Intrinsics.checkNotNullParameter(titleItem, "titleItem");
        binding.subtitleText.setText(titleItem.getTitle());
        if (titleItem.getDark()) {
            binding.subtitleText.setTextColor(ContextCompat
                    .getColor(itemView.getContext(), R.color.primary_text_color));
        }
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        public final TitleHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View layout = inflater.inflate(R.layout.title_item, parent, false);
            Objects.requireNonNull(layout, "rootView");
            // The layout root must itself be a TextView; it is passed twice, so titleText and
            // subtitleText refer to one view.
            TextView titleText = (TextView) layout;
            TextPairBinding binding = new TextPairBinding(titleText, titleText);
            return new TitleHolder(binding);
        }
    }
}
