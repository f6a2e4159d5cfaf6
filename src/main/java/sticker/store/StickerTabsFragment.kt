/*
 * Builds a five-page store screen: a ViewPager2 fed by a fragment list, with tabs made by a
 * TabLayoutMediator and a selection listener. initViews fills the list in a fixed order, so list
 * positions match the index fields. The listener stores selectedTabIndex, and tabKeyOf maps it to
 * the key used for event logging and for reloading sounds. onHiddenChanged tells the current page
 * when the screen is shown again.
 */
package sticker.store

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import base.BindingFragment
import app.zallerio.ZalleRioFragment
import app.common.TabTextStyler
import app.common.TabViewFactory
import app.detail.ClickHandler
import app.page.PageVisibleListener
import app.sound2.LocalSoundFragment
import app.sound2.SoundListFragment
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.event.app.EventLogger
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.modularization.ZalleRio
import com.bralerix.modularization.Sound
import emoticon.EmoticonFragment
import valvoVan.ValvoVanPreviewFragment
import ui.panel.DeferredRunnable

class StickerTabsFragment : BindingFragment<ViewBinding>() {
    private lateinit var fragmentPagerAdapter: FragmentListAdapter
    private lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Pages in pager order. initViews fills it, and onHiddenChanged reads it by pager position.
     */
    @JvmField val fragments = ArrayList<Fragment>()
    /**
     * Last position reported by onTabSelected. It starts at 0, which tabKeyOf maps to an empty
     * key.
     */
    @JvmField var selectedTabIndex = 0
    private val handler = Handler(Looper.getMainLooper())

    lateinit var zalleRioFragment: ZalleRioFragment
    /**
     * Kept as a field so onTabSelected can reach its contentFragment.
     */
    private var soundFragment: LocalSoundFragment? = null

    /**
     * Set from the "key_source" argument in initViews. It stays empty when the bundle or the
     * argument is absent.
     */
    private var sourceKey = ""
    /**
     * Pager positions of the pages added in initViews. Position 0 is the preview page, which has
     * no index field, and these values must follow the order of fragments.
     */
    @JvmField val stickerTabIndex = 1
    @JvmField val zalleRioTabIndex = 2
    @JvmField val soundTabIndex = 3
    @JvmField val cyleNorTabIndex = 4

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val rootView = inflater.inflate(R.layout.fragment_sticker_store, container, false)
        return TabPagerBinding.bind(rootView)
    }

    override fun initViews() {
        arguments?.let { sourceKey = it.getString("key_source").orEmpty() }
        val binding = binding as TabPagerBinding
        binding.header.icon.setOnClickListener(ClickHandler(this, 2))

        // Clearing first keeps the list at exactly five pages if initViews runs again on this
        // instance.
        fragments.clear()
        fragments += ValvoVanPreviewFragment()
        fragments += StickerListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_force_optimized", true)
                putBoolean("hid_floating_button", true)
                putString("page_name", "sticker2_store_all_in_navigation_activity")
            }
        }
        zalleRioFragment = ZalleRio.getInstance().baseCategoryFragment as ZalleRioFragment

        zalleRioFragment.apply {
            // Only the two keyboard cool-font sources pass through. For example, "kb_cool_font_my"
            // stays as it is, while an empty source becomes "app_cool_font".
            from = sourceKey.takeIf { it == "kb_cool_font_my" || it == "kb_cool_font_recom" } ?: "app_cool_font"
        }
        fragments += zalleRioFragment
        soundFragment = Sound.getInstance().baseCategoryFragment as LocalSoundFragment
        fragments += requireNotNull(soundFragment)
        fragments += EmoticonFragment()

        // The adapter gets this same list, so the order above decides what each pager position
        // shows.
        fragmentPagerAdapter = FragmentListAdapter(this, fragments)
        binding.pager.adapter = fragmentPagerAdapter
        val tabLayout = binding.tabLayout
        // The lambda builds each tab's view from its position.
        tabLayoutMediator = TabLayoutMediator(
            tabLayout, binding.pager
        ) { tab: TabLayout.Tab, position: Int ->
            TabViewFactory.getTextTabView(
                this@StickerTabsFragment,
                tabLayout,
                tab,
                position
            )
        }
        val textColorState = TabViewFactory.getTextColorPair()

        // On each selection change the listener updates selectedTabIndex, logs the tab key and may
        // reload sounds.
        tabLayout.addOnTabSelectedListener(
            StoreTabSelectedListener(
                tabLayout,
                textColorState
            )
        )
        // TabLayoutMediator.attach needs the pager's adapter already set, so it runs last.
        tabLayoutMediator.attach()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val binding = binding as TabPagerBinding
            // The pager position indexes fragments directly, which relies on the list and the
            // adapter sharing one order.
            val fragment = fragments[binding.pager.currentItem]
            // Only pages that implement PageVisibleListener are told; other pages get no call.
            if (fragment is PageVisibleListener) {
                fragment.onPageVisible()
            }
        }
    }

    fun getTrackName(): String {
        return "sticker2_store_in_navigation_activity"
    }

    fun scrollToTab(index: Int) {
        // Posting to the main looper runs the task after the current message finishes, not at
        // once.
        handler.post(DeferredRunnable(this@StickerTabsFragment, index, 1))
    }

    private inner class StoreTabSelectedListener(
        tabLayout: TabLayout,
        textColorState: Pair<Int, Int>
    ) :
        TabTextStyler(
            tabLayout,
            textColorState
        ) {
        override fun onTabSelected(tab: TabLayout.Tab) {
            super.onTabSelected(tab)
            // This is stored before tabKeyOf is called, because tabKeyOf reads this field.
            selectedTabIndex = tab.position
            val key = tabKeyOf(this@StickerTabsFragment)
            // Position 0 maps to an empty key, so selecting the preview page logs no event.
            if (!TextUtils.isEmpty(key)) {
                EventLogger.logEvent(
                    "sticker_tab",
                    key ?: "",
                    "click",
                    null
                )
            }
            if ("sound" == tabKeyOf(this@StickerTabsFragment)) {
                val fragment = soundFragment?.contentFragment
                // Sounds reload only when the sound page's content is a SoundListFragment whose
                // serverLoaded flag is already true.
                if (fragment is SoundListFragment && fragment.serverLoaded) {
                    fragment.loadSounds()
                }
            }
            val activity = activity
            // Only a NavigationActivityNew host is told about the selection.
            if (activity is NavigationActivityNew) {
                activity.updateTabSelection(true)
            }
        }

    }

    companion object {
        /**
         * Compares selectedTabIndex with the index fields to pick a key. For example, 3 gives
         * "sound", while 0 or any unmatched index gives "".
         */
        fun tabKeyOf(fragment: StickerTabsFragment): String {
            return when (fragment.selectedTabIndex) {
                fragment.stickerTabIndex -> "sticker"
                fragment.zalleRioTabIndex -> "zallerio"
                fragment.soundTabIndex -> "sound"
                fragment.cyleNorTabIndex -> "cylenor"
                else -> ""
            }
        }
    }

}
