/*
 * Shows a report-result icon and title, falling back to a bundled drawable and string when iconRes
 * or textRes is zero, and opts into the base class's timed auto-dismiss so it closes itself 2000
 * ms after showing.
 */
package sticker.dialog;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.ikeyboard.theme.crystal.diamonds.R;

public class ReportResultDialog extends StickerDialogBase {
    /**
     * Zero selects the default; set both ids before the dialog is created, since bindContent reads
     * them inside onCreateDialog.
     */
    public int iconRes = 0;
    public int textRes = 0;

    @Override
    public void bindContent(View content) {
        AppCompatImageView icon = (AppCompatImageView) content.findViewById(R.id.icon);
        TextView text = (AppCompatTextView) content.findViewById(R.id.title);
        int iconId = this.iconRes;
        if (iconId == 0) {
            iconId = com.ikeyboard.theme.crystal.diamonds.R.drawable.sticker_2_shop_add_sucessful;
        }
        icon.setImageResource(iconId);
        Resources resources = this.resources;
        int textId = this.textRes;
        if (textId == 0) {
            textId = com.ikeyboard.theme.crystal.diamonds.R.string.sticker2_store_sticker_detail_report_result_successful;
        }
        text.setText(resources.getString(textId));
    }

    @Override
    public final boolean autoDismiss() {
        return true;
    }

    @Override
    public final int getAutoDismissDelay() {
        // Milliseconds passed to postDelayed from the dialog's onShow listener.
        return 2000;
    }

    @Override
    public final int getLayoutRes() {
        return com.ikeyboard.theme.crystal.diamonds.R.layout.dialogfg_sticker2_detail_report_result;
    }
}
