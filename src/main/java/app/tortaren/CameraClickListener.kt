/*
 * Handles a tap on the camera entry of the theme list: it clears TortaRenEvents.backgroundUrl,
 * logs the tap, then either calls launchPicker(0) or deals with the camera permission first. When
 * CAMERA is declared but not granted, that tap never opens the picker. It either shows a rationale
 * dialog or asks the system with request code 2.
 */
package app.tortaren

import android.Manifest
import android.app.Application
import android.view.View
import app.common.PermissionUtils
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.event.app.EventLogger
import com.bralerix.ui.BaseActivity
import theme.button.TortaRenEvents
import z3.EntryContainer

class CameraClickListener(val fragment: ThemeListAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.fragment.requireActivity()
        val app = view.context.applicationContext as Application
        TortaRenEvents.backgroundUrl = null
        EventLogger.logEvent("customized", "camera", "item", null)
        when {
            // Ask for the camera permission only when it is declared but not granted;
            // otherwise go ahead with picking the image.
            PermissionUtils.hasDeclaredPermission(activity, Manifest.permission.CAMERA) &&
                    !PermissionUtils.isPermissionGranted(activity, Manifest.permission.CAMERA) -> {
                // This is true when the system advises a rationale, such as after an earlier
                // denial. The dialog needs the host to be a BaseActivity, or the tap does nothing.
                if (fragment.fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    (activity as? BaseActivity)?.showConfirmDialog(
                        fragment.fragment.getString(
                            R.string.permission_rationale_camera_content,
                            fragment.fragment.getString(R.string.app_name)
                        ),
                        EntryContainer(fragment.fragment)
                    )

                } else {
                    // The answer arrives in the fragment's permission-result callback under
                    // request code 2.
                    fragment.fragment.requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        2
                    )
                }
            }

            else -> {
                fragment.fragment.launchPicker(0)
            }
        }
    }
}
