/*
 * Same icon and title binding as ReportResultDialog, keeping its 2000 ms auto-dismiss, but the
 * icon is loaded as a Drawable through the content view's context resources, and a failing custom
 * icon id is caught instead of thrown.
 */
package sticker.dialog;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.ikeyboard.theme.crystal.diamonds.R;

public class ReportResultFallbackDialog extends ReportResultDialog {
    @Override
    public final void bindContent(View content) {
        AppCompatImageView icon = (AppCompatImageView) content.findViewById(R.id.icon);
        TextView text = (AppCompatTextView) content.findViewById(R.id.title);
        int iconId = this.iconRes;
        if (iconId == 0) {
            // The bundled default drawable is loaded without a try block.
            icon.setImageDrawable(content.getContext().getResources().getDrawable(com.ikeyboard.theme.crystal.diamonds.R.drawable.sticker_2_shop_add_sucessful));
        } else {
            // An invalid custom icon leaves the image unchanged
            try {
                icon.setImageDrawable(content.getContext().getResources().getDrawable(iconId));
            } catch (Exception ignored) {
            }
        }
        // The title path has no such guard, so an unknown textRes still throws from getString.
        Resources resources = this.resources;
        int textId = this.textRes;
        if (textId == 0) {
            textId = com.ikeyboard.theme.crystal.diamonds.R.string.sticker2_store_sticker_detail_report_result_successful;
        }
        text.setText(resources.getString(textId));
    }
}
