package app.theme.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import r8.ViewHolderBase;

/** The header row of a group of the grouped theme lists (layout theme_list_group_item): title, sync state and expand arrow. */
public final class ThemeGroupHeaderHolder extends ViewHolderBase {
    public final View container;
    public final View containerLayout;
    public final TextView titleText;
    public final ImageView syncIcon;
    public final TextView syncText;
    public final View divider;
    public final ExpandIndicator indicator;

    public ThemeGroupHeaderHolder(View itemView) {
        super(itemView);
        container = itemView;
        containerLayout = itemView.findViewById(R.id.group_container);
        titleText = itemView.findViewById(R.id.group_title);
        syncIcon = itemView.findViewById(R.id.group_sync_icon);
        syncText = itemView.findViewById(R.id.group_sync_text);
        divider = itemView.findViewById(R.id.group_divider);
        indicator = itemView.findViewById(R.id.group_indicator);
    }
}
