/*
 * Shows a frameless, transparent dialog that guides the user through two keyboard setup steps and
 * reports back to its host. The step passed to newInstance is read in initViews and handed to
 * updateSteps, which styles each step row as finished, selected or pending. setListeners attaches
 * the row click handlers and fills the ad container, and onViewCreated stretches the sheet to full
 * height. Whenever the view is torn down, resultCode is posted as a fragment result under
 * "request_code_setup".
 */
package app.setup2

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ikeyboard.theme.crystal.diamonds.R
import ad.loader2.AdLoaderRegistry
import app.keyboard.module.SwitchClickListener
import app.ui.binding.KeyboardSettingsBinding
import base.BindingDialogFragment
import util.DensityUtils

class SetupBottomSheet : BindingDialogFragment<KeyboardSettingsBinding>() {
    /**
     * Set in onAttach only when the host activity implements Callback. Otherwise it stays null and
     * the execute call in initViews is skipped.
     */
    var listener: Callback? = null
    /**
     * Holds the step last applied by updateSteps. Any value other than 2 or 3 is drawn as step 1.
     */
    @JvmField var step = 1
    /**
     * Nothing in this class assigns it, so unless other code sets it, onDestroyView posts an empty
     * string.
     */
    @JvmField var resultCode = ""

    companion object {
        /**
         * These bundle keys must match the ones read in initViews, where a missing step falls back
         * to 1.
         */
        fun newInstance(setup: Int, themeName: String): SetupBottomSheet {
            val bottomSheetFragment = SetupBottomSheet()
            val args = Bundle().apply {
                putInt("key_setup_value", setup)
                putString("key_theme_name", themeName)
            }
            bottomSheetFragment.arguments = args
            return bottomSheetFragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): KeyboardSettingsBinding {
        return KeyboardSettingsBinding.inflate(inflater, parent, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is Callback) {
            listener = activity as? Callback
        }
    }

    override fun onDestroyView() {
        val bundle = Bundle().apply {
            putString("result_code_setup", resultCode)
        }
        // Runs on every view teardown, so a host listening for this key can receive it more than
        // once if the view is recreated.
        setFragmentResult("request_code_setup", bundle)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called here because a DialogFragment's style has to be set before its dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.TransparentBottomDialog)
    }

    override fun initViews() {
        arguments?.let {
            step = it.getInt("key_setup_value", 1)
            val themeName = it.getString("key_theme_name", "")
        }
        // The title is formatted with the ime_name string, not with the theme name from the
        // arguments.
        binding.tvThemeName.text = getString(R.string.kb_setup_title_theme_name, getString(R.string.ime_name))
        // Dismissing here tears the view down, which posts the fragment result from onDestroyView.
        binding.blocking.setOnClickListener { dismiss() }
        updateSteps(step)
        listener?.execute()
    }

    /**
     * For example, with setup 2, row 1 gets the finish text, background and icon, row 2 gets the
     * select styling and becomes clickable, and the step 2 icon is then hidden below.
     */
    private fun updateSteps(setup: Int) {
        step = setup
        when(setup) {
            2 -> {
                markStepFinished(binding.llStep1, binding.step1, binding.ivStep1Finish, 1)
                markStepSelected(binding.llStep2, binding.step2, 2)
            }

            3 -> {
                markStepFinished(binding.llStep1, binding.step1, binding.ivStep1Finish, 1)
                markStepFinished(binding.llStep2, binding.step2, binding.ivStep2Finish, 2)
                // Both steps are done, so the second finish icon stays visible.
                return
            }

            else ->{
                markStepSelected(binding.llStep1, binding.step1, 1)
                DensityUtils.hide(binding.ivStep1Finish)
                // Row 2 shows its enable text but stays non-clickable until step 1 is finished.
                binding.llStep2.let {
                    binding.step2.text = getString(R.string.kb_setup_start_text_enable, 2)
                    it.setBackgroundResource(R.drawable.bg_keyboard_step_enable)
                    it.isClickable = false
                    it.isFocusable = false
                }
            }
        }
        // Only the step-2 and default branches reach this line, because the step-3 branch returns
        // first.
        DensityUtils.hide(binding.ivStep2Finish)
    }

    /**
     * A finished row is made non-clickable, so a completed step cannot be started again from this
     * sheet.
     */
    private fun markStepFinished(
        group: ViewGroup,
        textView: AppCompatTextView,
        imageView: AppCompatImageView,
        step: Int
    ) {
        textView.text = getString(R.string.kb_setup_start_text_finish, step)
        textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.bg_kb_setup_finish_text_color))
        group.let {
            it.setBackgroundResource(R.drawable.bg_keyboard_step_finish)
            it.isClickable = false
            it.isFocusable = false
        }
        imageView.visibility = View.VISIBLE
    }

    /**
     * This is the only styling path that makes a row clickable.
     */
    private fun markStepSelected(group: ViewGroup, textView: AppCompatTextView, step: Int) {
        textView.text = getString(R.string.kb_setup_start_text_select, step)
        group.let {
            it.setBackgroundResource(R.drawable.bg_keyboard_step_select)
            it.isClickable = true
            it.isFocusable = true
        }
    }

    override fun setListeners() {
        val activity = requireActivity()
        AdLoaderRegistry.instance.createViewFor(
            binding.adContainer,
            "native5",
            null,
            activity
        )
        AdLoaderRegistry.instance.showOid(activity, "native5", null)
        // Handlers are attached to both rows unconditionally. Whether a tap gets through depends
        // on the clickable flags set by updateSteps.
        binding.llStep1.setOnClickListener(SwitchClickListener(this, 1))
        binding.llStep2.setOnClickListener(ViewClickListener(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Assumes the parent is the bottom-sheet container. BottomSheetBehavior.from throws if
            // the parent has no such behavior, and the catch then leaves the sheet at its default
            // size.
            val bottomSheet = view.parent as View
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the full screen height makes the sheet open fully
            // expanded rather than partly peeked.
            behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        } catch (exception: Exception) {
        }
    }
}
