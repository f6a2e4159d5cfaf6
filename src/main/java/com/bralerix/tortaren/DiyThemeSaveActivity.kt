/*
 * Shows the finished DIY keyboard theme as a preview and offers three ways out: close, unlock
 * through a rewarded ad, or apply. onCreate wires the click targets, builds a TortaRenPanel over
 * the preview and hides its editing panels, then subscribes one observer per ThemeDetailViewModel
 * LiveData, starts the ad slots and logs a show event. A rewarded-ad listener, added in onCreate
 * and removed in onDestroy, saves the theme on reward, stores the resulting repository in the view
 * model and moves the action to APPLY. The apply button then hands that stored repository to
 * ThemeManager, so applying depends on the reward having arrived first.
 */
package com.bralerix.tortaren

import ad.loader2.AdLoaderRegistry
import analytics.AnalyticsHelper
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.event.app.EventLogger
import com.bralerix.plugin.manager.App
import theme.button.ErrorToastObserver
import theme.button.PreviewObserver
import theme.button.TortaRenEvents
import theme.button.ThemeSaveResultCallback
import app.ui.binding.DiyThemeSaveBinding as FabPanelBinding
import theme.detail.ThemeAction
import theme.detail.ThemeDetailViewModel
import app.sound.viewmodel.SoundViewModelFactory as ViewModelFactory
import app.ime.AudioHapticManager
import launcher.LaunchUtils as LauncherUtils
import ads.AdListener
import app.observer.ActivityObserver
import app.observer.ActivityObserver2
import app.observer.SwitchActivityObserver
import app.observer.UiProgressObserver
import app.observer.ViewUpdateObserver
import app.keyboard.module.MenuClickListener
import observers.ActionObserver
import app.observers2.ActivityUpdateObserver
import app.observers2.UiEventObserver
import app.observers2.ViewStateObserver
import app.theme.custom.TortaRenPanel
import app.observers.ResultObserver
import app.registry.ServiceManager
import app.registry.ServiceType
import app.listeners.SettingService
import app.keyboard.extras.KeyboardEnabledChecker
import sound.SoundManager
import app.common.StatusBarUtils
import theme3.ThemeManager
import com.bralerix.event.app.EventLogger as PageEventLogger
import util.DensityUtils

class DiyThemeSaveActivity : BindingActivity<FabPanelBinding>(), View.OnClickListener, TortaRenPanel.Listener {

    /**
     * Overrides the base activity's page-name hook with a constant string.
     */
    override fun getPageName() = "DiyThemeSaveActivity"

    companion object {
        // the first key and index of the page's lists, read by its observers
        const val DEFAULT_KEY = 0
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created lazily on first access through a factory built from the launching intent and the
     * argument 1, and scoped to this activity so it outlives configuration changes.
     */
    val viewModel by viewModels<ThemeDetailViewModel> {
        ViewModelFactory(intent, 1)
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which is why this is
     * a property initializer; the launcher is used by the apply button to open keyboard setup, and
     * its result goes to ThemeSaveResultCallback.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ThemeSaveResultCallback(this) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>
    )


    override fun inflateBinding(): FabPanelBinding = FabPanelBinding.inflate(layoutInflater)

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mPreviewHolder: TortaRenPanel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivDiyThemeSaveClose.setOnClickListener(this)
        binding.bgAdView.setOnClickListener(this)
        binding.tvAdUnlock.setOnClickListener(this)
        binding.tvDiyThemeSaveApply.setOnClickListener(this)
        binding.themePreviewLayout.setOnClickListener(this)
        mPreviewHolder = TortaRenPanel(
            binding.themePreview.root,
            binding.fabKeyboardPreviewSwitch,
            this,
            MenuClickListener(this, 1)
        )

        // The blur, opacity, text colour, button effect and sound panels are hidden, leaving only
        // the keyboard preview visible on this page.
        mPreviewHolder.blurPanel.root.visibility = View.GONE

        mPreviewHolder.opacityPanel.hide()
        mPreviewHolder.textColorPanel.hidePanel()

        mPreviewHolder.buttonEffectPanel.view.visibility = View.GONE
        mPreviewHolder.soundPanel.hidePanel()
        // One pixel gap reused for every margin below; for example, if it resolves to 3 px,
        // neighbouring keys sit 6 px apart and the outer rows get 6 px on their edge.
        val keyGap = resources.getDimensionPixelSize(R.dimen.custom_keyboard_key_margin)

        // Only views whose params are MarginLayoutParams are changed, and reassigning layoutParams
        // makes the view request a new layout so the margins take effect.
        mPreviewHolder.keyTagViews.forEach { view ->
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = keyGap; lp.rightMargin = keyGap
            }
            view.layoutParams = lp
        }
        mPreviewHolder.iconContainerViews.forEach { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = keyGap; lp.rightMargin = keyGap
            }
            view.layoutParams = lp
        }
        mPreviewHolder.iconView.let { spaceView ->
            val lp = spaceView.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = keyGap; lp.rightMargin = keyGap
            }
            spaceView.layoutParams = lp
        }
        // Text rows get the doubled gap on the left only, icon rows on the right only and the last
        // rows at the bottom, so each kind of row is padded on a single side.
        mPreviewHolder.textRowViews.forEach { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = keyGap * 2
            }
            view.layoutParams = lp
        }
        mPreviewHolder.iconRowViews.forEach { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.rightMargin = keyGap * 2
            }
            view.layoutParams = lp
        }
        mPreviewHolder.lastRowViews.forEach { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.bottomMargin = keyGap * 2
            }
            view.layoutParams = lp
        }


        // Each LiveData gets its own observer bound to this activity's lifecycle, so values arrive
        // only while it is started, and the observers are dropped when it is destroyed.
        viewModel.emptyState.observe(this, ErrorToastObserver.saveInstance)
        viewModel.action.observe(this, ActionObserver(this, 2))
        viewModel.keyboardBackground.observe(this, ResultObserver(this, 1))
        viewModel.textColor.observe(this, UiProgressObserver(this, 2))
        viewModel.hintLabelColor.observe(this, ViewUpdateObserver(this, 2))
        viewModel.keyTextColor.observe(this, ActivityObserver2(this, 2))
        viewModel.keyBorderColor.observe(this, ActivityObserver(this, 3))
        viewModel.keyBackground.observe(this, SwitchActivityObserver(this, 2))
        viewModel.keyBorder.observe(this, ViewStateObserver(this, 1))
        viewModel.functionKeyBackground.observe(this, PreviewObserver(this, 1))
        viewModel.dividerColor.observe(this, PreviewObserver(this, 0))
        viewModel.spaceKeyBackground.observe(this, ActivityUpdateObserver(this, 1))
        viewModel.isSaved.observe(this, UiEventObserver(this, 1))

        val adContainer = binding.adContainer

        // The native ad for the "native3" slot is placed in adContainer and then requested.
        AdLoaderRegistry.instance.createViewFor(adContainer, "native3", null, this)
        AdLoaderRegistry.instance.showOid(this, "native3", null)

        // The splash config is shown only when the registry returns one.
        val splashState = AdLoaderRegistry.instance.findConfig("splash")
        splashState?.show(this)

        // The listener is attached before the rewarded ad is requested, so a reward earned on this
        // page reaches adListener.
        AdLoaderRegistry.instance.findConfig("general_rewarded")?.addListener(adListener)
        AdLoaderRegistry.instance.showOid(this, "general_rewarded", null)

        PageEventLogger.logEvent(
            applicationContext,
            "diy_finish_page",
            "show",
            AnalyticsHelper.createParams(App.getContext())
        )
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so reward callbacks stop reaching this finished
        // activity.
        AdLoaderRegistry.instance.findConfig("general_rewarded")?.removeListener(adListener)
        super.onDestroy()
    }

    override fun onOpacityChanged(opacity: Float, fromUser: Boolean) {
    }

    override fun onColorChanged(color: Int) {
    }

    override fun onHideKeyboard() {
    }

    override fun onButtonEffectChanged(effect: Int) {
    }

    fun onPreviewReady() {
        StatusBarUtils.setStatusBarDefault(this)
    }

    /**
     * A null view yields a null id, which matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Closing clears the saved flag before finishing, the same as the back button.
            R.id.iv_diy_theme_save_close -> {
                viewModel.resetSaved()
                finish()
            }

            // The unlock text, the preview area and the ad background all lead to the same unlock
            // flow.
            R.id.tvAdUnlock, R.id.theme_preview_layout, R.id.bgAdView -> {
                onUnlockClick()
            }

            R.id.tv_diy_theme_save_apply -> {
                // When the keyboard still needs setting up, the setup screen is opened with a
                // bundle whose name, key and source are all "diy"; otherwise the theme is applied
                // here.
                if (KeyboardEnabledChecker.isSetupNeeded(this)) {
                    val bundle = Bundle(3)
                    bundle.putString("name", "diy")
                    bundle.putString("key", "diy")
                    bundle.putString("source", "diy")
                    val intent = Intent(this, SetupKeyboardActivity::class.java)
                    intent.putExtra("extra_bundle", bundle)
                    LauncherUtils.launch(resultLauncher, intent)
                } else {
                    val viewModel = viewModel
                    // themeRepository is null until a reward has created the custom theme, so in
                    // that case nothing is applied and savedState is left alone, although the
                    // apply event is still logged.
                    viewModel.themeRepository?.let { config ->
                        ThemeManager.SingletonHolder.INSTANCE.applyTheme(config)
                        viewModel.savedState.value = true
                    }
                    PageEventLogger.logEvent(
                        applicationContext,
                        "diy_finish_page",
                        "apply_click",
                        AnalyticsHelper.createParams(App.getContext())
                    )
                }
            }
        }
    }

    /**
     * Returns at once when the activity is finishing so no views are touched; otherwise, if the
     * rewarded ad can show, the loading view replaces the unlock text, and if not, the unlock text
     * replaces the loading view, with the ad background shown in both cases.
     */
    private fun updateAdVisibility() {
        if (isFinishing) return
        val adState = AdLoaderRegistry.instance.findConfig("general_rewarded")
        val target: View = if (adState?.canShow(null) == true) {
            DensityUtils.hideView(binding.tvAdUnlock)
            DensityUtils.showView(binding.bgAdView)
            binding.loadingIV
        } else {
            DensityUtils.hideView(binding.loadingIV)
            DensityUtils.showView(binding.bgAdView)
            binding.tvAdUnlock
        }
        DensityUtils.showView(target)
    }

    private val adListener = object : AdListener() {

        // On reward, the theme's sound is set up, a custom theme is created and saved, a cache
        // task is started, the theme is marked saved and logged, and finally the action becomes
        // APPLY.
        override fun onRewarded(oid: String) {
            super.onRewarded(oid)
            with(viewModel) {
                theme?.let { theme ->
                    theme.sound?.let { soundRes ->
                        val player = SoundManager.createSoundPlayer(soundRes)
                        val service = ServiceManager.getService(ServiceType.SERVICE_SETTING) as SettingService
                        // A player that cannot be created turns sound off and clears the shared
                        // player, rather than keeping the previous one.
                        if (player != null) {
                            player.volume = service.volume
                            AudioHapticManager.getInstance().player = player
                            SettingService.setSoundOn(true)
                        } else {
                            AudioHapticManager.getInstance().player = null
                            SettingService.setSoundOn(false)
                        }
                    }
                    val manager = ThemeManager.SingletonHolder.INSTANCE
                    // The repository is kept in the view model because the apply button reads it
                    // later.
                    val repository = manager.createCustomTheme(theme)
                    viewModel.themeRepository = repository
                    manager.saveCustomThemes()
                    manager.themeLoader.startThemeCacheTask()
                    theme.isSaved = true
                    App.getInstance()
                    EventLogger.logEvent(
                        "theme_customized_save",
                        "success",
                        "item",
                        EventLogger.EventParams().apply {
                            // When no background URL is set, the event records "own_pic".
                            put("url", TortaRenEvents.backgroundUrl ?: "own_pic")
                        }
                    )
                    theme.buttonEffect?.let {
                        // An effect whose type is 0 is skipped.
                        if (it.type != 0) {
                            val id = it.id
                            // The bundle is filled but not passed on
                            val bundle = Bundle()
                            bundle.putString("pkgName", App.getContext().packageName)
                            bundle.putString("themeVersion", "20180126")
                            bundle.putString("button_effect_id", id.toString())
                        }
                    }
                }
                // Runs even when theme is null, so the action becomes APPLY after any reward; from
                // then on onUnlockClick does nothing, since it acts only on PURCHASE.
                actionState.value = ThemeAction.APPLY
            }
        }

        // A failed show refreshes the unlock and loading views so the user can try again.
        override fun onAdFailedToShow(oid: String, errorMsg: String) {
            updateAdVisibility()
        }


    }

    fun onUnlockClick() {

        // Only the PURCHASE action starts the unlock flow; a null action or any other value is
        // ignored.
        when (viewModel.action.value) {
            ThemeAction.PURCHASE -> {
                val adState = AdLoaderRegistry.instance.findConfig("general_rewarded")
                // When canLoad reports true the ad is shown directly; otherwise it is requested
                // again and the buttons are refreshed to reflect whether it can show.
                if (adState?.canLoad(null) == true) {
                    AdLoaderRegistry.instance.findConfig("general_rewarded")?.show(this)
                } else {
                    AdLoaderRegistry.instance.showOid(this, "general_rewarded", null)
                    updateAdVisibility()
                }
                PageEventLogger.logEvent(
                    applicationContext,
                    "diy_finish_page",
                    "unlock_click",
                    AnalyticsHelper.createParams(App.getContext())
                )
            }

            else -> {}
        }
    }

    /**
     * Back behaves like the close button: the saved flag is reset before finishing.
     */
    override fun onBackPressed() {
        viewModel.resetSaved()
        finish()
    }


}
