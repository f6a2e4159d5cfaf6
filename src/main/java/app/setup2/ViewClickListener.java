/*
 * Routes one click handler to four different screens, picking the action by an integer type fixed
 * at construction and casting the stored target to the class that type expects. A target that does
 * not match its type fails with a ClassCastException on click, and each branch checks the target
 * for null before using it.
 */
package app.setup2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bralerix.ui.push.PushActivity;
import com.bralerix.ui.settings.AppSettingsActivity;
import dialog.DismissibleDialog;
import kotlin.jvm.internal.Intrinsics;
import theme.detail3.DownloadProgressDialogFragment;
import app.zalnovex.HomeFragment;

public final class ViewClickListener implements View.OnClickListener {
   public final int type;
   public final Object target;

   /**
    * Type 0 expects a SetupBottomSheet, 1 a HomeFragment, 2 a PushActivity, and any other value a
    * DownloadProgressDialogFragment.
    */
   public ViewClickListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         SetupBottomSheet sheet = (SetupBottomSheet) this.target;
         SetupBottomSheet.Companion factory = SetupBottomSheet.Companion;
         Intrinsics.checkNotNullParameter(sheet, "this$0");
         // Clicks at any step other than 2 do nothing; at step 2 the result code is set before
         // dismiss is called.
         if (sheet.step == 2) {
            sheet.resultCode = "result_step2";
            sheet.dismiss();
         }
         break;
      case 1:
         Fragment fragment = (HomeFragment) this.target;
         HomeFragment.Companion homeCompanion = HomeFragment.Companion;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         AppSettingsActivity.Companion settingsCompanion = AppSettingsActivity.Companion;
         // requireActivity throws if the fragment is not attached to an activity, so settings are
         // launched only from an attached fragment.
         FragmentActivity activity = fragment.requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         settingsCompanion.launch(activity);
         break;
      case 2:
         PushActivity pushActivity = (PushActivity) this.target;
         int pushState = PushActivity.pushState;
         Intrinsics.checkNotNullParameter(pushActivity, "this$0");
         pushActivity.handleButtonClick();
         break;
      default:
         DismissibleDialog downloadDialog = (DownloadProgressDialogFragment) this.target;
         DownloadProgressDialogFragment.Companion dialogCompanion = DownloadProgressDialogFragment.Companion;
         Intrinsics.checkNotNullParameter(downloadDialog, "this$0");
         downloadDialog.dismiss();
      }

   }
}
