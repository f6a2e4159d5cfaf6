/*
 * Shows the locally available keyboard themes in an expandable grid with three groups, custom,
 * downloaded and pre-installed, beside a native ad slot. onCreate registers the fragment with the
 * ThemeManager singleton. onViewCreated wires the grid, the expandable manager and the adapter,
 * then starts a theme load; the loader's callbacks, onThemesLoaded and dismiss, come back through
 * updateView to refresh the adapter. onResume chooses between progress bar and list from the
 * loader's background tasks, and onDestroy unregisters, releases the expandable wrappers and
 * cancels any scan. Picking a theme opens the keyboard setup screen through an activity-result
 * launcher.
 */
package sticker.store;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import ad.loader2.AdLoaderRegistry;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import app.theme.local.LocalThemeAdapter2;
import app.ui.handlers.BaseTrackedFragment;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.MyDownloadsActivity;
import util.Prefs;
import launcher.LaunchUtils;
import theme3.BaseTheme;
import theme3.ThemeLoader;
import theme3.ThemeManager;
import util.DensityUtils;

public class LocalThemeFragment extends BaseTrackedFragment implements
        RecyclerViewExpandableItemManager.OnGroupExpandListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener, ThemeLoader.Dismissable,
        ThemeLoader.ThemeLoadListener, StickerSelectListener {

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; onStickerSelected launches through it.
     */
    public final ActivityResultLauncher downloadLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), a1.k_2.a);

    public GridLayoutManager layoutManager;
    public LocalThemeAdapter2 themeAdapter;
    public RecyclerViewExpandableItemManager expandableManager;
    public RecyclerView.Adapter expandableAdapter;
    /**
     * Lets onResume skip refreshing on the first resume, right after onViewCreated has built the
     * list and started the load.
     */
    public boolean isFirstResume = true;
    /**
     * Mirrors the last setUserVisibleHint value; updateView rebuilds the host's menu only while
     * this is true.
     */
    public boolean isUserVisible;
    /**
     * Holds the flag passed to onUserVisibilityChanged; while true, updateView leaves the options
     * menu alone.
     */
    public boolean isEditing;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ViewGroup adContainer;
    public static final int initialGroup = 0;

    @Override
    public final String getTrackName() {
        return null;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_local, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        adContainer = view.findViewById(R.id.adContainer);

        recyclerView.setNestedScrollingEnabled(false);

        FragmentActivity activity = this.requireActivity();
        AdLoaderRegistry adLoader = AdLoaderRegistry.instance;
        // The ad view is created in the container before the same placement name is asked to show.
        adLoader.createViewFor(adContainer, "native6", null, activity);
        adLoader.showOid(activity, "native6", null);
        layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_span_count));
        // Restores the expanded-group state from the bundle written by onSaveInstanceState.
        // Without a saved state, a state listing group ids 0, 1 and 2 is used, one for each of the
        // three groups built below.
        Parcelable state = null;
        if (savedInstanceState != null) {
            state = savedInstanceState.getParcelable("RecyclerViewExpandableItemManager");
        }
        if (state == null) {
            state = new RecyclerViewExpandableItemManager.SavedState(new long[]{0, 1, 2});
        }
        expandableManager = new RecyclerViewExpandableItemManager(state);
        expandableManager.setOnGroupExpandListener(this);
        expandableManager.setOnGroupCollapseListener(this);
        Resources resources = getActivity().getResources();
        // Group titles in display order: custom, downloaded, pre-installed.
        String[] strings = {resources.getString(R.string.group_name_custom),
                resources.getString(R.string.group_name_down),
                resources.getString(R.string.group_name_pre_intalled)};
        themeAdapter = new LocalThemeAdapter2(strings, expandableManager);
        themeAdapter.themeConfig = this;
        themeAdapter.childListener = new androidx.camera.core.impl.m_2(this);
        themeAdapter.sectionListener = new OwnerHolder2(this);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup2(this));

        // The RecyclerView receives the wrapped adapter, not themeAdapter itself; onDestroy
        // releases this wrapper.
        expandableAdapter = expandableManager.createWrappedAdapter(themeAdapter);
        SimpleItemAnimator createDefaultItemAnimator = new RefactoredDefaultItemAnimator();
        // With change animations off, refreshed items are rebound in place without a cross-fade.
        createDefaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(expandableAdapter);
        recyclerView.setItemAnimator(createDefaultItemAnimator);
        recyclerView.setHasFixedSize(false);
        // Attached only after the layout manager, adapter and animator are set on the view.
        expandableManager.attachRecyclerView(recyclerView);
        // Report the number of downloaded themes at most once a day
        long keyboardCount = Prefs.getLong("theme_count", 0L);
        // The stored value is the time of the last report. With 0 stored, or a report more than
        // 86,400,000 ms ago, a new count is logged and the time is updated.
        if (System.currentTimeMillis() - keyboardCount > AlarmManager.INTERVAL_DAY) {
            Prefs.putLong("theme_count", System.currentTimeMillis());
            ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
            // Counts pack themes plus installed APK themes; for example 3 and 2 log a count of
            // "5".
            int number = themeManager.packThemes.size()
                    + themeManager.installedApkThemes.size();
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("count", String.valueOf(number));
            EventLogger.logEvent("download_count", "theme_count", "event", params);
        }
        // Started only after the list is wired, so a later refresh through updateView finds the
        // adapter in place.
        ThemeManager.SingletonHolder.INSTANCE.startThemeLoad(this);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists; updateView tolerates callbacks that arrive while the
        // views are still null.
        ThemeManager.SingletonHolder.INSTANCE.addThemeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ThemeLoader loader = ThemeManager.SingletonHolder.INSTANCE.themeLoader;
        // A task counts as active while PENDING or RUNNING. If any of the three is active, the
        // progress bar is shown and the list hidden.
        boolean isActive = false;
        if (loader.themeCache != null &&
                (loader.themeCache.getStatus() == AsyncTask.Status.PENDING || loader.themeCache.getStatus() == AsyncTask.Status.RUNNING)) {
            isActive = true;
        }
        if (loader.scanTask != null &&
                (loader.scanTask.getStatus() == AsyncTask.Status.PENDING || loader.scanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            isActive = true;
        }
        if (loader.packLoadTask != null &&
                (loader.packLoadTask.getStatus() == AsyncTask.Status.PENDING || loader.packLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            isActive = true;
        }
        if (isActive) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Later resumes refresh the list so that it reflects the theme data current at the time of
        // resuming.
        if (!isFirstResume) {
            updateView();
        }
        this.isFirstResume = false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        themeManager.removeThemeListener(this);
        // The null checks cover a fragment destroyed before onViewCreated ran.
        if (this.expandableManager != null) {
            this.expandableManager.release();
        }
        if (expandableAdapter != null) {
            // Releases every adapter layer that createWrappedAdapter stacked around themeAdapter.
            WrapperAdapterUtils.releaseAll(expandableAdapter);
        }
        super.onDestroy();
        AsyncTask scanTask = themeManager.themeLoader.scanTask;
        if (scanTask != null) {
            // Cancelling with true lets the running scan thread be interrupted.
            scanTask.cancel(true);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (expandableManager != null) {
            // Stored under the key onViewCreated reads, so the expanded groups survive recreation.
            outState.putParcelable("RecyclerViewExpandableItemManager", expandableManager.getSavedState());
        }
    }

    @Override
    public final void onGroupExpand(int groupPosition, boolean expanding, Object payload) {
        if (expanding) {
            // Scrolls the newly expanded group into view with 16 dp of margin above and below,
            // converted to pixels; at density 2.0 each margin is 32 px.
            float density = getActivity().getResources().getDisplayMetrics().density;
            expandableManager.scrollToGroup(groupPosition, 0, (int) (16 * density), (int) (16 * density));
        }
    }

    // a collapsed group needs no scrolling: the rows below it move up by themselves
    @Override
    public final void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public final void dismiss() {
        // Both loader callbacks end in the same refresh.
        updateView();
    }

    @Override
    public final void onThemesLoaded() {
        updateView();
    }

    public final void onListLoaded() {
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        this.isUserVisible = isVisibleToUser;
        // The flag is recorded before calling super.
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void updateView() {
        // Callbacks can arrive after the host is gone or finishing, or after the fragment is
        // detached; they are ignored then.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // The views and adapter exist only after onViewCreated; before that the refresh is
        // skipped.
        if (recyclerView != null && progressBar != null && themeAdapter != null) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            themeAdapter.refresh();
        }
        // The options menu is rebuilt only when the host is a MyDownloadsActivity, and only while
        // not editing and visible.
        if (getActivity() != null && getActivity() instanceof MyDownloadsActivity && !isEditing && isUserVisible) {
            ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
        }
    }

    @Override
    public final void onUserVisibilityChanged(boolean isVisible) {
        // The flag is kept as isEditing and passed to the adapter as showHint.
        // notifyDataSetChanged then rebinds every row so each one reflects the new hint state.
        this.isEditing = isVisible;
        if (themeAdapter != null) {
            themeAdapter.showHint = isVisible;
            themeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public final void onStickerSelected(@Nullable BaseTheme theme) {
        // When no theme is given, the current theme is used. If that is also null, the name and id
        // stay empty strings.
        if (theme == null) {
            theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        }
        String name = "";
        String id = "";
        if (theme != null) {
            name = theme.themeName;
            id = theme.themeId;
        }
        // The setup bundle carries "my" with the theme's name and id. The setup screen is launched
        // through downloadLauncher, so its result returns to that registration.
        Bundle bundle = DensityUtils.buildSetupBundle("my", name, id);
        Intent intent = SetupKeyboardActivity.newIntent(LocalThemeFragment.this.requireActivity(), bundle);
        LaunchUtils.launch(LocalThemeFragment.this.downloadLauncher, intent);
    }
}
