/*
 * One click listener class serves four unrelated buttons, and kind chooses which: 0 dispatches the
 * clipboard board type to the panel, 1 dismisses a SetupBottomSheet on its first step, 2 starts
 * SetupWizardDialogActivity with a warning-bar extra, and any other kind toggles edit mode in a
 * MyDownloadFragment. owner is cast to the type its kind expects, so callers must pair the two
 * correctly or the cast throws ClassCastException.
 */
package app.keyboard.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

import app.panel.BoardType;
import app.ui.binding.ContentTabBinding;
import download.tabs.MyDownloadFragment;
import app.setup2.SetupBottomSheet;
import app.keyboard.ui.PanelAccess;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; owner's runtime type must match it.
     */
    public final int kind;
    public final Object owner;

    public SwitchClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    PanelAccess.dispatchToPanel(BoardType.BOARD_CLIPBOARD);
                    return;
                }
            case 1:
                {
                    SetupBottomSheet target = (SetupBottomSheet) this.owner;
                    // Clicks on any other step do nothing. On step 1 the result code is set before
                    // dismiss, so it is already in place when the sheet closes.
                    if (target.step == 1) {
                        target.resultCode = "result_step1";
                        target.dismiss();
                    }
                    return;
                }
            case 2:
                {
                    Context context = (Context) this.owner;
                    Intent intent = new Intent(context, SetupWizardDialogActivity.class);
                    intent.putExtra("extra_warning_bar", true);
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                    return;
                }
            default:
                {
                    MyDownloadFragment fragment = (MyDownloadFragment) this.owner;
                    // Nothing happens until the fragment has a current page. The label text
                    // decides the direction: if it reads the menu_edit string, edit mode turns on
                    // and download_edit is logged with the page type name when that name is
                    // non-empty. Any other label turns edit mode off, and setEditMode then applies
                    // the new flag.
                    if (fragment.currentPage != null) {
                        ViewBinding binding = fragment.binding;
                        // the title button toggles between edit and done
                        if (((ContentTabBinding) binding).stickerName.getText().toString().equals(fragment.getString(R.string.menu_edit))) {
                            fragment.editMode = true;
                            String s = fragment.getPageTypeName();
                            if (!TextUtils.isEmpty(s)) {
                                fragment.getContext();
                                EventLogger.logEvent("download_edit", s, "click", null);
                            }
                        } else {
                            fragment.editMode = false;
                        }
                        fragment.setEditMode(fragment.editMode);
                    }
                    return;
                }
        }
    }
}
