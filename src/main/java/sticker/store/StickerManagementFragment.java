/*
 * Shows the user's sticker groups in a list that can be reordered, where non-default groups can be
 * deleted, and keeps the file on disk, the in-memory StickerManager and other screens in step.
 * LoadGroupsTask reads the groups off the main thread and hands them to onLoadFinished, which
 * appends them to GroupAdapter.groups. TouchCallback turns drags into GroupAdapter.canMoveChild
 * calls, and GroupViewHolder sends delete taps to GroupAdapter.remove. A reorder or removal
 * replaces the manager's groups and restarts a SaveGroupsTask, then sends a broadcast. Edits to
 * the list are guarded by the adapter's lock, and requestPage must clear the list before each load
 * because results are appended.
 */
package sticker.store;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;
import com.bralerix.widget.AutoMoreRecyclerView;

import ad.loader2.AdLoaderRegistry;
import appcontext.AppContextHolder;
import app.common.AsyncTaskExecutor;
import app.theme.local.ExpandableAdapterContract;
import util.DensityUtils;
import app.keyboard.extras.StickerManager;
import listener.VisibilityListener;
import sticker.LoadCallback;
import sticker.SaveCallback;
import sticker.SortCallback;
import sticker.StickerCallback;
import util.BitmapUtil;
import util.Prefs;
import widget.support.RoundedCornersTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is its own load, add, save and sort callback, which lets GroupAdapter cast its
 * listeners back to StickerManagementFragment to reach saveTask and saveGroups.
 */
public class StickerManagementFragment extends BaseStickerFragment
        implements LoadCallback, StickerCallback, SaveCallback,
        SortCallback, VisibilityListener {

    public static final int DEFAULT_SOURCE_TYPE = 0;

    public GroupAdapter adapter;
    /**
     * Set from setUserVisibleHint; onLoadFinished refreshes the MyDownloadsActivity menu only when
     * this is true and editMode is false.
     */
    public boolean userVisible = false;
    /**
     * Holds the latest onUserVisibilityChanged value; each bind copies it into the holder, and
     * while it is false no row shows a delete icon.
     */
    public boolean editMode = true;
    public LoadGroupsTask loadTask;
    public SaveGroupsTask saveTask;
    /**
     * Millisecond timestamp of the last logged group count, stored under the sticker_count
     * preference; it limits the count event to once per 24 hours.
     */
    public long lastCountTime;
    public ViewGroup adContainer;
    public Handler handler2 = new Handler();
    /**
     * A single runnable instance, so removeCallbacks in saveGroups can cancel a pending broadcast
     * before posting it again.
     */
    public PositionUpdater positionUpdater = new PositionUpdater();

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_management_recycler_view, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            args.getInt("extra_source_type", DEFAULT_SOURCE_TYPE);
        }

        adContainer = view.findViewById(R.id.adContainer);
        recyclerView.reset();
        // The fragment is passed as both the remove listener and the sort listener, which is what
        // remove and canMoveChild cast back to.
        adapter = new GroupAdapter(getContext(), getTrackName(), this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The callback receives the adapter through ExpandableAdapterContract, so drags and swipes
        // call straight into GroupAdapter.
        TouchCallback callback = new TouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView.getRecyclerView());
        // Runs after the adapter is set, so requestPage clears the adapter's list before the load
        // appends to it.
        requestPage();
        FragmentActivity activity = requireActivity();
        AdLoaderRegistry registry = AdLoaderRegistry.instance;
        // Builds the native6 ad view inside adContainer and then shows it, using the same
        // placement name for both calls.
        registry.createViewFor(adContainer, "native6", null, activity);
        registry.showOid(activity, "native6", null);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A default of 0 means the first load on a fresh install is always older than 24 hours, so
        // the count event is logged.
        lastCountTime = Prefs.getLong("sticker_count", 0L);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        // cancel(true) stops a pending load from delivering to this fragment, because AsyncTask
        // calls onCancelled instead of onPostExecute once a task is cancelled.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public final void onUserVisibilityChanged(boolean isVisible) {
        // The full rebind makes every row pick up the new editMode, showing or hiding its delete
        // icon.
        editMode = isVisible;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final String getTrackName() {
        // This name is the page name that GroupAdapter uses in its delete and sort events; it
        // falls back to the default when the argument or the bundle is missing.
        final Bundle args = getArguments();
        if (args != null) {
            return args.getString("page_name", "sticker2_store_management");
        }
        return "sticker2_store_management";
    }

    public final void loadGroups() {
        // Returns early before the view exists, because showProgress and showError need the list
        // view.
        if (recyclerView == null) {
            return;
        }
        recyclerView.showProgress();

        // Cancels any earlier load so only the newest result is appended; two finished tasks would
        // otherwise both append and show every group twice.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadGroupsTask(getContext().getApplicationContext(), this);
        loadTask.executeOnExecutor(AsyncTaskExecutor.executor);
    }

    @Override
    public final void requestPage() {
        if (adapter != null) {
            // The list is cleared under the same lock that guards moves, inserts and removals.
            synchronized (adapter.lock) {
                adapter.groups.clear();
            }
            adapter.notifyDataSetChanged();
        }
        loadGroups();
    }

    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onLoadFailed() {
        if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
            Log.v("Sticker2", "load failed");
        }
        recyclerView.showError(getString(R.string.server_error_text),
                v -> loadGroups());
    }

    @Override
    public final void onLoadFinished(List<Sticker2.StickerGroup> result) {
        // The manager gets the loaded groups before the adapter appends them to the list that
        // requestPage just emptied.
        StickerManager.getInstance().replaceGroups(result);
        synchronized (adapter.lock) {
            adapter.groups.addAll(result);
        }
        adapter.notifyDataSetChanged();
        // 86400000 ms is 24 hours. The new timestamp is stored before counting, so a load that
        // follows within a day does not log again.
        if (System.currentTimeMillis() - lastCountTime > 86400000L) {
            Prefs.putLong("sticker_count", System.currentTimeMillis());
            int count = 0;
            // Counts only groups whose key is not a default key; for example, 5 groups of which 2
            // are defaults gives a count of 3.
            if (result != null && !result.isEmpty()) {
                for (Sticker2.StickerGroup value : result) {
                    if (!StickerManager.DEFAULT_GROUP_KEYS.contains(value.key)) {
                        count++;
                    }
                }
            }
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("count", String.valueOf(count));
            EventLogger.logEvent("download_count", "sticker_count", "event", params);
        }

        // The options menu is rebuilt only outside edit mode and only while this page is visible
        // to the user.
        if (getActivity() != null && getActivity() instanceof MyDownloadsActivity) {
            if (!editMode && userVisible) {
                ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void onSaveFinished(boolean success) {
        if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
            Log.v("Sticker2", "save sticker groups afterExecuted " + success);
        }
    }

    public final void saveGroups() {
        // Any earlier save is cancelled and a new one is started with the current list, so a burst
        // of moves still ends with a write of the final order.
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        final List<Sticker2.StickerGroup> groups = adapter.groups;
        final Context context = getContext().getApplicationContext();
        // The manager is updated synchronously, so readers in the same process see the new order
        // before the file write finishes.
        StickerManager.getInstance().replaceGroups(groups);
        saveTask = new SaveGroupsTask(context, groups, this);
        saveTask.executeOnExecutor(AsyncTaskExecutor.executor);
        if (handler2 != null) {
            // Debounces the broadcast: three moves made within 500 ms produce one broadcast, 500
            // ms after the last move.
            handler2.removeCallbacks(positionUpdater);
            handler2.postDelayed(positionUpdater, 500L);
        }
    }

    @Override
    public final void onStickerAdded(Sticker2.StickerGroup group) {
        // A newly added group goes to the top of the list, and the view scrolls there so the user
        // sees it.
        synchronized (adapter.lock) {
            adapter.groups.add(0, group);
        }
        adapter.notifyItemInserted(0);
        if (recyclerView != null) {
            recyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Maps ItemTouchHelper gestures onto the adapter contract: vertical drags reorder rows and
     * horizontal swipes go to onGroupChanged.
     */
    public static final class TouchCallback extends ItemTouchHelper.Callback {

        public final ExpandableAdapterContract adapter;

        public TouchCallback(ExpandableAdapterContract adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder == null) {
                return;
            }
            // The row is highlighted only while it is being dragged or swiped; clearView removes
            // the highlight when the gesture ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setSelected(true);
            }
        }

        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setSelected(false);
        }

        @Override
        public final boolean isLongPressDragEnabled() {
            // With the GroupAdapter passed in onViewCreated, isEmpty returns true, so a long press
            // starts a drag.
            return adapter.isEmpty();
        }

        @Override
        public final boolean isItemViewSwipeEnabled() {
            // GroupAdapter.isGroupExpanded returns false, so ItemTouchHelper does not start
            // swipes.
            return adapter.isGroupExpanded();
        }

        @Override
        public final float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // A dragged row must cover 75% of a neighbouring row before it counts as a move.
            return 0.75f;
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView,
                                          RecyclerView.ViewHolder viewHolder) {
            // Drag directions are up and down; swipe directions are start and end.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                                    RecyclerView.ViewHolder target) {
            // The adapter reorders the list, notifies the view and saves in one call; returning
            // true tells ItemTouchHelper the move took effect, so the drag continues from the new
            // position.
            adapter.canMoveChild(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Removes a non-default group, or redraws the row when the group is a default one.
            adapter.onGroupChanged(viewHolder.getAdapterPosition());
        }
    }

    /**
     * Holds one row's views. Binding sets group, editable and listener, and the holder serves as
     * the click listener for its delete icon.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView titleView;
        public AppCompatImageView iconView;
        public AppCompatImageView orderIcon;
        public AppCompatImageView deleteIcon;
        public Sticker2.StickerGroup group;
        public boolean editable;
        public GroupActionListener listener;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            orderIcon = itemView.findViewById(R.id.icon1);
            deleteIcon = itemView.findViewById(R.id.icon2);
        }

        @Override
        public final void onClick(View v) {
            // Default groups cannot be deleted. The position is read when the tap happens, so it
            // reflects any moves made since the row was bound.
            if (!StickerManager.DEFAULT_GROUP_KEYS.contains(group.key)) {
                ((GroupAdapter) listener).remove(group, getAdapterPosition());
            }
        }
    }

    /**
     * Backs the list with groups, guarded by lock. Both listeners are the owning fragment, which
     * removals and moves use to save and to notify other pages.
     */
    public final class GroupAdapter extends AutoMoreRecyclerView.AutoMoreAdapter<RecyclerView.ViewHolder>
            implements ExpandableAdapterContract, GroupActionListener {

        public ArrayList<Sticker2.StickerGroup> groups = new ArrayList<>();
        public StickerCallback removeListener;
        public final Object lock = new Object();
        public Context context;
        public String pageName;
        public SortCallback editListener;

        public GroupAdapter(@NonNull Context context, @NonNull String pageName,
                            StickerCallback removeListener, SortCallback editListener) {
            this.removeListener = removeListener;
            this.editListener = editListener;
            this.context = context;
            this.pageName = pageName;
            BitmapUtil.tintDrawable(context, R.drawable.keyboard_sticker_default,
                    ContextCompat.getColor(context, R.color.text_color_secondary));
        }

        @Override
        public final int getContentItemCount() {
            return groups.size();
        }

        public final void remove(Sticker2.StickerGroup group, int position) {
            synchronized (lock) {
                // Guards against stale positions, for example RecyclerView.NO_POSITION (-1) from a
                // holder that is already leaving the list.
                if (position < 0 || position >= groups.size()) {
                    return;
                }
                groups.remove(position);
            }
            // The view is notified after the lock is released; the save and the broadcasts follow
            // only when a remove listener is set.
            notifyItemRemoved(position);
            StickerCallback removeListener = this.removeListener;
            if (removeListener != null) {
                StickerManagementFragment fragment = (StickerManagementFragment) removeListener;
                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v("Sticker2", "onRemove group item");
                }
                // As in saveGroups, any pending save is cancelled, the manager gets the shortened
                // list, and a new write starts with it.
                if (fragment.saveTask != null) {
                    fragment.saveTask.cancel(true);
                }
                ArrayList<Sticker2.StickerGroup> savedGroups = fragment.adapter.groups;
                StickerManager.getInstance().replaceGroups(savedGroups);
                fragment.saveTask = new SaveGroupsTask(fragment.getContext().getApplicationContext(),
                        savedGroups, fragment);
                fragment.saveTask.executeOnExecutor(AsyncTaskExecutor.executor);
                // let the store pages drop the removed group as well
                if (fragment.getActivity() instanceof Sticker2StoreActivity) {
                    Sticker2StoreActivity activity = (Sticker2StoreActivity) fragment.getActivity();
                    Objects.requireNonNull(activity.pagerAdapter);
                    // Looks up pager pages 0 to 2 by the tag format that FragmentPagerAdapter
                    // gives its fragments, and tells each sticker page that exists about the
                    // removed group.
                    for (int i = 0; i < 3; i++) {
                        Sticker2StoreActivity.StorePagerAdapter pagerAdapter = activity.pagerAdapter;
                        Fragment page = pagerAdapter.fragmentManager.findFragmentByTag(
                                "android:switcher:" + pagerAdapter.containerId + ":" + i);
                        if (page instanceof BaseStickerFragment) {
                            ((BaseStickerFragment) page).onStickerRemoved(group);
                        }
                    }
                } else if (fragment.getActivity() instanceof Sticker2StoreOptimizedActivity) {
                    Sticker2StoreOptimizedActivity activity =
                            (Sticker2StoreOptimizedActivity) fragment.getActivity();
                    Objects.requireNonNull(activity.pagerAdapter);
                    for (int i = 0; i < 3; i++) {
                        Sticker2StoreOptimizedActivity.StorePagerAdapter pagerAdapter = activity.pagerAdapter;
                        Fragment page = pagerAdapter.fragmentManager.findFragmentByTag(
                                "android:switcher:" + pagerAdapter.containerId + ":" + i);
                        if (page instanceof BaseStickerFragment) {
                            ((BaseStickerFragment) page).onStickerRemoved(group);
                        }
                    }
                }
                // Other components receive the removed group as a one-element list under the
                // groups extra.
                Intent intent = new Intent();
                intent.setAction("com.ikeyboard.theme.crystal.diamonds.sticker_removed");
                intent.putParcelableArrayListExtra("groups", new ArrayList<>(Collections.singletonList(group)));
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                        .sendBroadcast(intent);
            }
            // The delete event is logged with the page name whether or not a remove listener is
            // set.
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("group_id", group.key);
            EventLogger.logEvent(pageName, "delete", "click", params);
        }

        @Override
        public final void onGroupChanged(int position) {
            synchronized (lock) {
                if (position < 0 || position >= groups.size()) {
                    return;
                }
                Sticker2.StickerGroup group = groups.get(position);
                // A default group is kept, and the full refresh redraws its row. Other groups go
                // through remove, which takes lock again; that does not block, because Java
                // monitors are reentrant.
                if (StickerManager.DEFAULT_GROUP_KEYS.contains(group.key)) {
                    notifyDataSetChanged();
                } else {
                    remove(group, position);
                }
            }
        }

        @Override
        public final int getContentItemViewType(int position) {
            // Every content row returns the same view type, so one layout and one holder class
            // serve every group.
            return 285212672;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateContentViewHolder(LayoutInflater inflater,
                                                                       ViewGroup parent,
                                                                       int viewType) {
            return new GroupViewHolder(inflater.inflate(
                    R.layout.item_view_sticker2_management, parent, false));
        }

        @Override
        public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupViewHolder) {
                GroupViewHolder viewHolder = (GroupViewHolder) holder;
                // Copies editMode at bind time, so the rebind triggered by onUserVisibilityChanged
                // applies the new mode to every row.
                viewHolder.editable = editMode;
                Sticker2.StickerGroup group = groups.get(position);
                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v("Sticker2", "viewHolder.bind");
                }
                viewHolder.listener = this;
                viewHolder.group = group;
                viewHolder.titleView.setText(group.name);
                // The delete icon is hidden for default groups and whenever the page is not in
                // edit mode.
                if (StickerManager.DEFAULT_GROUP_KEYS.contains(group.key) || !viewHolder.editable) {
                    viewHolder.deleteIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                    viewHolder.deleteIcon.setImageResource(
                            R.drawable.menu_mine_delete);
                }

                viewHolder.orderIcon.setVisibility(View.VISIBLE);
                viewHolder.orderIcon.setImageResource(
                        R.drawable.menu_mine_order);
                viewHolder.deleteIcon.setOnClickListener(viewHolder);
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.color.sticker_image_place_holder)
                        .error(R.color.sticker_image_place_holder)
                        .fitCenter();
                // Loads the group icon with Glide: center crop, then corners rounded by 4 dp
                // converted to pixels, with a crossfade. The placeholder color shows while the
                // icon loads and if loading fails.
                Glide.with(viewHolder.iconView.getContext()).load(group.icon)
                        .apply(options.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new RoundedCornersTransformation(
                                        DensityUtils.dp2px(AppContextHolder.getInstance().getContext(),
                                                4.0F))))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(viewHolder.iconView);
            }
        }

        @Override
        public final boolean isGroupExpanded() {
            return false;
        }

        @Override
        public final boolean isEmpty() {
            return true;
        }

        @Override
        public final void clearSelection() {

        }

        /**
         * Moves the group at fromIndex to toIndex; it is called by onMove once for each step of a
         * drag.
         */
        @Override
        public final boolean canMoveChild(int fromIndex, int toIndex) {
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", "onItemMove");
            }
            synchronized (lock) {
                Sticker2.StickerGroup group = groups.get(fromIndex);
                // Moving down, from 1 to 3: removing index 1 shifts the later rows up, so
                // inserting at 3 leaves the group at index 3.
                if (fromIndex < toIndex) {
                    groups.remove(fromIndex);
                    groups.add(toIndex, group);
                } else {
                    groups.add(toIndex, group);
                    groups.remove(fromIndex + 1);
                }
                notifyItemMoved(fromIndex, toIndex);
                SortCallback editListener = this.editListener;
                // Saves after every step, so a drag across four rows starts four saves; each one
                // cancels the save before it and pushes back the order broadcast.
                if (editListener != null) {
                    ((StickerManagementFragment) editListener).saveGroups();
                }
                EventLogger.EventParams params = new EventLogger.EventParams();
                params.put("from", String.valueOf(fromIndex));
                params.put("to", String.valueOf(toIndex));
                params.put("group_id", group.key);
                EventLogger.logEvent(pageName, "sort", "move", params);
            }
            return true;
        }
    }

    /**
     * An empty interface that types GroupViewHolder.listener; the holder casts it to GroupAdapter
     * to delete a group.
     */
    public interface GroupActionListener {

    }

    /**
     * Reads all stored groups on the shared executor and reports to the listener on the main
     * thread.
     */
    public static final class LoadGroupsTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        public LoadCallback listener;
        public WeakReference<Context> contextRef;

        public LoadGroupsTask(@NonNull Context context, LoadCallback listener) {
            // The context is held weakly; if it has been collected when the task runs, the result
            // stays empty and the listener gets onLoadFailed.
            this.contextRef = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        public final List<Sticker2.StickerGroup> doInBackground(Void[] params) {
            Context context;
            List<Sticker2.StickerGroup> result = new ArrayList<>();

            if (contextRef != null && (context = contextRef.get()) != null) {
                result = StickerManager.getInstance().loadAllGroups(context);

                // nothing stored yet: fall back to the default groups
                if (result.isEmpty()) {
                    List<Sticker2.StickerGroup> defaultGroups = StickerManager.loadDefaultGroups();
                    List<Sticker2.StickerGroup> groups;
                    // collect the default groups that are not loaded yet
                    groups = new ArrayList<>();
                    for (int i = 0; i < defaultGroups.size(); i++) {
                        boolean exists = false;
                        for (int j = 0; j < result.size(); j++) {
                            if (defaultGroups.get(i).key.equals(result.get(j).key)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            groups.add(defaultGroups.get(i));
                        }
                    }
                    // Defaults go first and are followed by any loaded groups; mergeGroups stores
                    // the combined list so later loads find it.
                    if (groups.size() > 0) {
                        groups.addAll(result);
                        // persist the merged groups
                        StickerManager.getInstance().mergeGroups(context, groups);
                        return groups;
                    }
                }
            }
            return result;
        }


        @Override
        public final void onPostExecute(List<Sticker2.StickerGroup> result) {
            super.onPostExecute(result);
            if (listener != null) {
                // An empty list counts as a failed load, so the page shows an error with a retry
                // instead of an empty list.
                if (result.size() > 0) {
                    listener.onLoadFinished(result);
                } else {
                    listener.onLoadFailed();
                }
            }
        }
    }

    /**
     * Writes the given groups to the sticker file on the shared executor and reports success to
     * the listener.
     */
    public static final class SaveGroupsTask extends AsyncTask<Void, Void, Boolean> {
        public SaveCallback listener;
        public WeakReference<Context> contextRef;
        public List<Sticker2.StickerGroup> groups;

        public SaveGroupsTask(@NonNull Context context, List<Sticker2.StickerGroup> groups,
                              SaveCallback listener) {
            this.contextRef = new WeakReference<>(context);
            this.groups = groups;
            this.listener = listener;
        }

        @Override
        public final Boolean doInBackground(Void[] params) {
            Context context;
            boolean result = false;
            // Elapsed realtime is measured around the write, for the verbose log only.
            final long startTime = SystemClock.elapsedRealtime();
            if (contextRef != null && (context = contextRef.get()) != null) {
                // The result stays false when the context has been released, so nothing is written
                // in that case.
                result = StickerManager.getInstance().writeGroupsToFile(context, groups);
            }
            final long costTime = SystemClock.elapsedRealtime() - startTime;
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", String.format("Save sticker2 group to disk, result[%1$s], cost[%2$s]", result, costTime));
            }
            return result;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (listener != null) {
                // The fragment only logs this result, so a failed write has no effect on the list
                // shown.
                listener.onSaveFinished(result);
            }
        }
    }
}
