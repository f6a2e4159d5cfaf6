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
import app.ui.binding.FabPanelBinding
import theme.detail.ThemeAction
import theme.detail.ThemeDetailViewModel
import factory.ViewModelFactory
import app.ime.AudioHapticManager
import launcher.LauncherUtils
import ads.nativeview.AdListener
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
import tracking.PageEventLogger
import util.DensityUtils

class DiyThemeSaveActivity : BindingActivity<FabPanelBinding>(), View.OnClickListener, TortaRenPanel.Listener {

    override fun getPageName() = "DiyThemeSaveActivity"

    private val viewModel by viewModels<ThemeDetailViewModel> {
        ViewModelFactory(intent, 1)
    }

    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ThemeSaveResultCallback(this)
    )


    override fun inflateBinding(): FabPanelBinding = FabPanelBinding.inflate(layoutInflater)

    private lateinit var mPreviewHolder: TortaRenPanel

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

        mPreviewHolder.blurPanel.root.visibility = View.GONE

        mPreviewHolder.opacityPanel.bind()
        mPreviewHolder.textColorPanel.bind()

        mPreviewHolder.buttonEffectPanel.attach()
        mPreviewHolder.soundPanel.attach()
        val keyGap = resources.getDimensionPixelSize(R.dimen.custom_keyboard_key_margin)

        mPreviewHolder.keys.forEach { view ->
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = keyGap; lp.rightMargin = keyGap
            }
            view.layoutParams = lp
        }
        mPreviewHolder.functionKeys.forEach { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = keyGap; lp.rightMargin = keyGap
            }
            view.layoutParams = lp
        }
        mPreviewHolder.space.let { spaceView ->
            val lp = spaceView.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = keyGap; lp.rightMargin = keyGap
            }
            spaceView.layoutParams = lp
        }
        mPreviewHolder.leftKeys.forEach { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = keyGap * 2
            }
            view.layoutParams = lp
        }
        mPreviewHolder.rightKeys.forEach { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.rightMargin = keyGap * 2
            }
            view.layoutParams = lp
        }
        mPreviewHolder.bottomKeys.forEach { view ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.bottomMargin = keyGap * 2
            }
            view.layoutParams = lp
        }


        viewModel.emptyState.observe(this, ErrorToastObserver)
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

        AdLoaderRegistry.createViewFor(adContainer, "native3", null, this)
        AdLoaderRegistry.showOid(this, "native3", null)

        val splashState = AdLoaderRegistry.findConfig("splash")
        splashState?.show(this)

        AdLoaderRegistry.findConfig("general_rewarded")?.addListener(adListener)
        AdLoaderRegistry.showOid(this, "general_rewarded", null)

        PageEventLogger.log(
            applicationContext,
            "diy_finish_page",
            "show",
            AnalyticsHelper.createCommonParams(App.getContext())
        )
    }

    override fun onDestroy() {
        AdLoaderRegistry.findConfig("general_rewarded")?.removeListener(adListener)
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

    override fun onPreviewReady() {
        StatusBarUtils.setStatusBarDefault(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_diy_theme_save_close -> {
                viewModel.resetSaved()
                finish()
            }

            R.id.tvAdUnlock, R.id.theme_preview_layout, R.id.bgAdView -> {
                onUnlockClick()
            }

            R.id.tv_diy_theme_save_apply -> {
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
                    viewModel.themeRepository?.let { config ->
                        ThemeManager.SingletonHolder.INSTANCE.applyTheme(config)
                        viewModel.savedState.value = true
                    }
                    PageEventLogger.log(
                        applicationContext,
                        "diy_finish_page",
                        "apply_click",
                        AnalyticsHelper.createCommonParams(App.getContext())
                    )
                }
            }
        }
    }

    private fun updateAdVisibility() {
        if (isFinishing) return
        val adState = AdLoaderRegistry.findConfig("general_rewarded")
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

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            with(viewModel) {
                customTheme?.let { theme ->
                    theme.sound?.let { soundRes ->
                        val player = SoundManager.createSoundPlayer(soundRes)
                        val service = ServiceManager.getService(ServiceType.SERVICE_SETTING) as SettingService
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
                    val repository = manager.createCustomTheme(theme)
                    viewModel.themeRepository = repository
                    manager.saveCustomThemes()
                    manager.themeLoader.release()
                    theme.isSaved = true
                    App.getInstance()
                    EventLogger.logEvent(
                        "theme_customized_save",
                        "success",
                        "item",
                        EventLogger.EventParams().apply {
                            put("url", TortaRenEvents.backgroundUrl ?: "own_pic")
                        }
                    )
                    theme.buttonEffect?.let {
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
                mutableAction.value = ThemeAction.APPLY
            }
        }

        override fun onRewardFailed(oid: String) {
            updateAdVisibility()
        }


    }

    private fun onUnlockClick() {

        when (viewModel.action.value) {
            ThemeAction.PURCHASE -> {
                val adState = AdLoaderRegistry.findConfig("general_rewarded")
                if (adState?.canLoad(null) == true) {
                    AdLoaderRegistry.findConfig("general_rewarded")?.show(this)
                } else {
                    AdLoaderRegistry.showOid(this, "general_rewarded", null)
                    updateAdVisibility()
                }
                PageEventLogger.log(
                    applicationContext,
                    "diy_finish_page",
                    "unlock_click",
                    AnalyticsHelper.createCommonParams(App.getContext())
                )
            }

            else -> {}
        }
    }

    override fun onBackPressed() {
        viewModel.resetSaved()
        finish()
    }


}
