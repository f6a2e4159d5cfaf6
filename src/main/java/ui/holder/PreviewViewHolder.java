/*
 * Caches the preview text, action background, action icon and selection icon views of one list
 * item, found once when the holder is created.
 */
package ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {
    
    public final TextView previewText;
    public final ImageView actionBackground;
    public final ImageView actionIcon;
    public final ImageView selectIcon;

    public PreviewViewHolder(@NonNull final View view) {
        super(view);
        // The target type is inferred from each field, so a view of another type throws
        // ClassCastException, and a missing id leaves the field null.
        previewText = view.findViewById(R.id.tvPreview);
        actionBackground = view.findViewById(R.id.ivActionBg);
        actionIcon = view.findViewById(R.id.ivAction);
        selectIcon = view.findViewById(R.id.ivSelect);
    }
}
