/*
 * Base fragment for the sticker store tabs. It inflates a recycler layout, adds an item decoration
 * and extra bottom padding, and switches the empty view between a playing progress animation and
 * an error state whose button calls requestPage. Group additions and removals are shared between
 * fragments as in-process local broadcasts, received only between onStart and onStop and passed to
 * the onStickerAdded and onStickerRemoved hooks. Adding a group saves it on a background executor
 * with this fragment as listener, so onSuccess or onError report the outcome later. Opening a
 * group starts the detail activity for a result; subclasses supply paging through requestPage and
 * override the hooks.
 */
package sticker.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.widget.ListItemDecoration;
import com.bralerix.widget.UltimateRecyclerView;

import java.util.ArrayList;

import app.keyboard.extras.StickerManager;
import app.ui.handlers.BaseTrackedFragment;
import app.ui.handlers.StickerStoreStats;
import listeners.StickerGroupActions;
import util.Prefs;
import utils.ScreenUtils;

/**
 * Base class for Sticker2 tab. Include displaying group list and detail install.
 */
public abstract class BaseStickerFragment extends BaseTrackedFragment implements View.OnClickListener, StickerGroupActions, StickerManager.GroupActionListener {
    /**
     * Wrapper holding the list, its empty view and progress; it is set in onViewCreated and nulled
     * in onDestroy, so code running outside that window sees null, which setBottomPadding and
     * showEmptyState check for.
     */
    public UltimateRecyclerView recyclerView;

    /**
     * The added action carries one group under "group", the removed action a list under "groups";
     * each removed group is passed to the hook separately, so a two-group removal calls
     * onStickerRemoved twice.
     */
    public BroadcastReceiver stickerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.ikeyboard.theme.crystal.diamonds.sticker_added")) {
                Sticker2.StickerGroup group = intent.getParcelableExtra("group");
                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v("Sticker2", String.format("on sticker2 added broadcast received! group %1$s %2$s",
                            group.key, group.name));
                }
                // An intent without a group extra reaches no hook.
                if (group != null) {
                    onStickerAdded(group);
                }
            } else if (TextUtils.equals(intent.getAction(), "com.ikeyboard.theme.crystal.diamonds.sticker_removed")) {
                ArrayList<Sticker2.StickerGroup> groups = intent.getParcelableArrayListExtra("groups");
                if (groups != null) {
                    for (Sticker2.StickerGroup group : groups) {
                        onStickerRemoved(group);
                    }
                }
            }
        }
    };

    /**
     * No-op hook; StickerListFragment overrides it to mark the group as selected.
     */
    public void onStickerAdded(Sticker2.StickerGroup group) {
    }

    /**
     * No-op hook; StickerListFragment overrides it to clear the group's selection.
     */
    public void onStickerRemoved(Sticker2.StickerGroup group) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout must contain recycler_view as an UltimateRecyclerView, since onViewCreated
        // looks it up and calls its methods.
        return inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView recycler = recyclerView.getRecyclerView();
        recycler.addItemDecoration(new ListItemDecoration());

        if (recyclerView != null) {
            // Progress hides the empty layout, shows the progress container and plays the Lottie
            // animation; the empty and error callbacks both go to showEmptyState and ignore the
            // title, button text and listener they receive.
            recyclerView.setEmptyViewCallback(new UltimateRecyclerView.EmptyViewCallback() {
                @Override
                public void onShowProgress(View view) {
                    View emptyView = recyclerView != null ? recyclerView.getEmptyView() : null;
                    if (emptyView != null) {
                        View emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        View progressContainer = emptyView.findViewById(R.id.progressContainer);
                        if (progressContainer != null) {
                            progressContainer.setVisibility(View.VISIBLE);
                        }
                        LottieAnimationView lottieAnimationView = emptyView.findViewById(R.id.progress_bar);
                        if (lottieAnimationView != null) {
                            lottieAnimationView.playAnimation();
                        }
                    }
                }

                @Override
                public void onShowEmpty(View view, CharSequence title) {
                    showEmptyState();
                }

                @Override
                public void onShowError(View view, CharSequence btnText, View.OnClickListener onClickListener) {
                    showEmptyState();
                }
            });

            // Bottom padding grows by category_bottom_btn_height on top of the layout's own value,
            // e.g. 8px from the layout plus a 48px dimension gives 56px, so the last rows can
            // scroll clear of that height.
            RecyclerView recyclerView = this.recyclerView.getRecyclerView();
            int bottomHeight = getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height);
            int leftPadding = recyclerView.getPaddingLeft();
            int topPadding = recyclerView.getPaddingTop();
            int rightPadding = recyclerView.getPaddingRight();
            int bottomPadding = recyclerView.getPaddingBottom();
            bottomPadding += bottomHeight;
            recyclerView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        }
    }

    /**
     * Sets the bottom padding absolutely rather than adding to it, keeping left, top and right;
     * calling it with 0 after the 56px example above leaves 0, dropping the height added in
     * onViewCreated.
     */
    public final void setBottomPadding(int bottomPadding) {
        if (recyclerView != null) {
            RecyclerView recyclerView = this.recyclerView.getRecyclerView();
            if (recyclerView != null) {
                int leftPadding = recyclerView.getPaddingLeft();
                int topPadding = recyclerView.getPaddingTop();
                int rightPadding = recyclerView.getPaddingRight();
                recyclerView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // The reference is cleared before super so later callbacks find null instead of a
        // destroyed view.
        recyclerView = null;
        super.onDestroy();
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.empty_btn_empty) {
            requestPage();
        }
    }

    /**
     * No-op reload hook; StickerListFragment overrides it to request the next page.
     */
    public void requestPage() {

    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter stickerFilter = new IntentFilter("com.ikeyboard.theme.crystal.diamonds.sticker_added");
        stickerFilter.addAction("com.ikeyboard.theme.crystal.diamonds.sticker_removed");
        // The application context is used so the local registration does not depend on the
        // activity; it must be undone in onStop.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .registerReceiver(stickerReceiver, stickerFilter);
    }

    /**
     * Nothing is sent once the fragment is detached; the intent reaches every local receiver for
     * this action, including this fragment's own while it is started.
     */
    public final void broadcastStickerAdded(Sticker2.StickerGroup group) {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.ikeyboard.theme.crystal.diamonds.sticker_added");
        intent.putExtra("group", group);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .sendBroadcast(intent);
    }

    @Override
    public final void onStop() {
        if (stickerReceiver != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                    .unregisterReceiver(stickerReceiver);
        }
        super.onStop();
    }

    public final void showEmptyState() {
        // Moves the empty view from progress to error: the animation is cancelled, its container
        // hidden and the empty layout shown.
        View emptyView = recyclerView != null ? recyclerView.getEmptyView() : null;
        if (emptyView == null) {
            return;
        }
        View progressContainer = emptyView.findViewById(R.id.progressContainer);
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
        LottieAnimationView lottieAnimationView = emptyView.findViewById(R.id.progress_bar);
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        View emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);

        TextView emptyBtn = emptyLayout.findViewById(R.id.empty_btn_empty);
        TextView title = emptyLayout.findViewById(R.id.empty_title);
        AppCompatImageView icon = emptyLayout.findViewById(R.id.empty_icon);
        Context context = emptyView.getContext();
        // Text and image are chosen by connectivity: the internet message with its image when
        // offline, otherwise the server error message.
        if (!ScreenUtils.isNetworkAvailable(context)) {
            title.setText(context.getString(R.string.error_internet));
            icon.setImageResource(R.drawable.img_no_internet);
        } else {
            title.setText(context.getString(R.string.server_error_text));
            icon.setImageResource(R.drawable.img_loading_fail);
        }
        // The button routes through onClick to requestPage, giving a retry.
        if (emptyBtn != null) {
            emptyBtn.setOnClickListener(this);
        }
    }

    /**
     * Preloads the group's images and saves it on the thread pool with this fragment as listener,
     * so onSuccess or onError run after the save; the "add" event is logged before the save
     * finishes, with add_case ad_unlock or normal.
     */
    public final void addStickerToStore(Sticker2.StickerGroup group, boolean isAdUnlock) {
        StickerManager.getInstance().preloadImages(group);
        StickerManager.SaveGroupTask task = new StickerManager.SaveGroupTask(getContext(), group, this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        EventLogger.EventParams extra = new EventLogger.EventParams();
        extra.put("group_id", group.key);
        extra.put("add_case", isAdUnlock ? "ad_unlock" : "normal");
        // group_name is sent only when non-empty; group_id is always sent.
        if (!TextUtils.isEmpty(group.name)) {
            extra.put("group_name", group.name);
        }
        extra.put("position", "inapp");
        EventLogger.logEvent(getTrackName(), "add", "item", extra);

    }

    // open sticker2 detail.
    public final void openStickerDetail(Sticker2.StickerGroup group, boolean isAdUnlock) {
        StickerStoreStats stats = StickerStoreStats.INSTANCE;
        // The shared stats instance is marked stopped under its own lock before the exit is
        // reported.
        synchronized (stats) {
            stats.stopped = true;
        }
        stats.reportExit(getContext(), "exit_ss_to_show_detail");
        Intent intent = Sticker2ContentActivity.Companion.newIntent(getContext(), group, isAdUnlock);
        // Request code 12288 is what StickerListFragment.onActivityResult matches to pick up a
        // group added on the detail screen.
        startActivityForResult(intent, 12288);
        EventLogger.EventParams extra = new EventLogger.EventParams();
        extra.put("group_id", group.key);
        if (!TextUtils.isEmpty(group.name)) {
            extra.put("group_name", group.name);
        }
        EventLogger.logEvent(getTrackName(), "sticker2_group_item", "click", extra);
    }

    @Override
    public void onSuccess(Sticker2.StickerGroup group) {
        Prefs.update("sticker2_last_display_item");
    }

    @Override
    public final void onError() {
        // The toast needs the host activity, which must be a BaseActivity; it is skipped once
        // detached.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).showToast(R.string.sticker2_action_save_failed);
    }

    public final void showRetryError(String msg) {
        // Retrying shows progress again and calls requestPage; recyclerView must still be set when
        // this is called.
        recyclerView.showError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showProgress();
                requestPage();
            }
        });
    }
}
