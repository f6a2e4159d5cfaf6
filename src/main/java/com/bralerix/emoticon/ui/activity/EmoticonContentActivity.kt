package com.bralerix.emoticon.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ad.loader2.AdLoaderRegistry
import app.emoticon2.DownloadState
import app.emoticon2.EmoticonDetailViewModel
import app.emoticon2.EmoticonDetailViewModelFactory
import app.emoticon2.downloadEmoticon
import app.store.EmoticonDetailAdapter
import app.ui.binding.EmoticonBindingBase
import base.BindingActivity
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bralerix.plugin.DataBinderMapperImpl
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.ikeyboard.theme.crystal.diamonds.R
import kotlinx.coroutines.launch

/**
 * The detail of one emoticon (text-face) set from the emoticon store: its faces, and "Download", which keeps the set
 * for the keyboard's emoticon tab (EmoticonCache); once added, "Try it" opens the try-out keyboard.
 */
class EmoticonContentActivity : BindingActivity<EmoticonBindingBase>(), View.OnClickListener {

    lateinit var viewModel: EmoticonDetailViewModel
    var adapter: EmoticonDetailAdapter? = null

    companion object {
        const val KEY_EMOTICON = "key_emoticon"

        fun createIntent(context: Context, emoticon: EmoticonEntity): Intent =
            Intent(context, EmoticonContentActivity::class.java).putExtra(KEY_EMOTICON, emoticon)
    }

    /** Which branch of the download-state observer (UiEventObserver kind 0) each state takes. */
    object EnumSwitchMapping {
        @JvmField
        val downloadStates = IntArray(DownloadState.values().size).also {
            it[DownloadState.ADDED.ordinal] = 1
            it[DownloadState.DOWNLOAD.ordinal] = 2
            it[DownloadState.ADD.ordinal] = 3
            it[DownloadState.DOWNLOADING.ordinal] = 4
        }
    }

    override fun inflateBinding(): EmoticonBindingBase {
        val root = LayoutInflater.from(this).inflate(R.layout.activity_emoticon_content, null, false)
        return DataBinderMapperImpl().getDataBinder(null, root, R.layout.activity_emoticon_content) as EmoticonBindingBase
    }

    override fun initData() {
        viewModel = ViewModelProvider(this, EmoticonDetailViewModelFactory(intent)).get(EmoticonDetailViewModel::class.java)
    }

    override fun initView() {
        val binding = getBinding()
        binding.setClickListener(this)
        binding.contentList.layoutManager = LinearLayoutManager(this)
        viewModel.notFound.observe(this) { notFound ->
            if (notFound == true) {
                finish()
            }
        }
        viewModel.title.observe(this) { title ->
            binding.setTitle(title as String?)
        }
        viewModel.items.observe(this) { items ->
            @Suppress("UNCHECKED_CAST")
            val faces = items as? ArrayList<String> ?: return@observe
            adapter = EmoticonDetailAdapter(this, faces)
            binding.contentList.adapter = adapter
        }
        viewModel.progress.observe(this) { progress ->
            if (progress in 0..100) {
                binding.setProgress(progress)
            }
        }
        viewModel.downloadState.observe(this) { state -> showState(state) }
    }

    private fun showState(state: DownloadState?) {
        val binding = getBinding()
        binding.setShown(state == DownloadState.DOWNLOADING)
        when (state) {
            DownloadState.DOWNLOAD -> binding.actionText.setText(R.string.emoticon_action_download)
            DownloadState.DOWNLOADING -> binding.actionText.setText(R.string.emoticon_action_downloading)
            DownloadState.ADD, DownloadState.ADDED -> binding.actionText.setText(R.string.emoticon_action_try)
            null -> Unit
        }
        binding.actionText.isEnabled = state != DownloadState.DOWNLOADING
    }

    override fun onClick(view: View) {
        val binding = getBinding()
        when (view) {
            binding.closeIcon -> finish()
            binding.actionText -> when (viewModel.downloadState.value) {
                DownloadState.DOWNLOAD -> lifecycleScope.launch { viewModel.downloadEmoticon() }
                DownloadState.ADD, DownloadState.ADDED -> {
                    startActivity(TryoutKeyboardActivity.intentBuilder.buildIntent(this, "", null))
                    AdLoaderRegistry.instance.findConfig("apply")?.show(this)
                    finish()
                }
                else -> Unit
            }
            binding.shareIcon -> {
                val faces = (viewModel.items.value as? List<*>)?.joinToString("\n") ?: return
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, faces)
                startActivity(Intent.createChooser(send, getString(R.string.app_name)))
            }
        }
    }
}
