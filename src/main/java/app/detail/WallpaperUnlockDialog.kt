/*
 * Bottom sheet that shows the "native5" ad and reacts to a SetAsViewModel shared with the host
 * activity. initViews attaches the ad view to the frame layout, subscribes to the lockscreen and
 * wallpaper data, and wires the content row click. onViewCreated removes the sheet's white
 * background and opens it at full screen height.
 */
package app.detail

import ad.loader2.AdLoaderRegistry
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.observers2.UiEventObserver
import app.observers2.UiStateObserver
import app.ui.binding.LoadingStateBinding
import base.BindingDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class WallpaperUnlockDialog : BindingDialogFragment<LoadingStateBinding>() {

    /**
     * Scoped to the activity, so state outlives the dialog and is shared with other screens using
     * it.
     */
    val viewModel by activityViewModels<SetAsViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LoadingStateBinding {
        return LoadingStateBinding
            .inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.frameLayout.also { container ->
            AdLoaderRegistry.instance.run {
                // The ad view is created in the container before showOid displays the same
                // "native5" placement.
                createViewFor(container, "native5", null, requireActivity())
                showOid(requireActivity(), "native5", null)
            }
        }
        // Observers use viewLifecycleOwner, so they stop when the dialog's view is destroyed.
        viewModel.lockscreen.observe(viewLifecycleOwner, UiEventObserver(this, 3))
        viewModel.wallpaper.observe(viewLifecycleOwner, UiStateObserver(this, 4))
        binding.contentRow.setOnClickListener(ClickHandler(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // remove white background of view for bottom-sheet
        try {
            (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
            val metrics = Resources.getSystem().displayMetrics
            // Peek height equals the whole display height, so the sheet opens fully visible; if
            // the parent is not a bottom sheet, the exception is swallowed and the transparent
            // background, already set, stays.
            BottomSheetBehavior.from(view.parent as View).peekHeight = metrics.heightPixels
        } catch(e: Exception) { }
    }

    // NO OP
    fun releaseResources() { }

    companion object
}
