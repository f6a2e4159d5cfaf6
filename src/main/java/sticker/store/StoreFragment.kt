/*
 * Hosts a tabbed store screen whose pages are child fragments chosen by category. onViewCreated
 * builds a StorePagerAdapter once, binds the TabLayout to the RtlViewPager, loads three categories
 * into the adapter and styles each tab's custom view. The adapter maps a position to a category,
 * and from that to the child fragment, the page title and the event key; it keeps weak references
 * to created pages so onHiddenChanged can reach the visible one. currentTab is shared state: the
 * tab listener writes it, the bundle saves and restores it, and onViewCreated applies it to the
 * pager last. onResume toggles a keyboard-setup warning bar, and onDestroy detaches the pager and
 * clears Glide's memory cache.
 */
package sticker.store

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import appcontext.AppContextHolder
import app.common.RtlUtils
import app.common.TabClickListener
import app.common.TabLayoutUtils
import app.keyboard.extras.KeyboardEnabledChecker
import app.keyboard.module.SwitchClickListener
import app.ui.handlers.BaseTrackedFragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.event.app.EventLogger
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.plugin.manager.App
import com.bralerix.widget.rtlviewpager.RtlViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import theme.list.ThemeListFragment
import threedimension.ThreeDimensionFragment
import ui.foryou2.ForyouFragment
import java.lang.ref.WeakReference

class StoreFragment : BaseTrackedFragment() {

    /**
     * Nullable because it is assigned only in onViewCreated, and only while pagerAdapter is still
     * null.
     */
    private var viewPager: RtlViewPager? = null
    /**
     * These three lateinit views are assigned in onViewCreated and must be set before onResume or
     * onDestroy reads them.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var warningBar: FrameLayout
    private lateinit var warningBarText: AppCompatTextView
    /**
     * Null until onViewCreated creates it and again after onDestroy; a non-null value stops the
     * pager wiring from running twice.
     */
    private var pagerAdapter: StorePagerAdapter? = null
    /**
     * Index of the selected tab, updated by tabSelectedListener and persisted under stateKey.
     */
    private var currentTab = 0
    private var pendingTab = 0
    /**
     * Guards addPageListener so pageChangeListener is registered at most once.
     */
    private var pageListenerAdded = false
    private val stateKey = "saved_current_tab_index"

    /**
     * Does nothing until onViewCreated has set viewPager; removing before adding keeps a single
     * registration even if the listener was attached elsewhere.
     */
    fun addPageListener() {
        if (!pageListenerAdded && viewPager != null) {
            viewPager?.removeOnPageChangeListener(pageChangeListener)
            viewPager?.addOnPageChangeListener(pageChangeListener)
            pageListenerAdded = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intent = activity?.intent
        intent?.getStringExtra("key_source")
    }

    /**
     * Restores the tab index early, then onViewCreated may overwrite it from the same bundle with
     * a default of 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(stateKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_kika_store, container, false).apply {
            // Text direction follows the context's layout direction so the store content mirrors
            // in right-to-left locales.
            this@StoreFragment.context?.let { ctx ->
                textDirection = if (RtlUtils.isRtlLayout(ctx)) {
                    View.TEXT_DIRECTION_RTL
                } else {
                    View.TEXT_DIRECTION_LTR
                }
            }
        }
        view.setOnTouchListener(NoOpTouchListener)
        return view
    }

    /**
     * Only active after addPageListener; on each page change it hides the keyboard and logs the
     * tab event, but logs only when hosted by NavigationActivityNew.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            hideSoftInput()
            if (activity !is NavigationActivityNew) return
            selectTab(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Records the new position as currentTab, tells the host activity a store tab was chosen, then
     * recolors all tabs for the new selection.
     */
    private val tabSelectedListener =  object : TabLayout.OnTabSelectedListener{
        override fun onTabSelected(tab: TabLayout.Tab) {
            currentTab = tab.position
            if(activity is NavigationActivityNew){
                (activity as NavigationActivityNew).onStoreTabSelected(true)
            }
            TabLayoutUtils.updateTabColors(tabLayout, R.color.tab_text_selected_color, R.color.tab_text_normal_color)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}

    }

    /**
     * Uses the window token of the activity's focused view; with no activity or no focused view
     * nothing is hidden.
     */
    private fun Fragment.hideSoftInput() {
        if (this.activity != null) {
            val currentFocus = this.activity?.currentFocus
            if (currentFocus != null) {
                val imm = AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
            }
        }
    }

    /**
     * Logs a tab-change event rather than moving the pager. With categories [HOT, FOR_YOU,
     * THREE_DIMENSION], position 2 logs key "3d"; it returns silently when detached or when no
     * adapter exists.
     */
    fun selectTab(position: Int) {
        if (context == null) return
        val key = pagerAdapter?.getTabKey(position) ?: return

        EventLogger.logEvent("fragment", "tab_change", "show", EventLogger.EventParams().apply { put("n", key) })
    }

    /**
     * Rechecked on every resume so the bar disappears once setup is finished elsewhere and the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        context?.let {
            if (KeyboardEnabledChecker.needsSetup(it)) {
                warningBarText.text = it.getString(R.string.setup_warning_bar, it.getString(com.kika.modulesystem.R.string.app_name))
                warningBar.visibility = View.VISIBLE
                warningBar.setOnClickListener(SwitchClickListener(it, 2))
            } else {
                warningBar.visibility = View.GONE
            }
        }
    }

    /**
     * Listeners and the tab binding are removed before the adapter reference is dropped; a Glide
     * failure is only printed so super.onDestroy still runs.
     */
    override fun onDestroy() {
        viewPager?.clearOnPageChangeListeners()
        tabLayout.setupWithViewPager(null)
        pagerAdapter = null
        try {
            Glide.get(AppContextHolder.getInstance().getContext()).clearMemory()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Forwards the hidden state to the cached page for currentTab if that fragment is still
     * reachable; the bounds check skips stale indexes after the category list shrinks.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val adapter = pagerAdapter
        if (adapter != null && currentTab >= 0 && currentTab < adapter.count) {
            val frame = adapter.fragmentCache.get(currentTab)?.get()
            frame?.onHiddenChanged(hidden)
        }

        // Logs a store show event only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            EventLogger.logEvent("navigation_tab", "store", "show", null)
        }
    }

    /**
     * Jumps the pager to the HOT tab from a main-thread coroutine; if the adapter is missing or
     * has no HOT entry, indexOf gives -1 and the pager stays put.
     */
    fun loadTabs() {
        val category = TabCategory.HOT
        lifecycleScope.launch(Dispatchers.Main) {
            val index = pagerAdapter?.categories?.indexOf(category) ?: -1
            if (index >= 0) {
                viewPager?.currentItem = index
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        warningBar = view.findViewById(R.id.warning_bar)
        warningBarText = view.findViewById(R.id.warning_bar_text)

        // Adapter, pager and tab layout are wired only on the first view creation, while
        // pagerAdapter is null.
        if (pagerAdapter == null) {
            viewPager = view.findViewById(R.id.view_pager)
            tabLayout = view.findViewById(R.id.tab_layout)

            if (null != activity) {
                pagerAdapter = StorePagerAdapter(childFragmentManager)
                // With three pages, a limit of 3 keeps every page alive instead of recreating them
                // on swipe.
                viewPager?.offscreenPageLimit = 3
                viewPager?.adapter = pagerAdapter
                // Binding makes the TabLayout build its tabs from the adapter's page titles and
                // rebuild them when the adapter reports a data change.
                tabLayout.setupWithViewPager(viewPager)
                tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }

        if (null != activity) {
            val tabs = arrayListOf(
                TabCategory.HOT,
                TabCategory.FOR_YOU,
                TabCategory.THREE_DIMENSION
            )
            //udpate pager data
            pagerAdapter?.apply {
                // Replacing the list and then notifying makes the pager and the bound TabLayout
                // rebuild for the new categories.
                categories.clear()
                categories.addAll(tabs)
                notifyDataSetChanged()
            }
            //update tab layout
            val layout = tabLayout
            // Moves the pager to the position of whichever tab was clicked.
            val listener = { tab: TabLayout.Tab -> viewPager?.currentItem = tab.position }

            // Custom views are set in a separate first pass because the styling pass below reads
            // each tab's customView.
            for (i in 0 until tabLayout.tabCount) {
                val tab: TabLayout.Tab? = tabLayout.getTabAt(i)
                tab?.setCustomView(R.layout.design_layout_tab)
            }

            for (i in 0 until tabLayout.tabCount) {
                val tab: TabLayout.Tab? = tabLayout.getTabAt(i)
                var textView: TextView
                tab?.let {
                    val relativeLayout: View? = it.customView
                    relativeLayout?.let {
                        val indicator = it.findViewById<View>(R.id.indicator)
                        textView = it.findViewById(android.R.id.text1)
                        val parent = relativeLayout.parent

                        // The click listener goes on the tab's parent view so taps anywhere on the
                        // tab reach TabClickListener.
                        if (parent is View) {
                            parent.setOnClickListener(
                                    TabClickListener(tab, listener))
                        }

                        // Selected tab gets 14sp text and a visible indicator; others get 12sp and
                        // an invisible indicator, which keeps layout space.
                        if (tab.isSelected) {
                            textView.setTextColor(layout.context.resources.getColor(R.color.tab_text_selected_color))
                            textView.textSize = 14f
                            indicator?.visibility = View.VISIBLE
                        } else {
                            textView.setTextColor(layout.context.resources.getColor(R.color.tab_text_normal_color))
                            textView.textSize = 12f
                            indicator?.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }

        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(stateKey, DEFAULT_TAB_INDEX)
        }

        // For the default tab the show event is logged here directly, because setting currentItem
        // to the page already shown triggers no selection callback.
        if (currentTab == DEFAULT_TAB_INDEX) {
            selectTab(DEFAULT_TAB_INDEX)
        }

        viewPager?.currentItem = currentTab
    }

    /**
     * Saves the current tab so onCreate and onViewCreated can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(stateKey, currentTab)
    }

    override fun getTrackName(): String {
        return "home_fragment"
    }

    /**
     * OTHER is never placed in the list; it is the fallback getCategory returns for positions past
     * the list.
     */
    enum class TabCategory {
        HOT, FOR_YOU, THREE_DIMENSION, OTHER
    }

    class StorePagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        /**
         * Order defines page positions; StoreFragment replaces its contents and then calls
         * notifyDataSetChanged.
         */
        val categories: ArrayList<TabCategory> = arrayListOf()
        /**
         * Weak references keyed by position; each getItem call overwrites the entry, and a
         * collected page reads back as null.
         */
        val fragmentCache = SparseArray<WeakReference<Fragment>>()

        /**
         * Creates a new fragment on every call and caches it by position; a position past the list
         * yields a plain empty Fragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (getCategory(position)) {
                TabCategory.HOT -> {
                    ThemeListFragment.newInstance(App.getContext().getString(R.string.theme_home_hot))
                }
                TabCategory.FOR_YOU ->
                    ForyouFragment()
                TabCategory.THREE_DIMENSION ->
                    ThreeDimensionFragment()
                else -> {
                    Fragment()
                }
            }.also {
                fragmentCache.put(position, WeakReference(it))
            }
        }

        /**
         * Event key for a position; OTHER falls back to "hot", so out-of-range positions are
         * logged as the hot tab.
         */
        fun getTabKey(position: Int): String {
            return when (getCategory(position)) {
                TabCategory.HOT -> {
                    "hot"
                }
                TabCategory.FOR_YOU ->
                    "foryou"
                TabCategory.THREE_DIMENSION ->
                    "3d"
                else -> {
                    "hot"
                }
            }
        }

        /**
         * Positions at or past categories.size map to OTHER instead of throwing.
         */
        fun getCategory(position: Int): TabCategory {
            return if (position < categories.size) {
                categories[position]
            } else {
                TabCategory.OTHER
            }
        }

        override fun getCount(): Int {
            return categories.size
        }

        /**
         * Titles come from the application context; OTHER gets an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (getCategory(position)) {
                TabCategory.THREE_DIMENSION ->
                    AppContextHolder.getInstance().getContext().getString(R.string.title_3d)
                TabCategory.HOT -> {
                    AppContextHolder.getInstance().getContext().getString(R.string.title_category_hot)
                }
                TabCategory.FOR_YOU ->
                    AppContextHolder.getInstance().getContext().getString(R.string.title_category_foryou)
                else -> {
                    ""
                }
            }
        }
    }

    companion object {
        /**
         * Tab index used when no saved state exists and whose event onViewCreated logs directly.
         */
        private const val DEFAULT_TAB_INDEX = 0
    }
}
