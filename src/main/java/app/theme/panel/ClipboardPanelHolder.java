/*
 * Shows the clipboard history as a vertical list inside a keyboard panel. The constructor wires a
 * RecyclerView to a ClipboardAdapter and a SwipeHelper. It then copies and sorts the history's
 * items into a local list, which the adapter reads and which the pin and remove listeners edit in
 * place. Each bound row gets listeners for pasting, pinning, removing and sharing, and pinned rows
 * are drawn with a gray background, a pin icon and a split view. refreshEmptyState shows the empty
 * message only when that local list is null or empty.
 */
package app.theme.panel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.v_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.app.ClipBoardItem;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import holder.BaseHolder;
import zallerio.ShareClickListener;
import app.event.EventMsg;
import app.keyboard.extras.ClipboardHistory;
import swipe.SwipeCallback;
import swipe.SwipeHelper;
import swipe.SwipeScrollListener;
import theme3.ThemeManager;
import util.DensityUtils;

public final class ClipboardPanelHolder extends BaseHolder implements View.OnClickListener {
    public ClipboardAdapter adapter;
    public Context context;
    public ClipboardHistory clipboardManager;
    /**
     * Sorted copy of the history's items that row positions index into. Listeners that change this
     * list must also update the history themselves, because the history keeps its own list; the
     * item objects themselves are shared, so setTop and setTimestamp on an item show in both.
     */
    public ArrayList<ClipBoardItem> items;
    public AppCompatTextView emptyView;
    /**
     * Kept so PinClickListener can scroll back to the top after pinning a row.
     */
    public LinearLayoutManager layoutManager;

    public ClipboardPanelHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.clipboardManager = ClipboardHistory.getInstance();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.coverflow);
        this.emptyView = (AppCompatTextView) view.findViewById(R.id.tv_clipboard_empty);
        emptyView.setTextColor(ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0));
        layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClipboardAdapter();
        recyclerView.setAdapter(adapter);
        // The helper is attached to the list by hand below: the steps read the escape velocities
        // from dimension resources and the touch slop from ViewConfiguration, then register the
        // helper as decoration, touch listener, child attach listener and scroll listener.
        SwipeCallback callback = new SwipeCallback();
        SwipeHelper itemTouchHelper = new SwipeHelper(callback);
        // Attach the swipe helper to the list, detaching it from a previous list first.
        RecyclerView previousView = itemTouchHelper.recyclerView;
        // The detach branch runs only when the helper already held another list; the recyclerView
        // assignment that follows is what later checks against the current list compare with.
        if (previousView != recyclerView) {
            if (previousView != null) {
                previousView.removeItemDecoration(itemTouchHelper);
                itemTouchHelper.recyclerView.removeOnItemTouchListener(itemTouchHelper.itemTouchListener);
                itemTouchHelper.recyclerView.removeOnChildAttachStateChangeListener(itemTouchHelper);
                int size = itemTouchHelper.recoverAnimations.size();
                while (--size >= 0) {
                    SwipeHelper.RecoverAnimation animation = (SwipeHelper.RecoverAnimation) itemTouchHelper.recoverAnimations.get(0);
                    itemTouchHelper.callback.clearView(animation.viewHolder);
                }
                itemTouchHelper.recoverAnimations.clear();
                VelocityTracker velocityTracker = itemTouchHelper.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.velocityTracker = null;
                }
            }
            itemTouchHelper.recyclerView = recyclerView;
            Resources resources = recyclerView.getResources();
            // Both velocity limits come from dimension resources in pixels, and the touch slop is
            // the device's scaled slop, so swipe detection follows screen density.
            itemTouchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
            itemTouchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
            itemTouchHelper.touchSlop = ViewConfiguration.get(itemTouchHelper.recyclerView.getContext()).getScaledTouchSlop();
            itemTouchHelper.recyclerView.addItemDecoration(itemTouchHelper);
            itemTouchHelper.recyclerView.addOnItemTouchListener(itemTouchHelper.itemTouchListener);
            itemTouchHelper.recyclerView.addOnChildAttachStateChangeListener(itemTouchHelper);
            itemTouchHelper.recyclerView.addOnScrollListener(new SwipeScrollListener(itemTouchHelper));
        }
        itemTouchHelper.swipeMode = 2;

        // Takes a shallow copy, so sorting here never reorders the history's own list;
        // Collections.sort requires ClipBoardItem to be Comparable.
        this.items = new ArrayList<>(this.clipboardManager.getItems());
        Collections.sort(items);

        // The adapter was attached while items was still null and reported zero rows, so it must
        // be told after the list is filled or the panel would stay blank.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        refreshEmptyState();
    }

    /**
     * RemoveClickListener calls this after every removal, so deleting the last row brings the
     * empty message back.
     */
    public final void refreshEmptyState() {
        if (emptyView != null) {
            if (items != null && !items.isEmpty()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (context == null) {
            return;
        }

        // Only the tv1 text view pastes here, and its tag must hold the clip text; a missing or
        // empty tag posts nothing. The event uses the same code 17 that ActionClickListener posts
        // for a row tap.
        if (v.getId() == R.id.tv1) {
            String content = (String) v.getTag();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            EventBus.getDefault().post(new EventMsg(17, content));
        }
    }

    /**
     * Reads the outer holder's items directly and never copies them, so whoever changes that list
     * must follow it with a notify call.
     */
    public final class ClipboardAdapter extends RecyclerView.Adapter {
        // Outer holder, read by the item click listeners.
        public final ClipboardPanelHolder panelHolder = ClipboardPanelHolder.this;

        @Override
        public final int getItemCount() {
            // A null list counts as zero rows.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the row to the parent
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.setting_clipboard_item,
                    parent, false);
            return new ClipboardViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ClipboardViewHolder clipboardViewHolder = (ClipboardViewHolder) holder;
            ClipBoardItem clipboardItem = null;
            if (items != null && position < items.size()) {
                clipboardItem = items.get(position);
            }
            String content = clipboardItem.getContent();
            // Null content is shown and shared as an empty string, and ActionClickListener then
            // ignores taps on that row because its text is empty.
            if (content == null) {
                content = "";
            }
            final String content_ = content;
            clipboardViewHolder.textView.setText(content);
            // Every bind replaces all four listeners, so the position that the pin and remove
            // listeners capture is the row's index at its last bind. Those listeners report range
            // changes so that shifted rows rebind with current positions.
            clipboardViewHolder.textView.setOnClickListener(new ActionClickListener(this, content_, 0));
            clipboardViewHolder.textView.post(new v_2(clipboardViewHolder, 6));
            clipboardViewHolder.topButton.setOnClickListener(new PinClickListener(this, clipboardItem, position));
            clipboardViewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, position));
            clipboardViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, content_, 1));
            // Both branches set all three views because recycled rows keep whatever state the
            // previous row left them in.
            if (clipboardItem.isTop()) {
                clipboardViewHolder.topIcon.setVisibility(View.VISIBLE);
                clipboardViewHolder.contentView.setBackgroundColor(
                        context.getResources().getColor(R.color.top_gray_background));
                clipboardViewHolder.splitView.setVisibility(View.VISIBLE);
            } else {
                clipboardViewHolder.topIcon.setVisibility(View.GONE);
                clipboardViewHolder.contentView.setBackground(null);
                clipboardViewHolder.splitView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row holder that gives SwipeHelper, through the Swipeable interface, the view that takes
     * taps, the content view that slides and the width of the action area.
     */
    public static final class ClipboardViewHolder extends RecyclerView.ViewHolder implements SwipeHelper.Swipeable {
        public View slideView;
        public final View contentView;
        public final TextView textView;
        public View topButton;
        public View removeButton;
        public View shareButton;
        public View topIcon;
        public View splitView;

        public ClipboardViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.rl_clipboard_item);
            textView = (TextView) view.findViewById(R.id.tv1);
            topButton = view.findViewById(R.id.button_top);
            shareButton = view.findViewById(R.id.button_share);
            removeButton = view.findViewById(R.id.button_remove);
            slideView = view.findViewById(R.id.slide);
            topIcon = view.findViewById(R.id.iv_clipboard_item_top);
            splitView = view.findViewById(R.id.view_button_split);
        }

        @Override
        public final View getClickView() {
            return textView;
        }

        @Override
        public final View getContentView() {
            return contentView;
        }

        @Override
        public final float getActionWidth() {
            // 144 dp converted to pixels, for example 432 px on a screen with a density of 3.
            return DensityUtils.dpToPx(itemView.getContext(), 144.0F);
        }
    }
}
