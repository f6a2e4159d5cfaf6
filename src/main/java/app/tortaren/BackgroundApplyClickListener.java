/*
 * Handles a tap on a background tile. It records the tapped background and its view holder on the
 * shared ThemeListAdapter, then takes one of two paths. If write-storage permission is still
 * needed, it starts the permission flow, either through a rationale dialog or a direct request,
 * and stops there. Otherwise it clears the tile's "new" marker and asks the adapter to apply the
 * background. Both paths log an image-crop event.
 */
package app.tortaren;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.tortaren.model.Background;
import com.bralerix.ui.BaseActivity;

import app.common.PermissionUtils;
import theme.button.TortaRenEvents;
import app.theme.custom.ThemeProgressViewHolder;

/**
 * Lives for one tile binding, pairing the adapter that owns the selection state with the
 * background and holder shown in that tile.
 */
public final class BackgroundApplyClickListener implements View.OnClickListener {
    public final ThemeListAdapter owner;
    public final Background background;
    public final ThemeProgressViewHolder binding;

    public BackgroundApplyClickListener(ThemeListAdapter themeListAdapter, Background background, ThemeProgressViewHolder themeProgressViewHolder) {
        this.owner = themeListAdapter;
        this.background = background;
        this.binding = themeProgressViewHolder;
    }

    @RequiresApi(api = 23)
    @Override
    public final void onClick(View view) {
        // A background with an empty or null image string ignores the tap, so nothing is recorded
        // on the adapter and nothing is logged.
        if (TextUtils.isEmpty(background.background)) {
            return;
        }
        ThemeListAdapter themeListAdapter = this.owner;
        // The selection is written to the adapter before any branch, and the rest of this method
        // reads it back from owner rather than from this listener's own fields.
        themeListAdapter.selectedBackground = background;
        themeListAdapter.currentHolder = binding;
        // The view's context must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) view.getContext();
            // The permission branch runs only when the two PermissionUtils checks report
            // write-storage as declared but not granted.
            if (PermissionUtils.hasDeclaredPermission(baseActivity, "android.permission.WRITE_EXTERNAL_STORAGE") && !PermissionUtils.isPermissionGranted(baseActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (this.owner.fragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    baseActivity.showConfirmDialog(view.getContext().getString(R.string.permission_rationale_write_external_storage_content, view.getContext().getString(R.string.app_name)), new PermissionRationaleListener(this.owner));
                } else {
                    // Request code 3 is the same code the rationale dialog's listener uses, so
                    // both routes reach the fragment's permission result under one code.
                    this.owner.fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                }

                // Logs "check_permission" and returns without applying; the background is not
                // applied on this tap.
                TortaRenEvents.logImageCropAction((Application) view.getContext().getApplicationContext(), this.owner.selectedBackground, "check_permission");
                return;
            }

            ThemeListAdapter themeListAdapter2 = this.owner;
            Background background = themeListAdapter2.selectedBackground;
            // Both the selection and the holder must be present before the marker is touched,
            // since the holder's newTag view is dereferenced below.
            if (background != null && themeListAdapter2.currentHolder != null) {

                Context context = view.getContext();
                // Stores false under the background's id as a string key in that preferences file,
                // and then hides the holder's new tag to match.
                context.getSharedPreferences("548464864", 0).edit().putBoolean(String.valueOf(background.id), false).apply();
                this.owner.currentHolder.newTag.setVisibility(View.GONE);
            }

        TortaRenEvents.logImageCropAction((Application) view.getContext().getApplicationContext(), this.owner.selectedBackground, "set_background");
        // Reached only when the permission branch was skipped.
        this.owner.applyBackground(view);
    }
}
