package com.bralerix.inputmethod.keyboard;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.widget.bubble.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.extras.StickerManager;
import app.keyboard.ui.ThemeColors;
import app.setup.SetupState;
import app.sticker.RecentStickerPanel;
import app.sticker.StickerGroupAdapter;
import app.sticker.StickerPanel;
import appcontext.AppContextHolder;
import util.DensityUtils;
import util.Prefs;

/**
 * The keyboard's sticker board: a bar with the sticker store button (and, until the store was opened from it once, a
 * wiggling hint beside it) and a tab per page, above a pager whose first page holds the recent stickers and each
 * further page one sticker group of the user's. The groups are read in the background (StickerManager); a group
 * added, removed or moved elsewhere marks the pages dirty so they are made again when the board shows next. When the
 * store has unread stickers, a bubble says so for a few seconds.
 */
public class Sticker2ContainerLayout extends LinearLayout implements StickerManager.StickerGroupsCallback,
        StickerGroupAdapter.OnGroupSelectedListener, ViewPager.OnPageChangeListener {
    public static final String ACTION_STICKER_ADDED = "com.ikeyboard.theme.crystal.diamonds.sticker_added";
    public static final String ACTION_STICKER_REMOVED = "com.ikeyboard.theme.crystal.diamonds.sticker_removed";
    public static final String ACTION_POSITION_UPDATED = "sticker_position_updated";

    public final Intent intent;
    public final ImageView storeButton;
    public final View hintView;
    public final ImageView hintIcon;
    public final RecyclerView tabView;
    public final StickerGroupAdapter groupAdapter;
    public final ViewPager viewPager;
    public final BubbleLayout bubbleLayout;
    public StickerPagerAdapter pagerAdapter;
    public ValueAnimator hintAnimator;
    public AsyncTask loadTask;
    public BroadcastReceiver receiver;
    public boolean pagesDirty;
    public boolean hasShown;
    public boolean hidden;

    // wiggles the hint icon once
    public final Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            if (hidden || hintView.getVisibility() != View.VISIBLE) {
                return;
            }
            if (hintAnimator != null) {
                hintAnimator.cancel();
                hintAnimator.removeAllUpdateListeners();
            }
            hintAnimator = ValueAnimator.ofFloat(0f, -20f, 20f, -20f, 20f, 0f);
            hintAnimator.setDuration(800);
            hintAnimator.addUpdateListener(animation -> hintIcon.setRotation((Float) animation.getAnimatedValue()));
            hintAnimator.start();
        }
    };

    // takes the unread-stickers bubble away
    public final Runnable bubbleRunnable = new Runnable() {
        @Override
        public void run() {
            bubbleLayout.dismiss();
        }
    };

    public Sticker2ContainerLayout(Context context, Intent intent) {
        super(context);
        this.intent = intent;
        setOrientation(VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int barHeight = DensityUtils.dp2px(context, 40f);
        int padding = DensityUtils.dp2px(context, 8f);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        storeButton = new ImageView(context);
        storeButton.setImageResource(R.drawable.ic_kb_menu_add);
        storeButton.setColorFilter(ThemeColors.getTextColor());
        storeButton.setPadding(padding, padding, padding, padding);
        storeButton.setOnClickListener(v -> openStore());
        bar.addView(storeButton, new LayoutParams(barHeight, barHeight));

        FrameLayout hintFrame = new FrameLayout(context);
        hintIcon = new ImageView(context);
        hintIcon.setImageResource(R.drawable.red_dot);
        hintFrame.addView(hintIcon, new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 12f), android.view.Gravity.CENTER));
        hintFrame.setOnClickListener(v -> openStore());
        hintView = hintFrame;
        hintView.setVisibility(SetupState.completed ? View.GONE : View.VISIBLE);
        bar.addView(hintView, new LayoutParams(DensityUtils.dp2px(context, 20f), barHeight));

        tabView = new RecyclerView(context);
        tabView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        groupAdapter = new StickerGroupAdapter();
        groupAdapter.selectedColor = ThemeColors.getTextColor();
        groupAdapter.listener = this;
        tabView.setAdapter(groupAdapter);
        bar.addView(tabView, new LayoutParams(0, barHeight, 1f));

        FrameLayout content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.view_pager);
        pagerAdapter = new StickerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        content.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bubbleLayout = new BubbleLayout(context);
        content.addView(bubbleLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent received) {
                pagesDirty = true;
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_STICKER_ADDED);
        filter.addAction(ACTION_STICKER_REMOVED);
        filter.addAction(ACTION_POSITION_UPDATED);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(receiver, filter);
        loadPages();
    }

    // Reads the user's sticker groups in the background; onResult makes the pages.
    public final void loadPages() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.LoadGroupsTask(getContext(), this).execute();
    }

    @Override
    public final void onResult(List<Sticker2.StickerGroup> list) {
        loadTask = null;
        pagerAdapter.setGroups(list);
        groupAdapter.setGroups(list);
        // like the emoji board, open on the first group rather than the recent page
        int page = pagerAdapter.getCount() > 1 ? 1 : 0;
        viewPager.setCurrentItem(page, false);
        onPageSelected(page);
        showUnreadBubble();
    }

    public final void clearPages() {
        pagerAdapter.setGroups(null);
        groupAdapter.setGroups(null);
    }

    public final void openStore() {
        SetupState.complete();
        hintView.setVisibility(View.GONE);
        Prefs.putInt("sticker2_unread_stickers_count", 0);
        Intent storeIntent = Sticker2StoreActivity.createIntent(getContext(), 0);
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(storeIntent);
    }

    public final void showUnreadBubble() {
        StickerManager manager = StickerManager.getInstance();
        if (hidden || !manager.hasUnread()) {
            return;
        }
        TextView bubble = new TextView(getContext());
        bubble.setText(getResources().getString(R.string.sticker2_unread_bubble, manager.getUnreadCount()));
        bubble.setBackgroundResource(R.drawable.more_emoji_background);
        int padding = DensityUtils.dp2px(getContext(), 6f);
        bubble.setPadding(padding, padding, padding, padding);
        bubbleLayout.show(bubble, padding, padding);
        bubbleLayout.removeCallbacks(bubbleRunnable);
        bubbleLayout.postDelayed(bubbleRunnable, 3000);
    }

    @Override
    public final void onGroupSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        groupAdapter.setSelected(position);
        tabView.scrollToPosition(position);
        View page = pagerAdapter.getPage(position);
        if (page instanceof RecentStickerPanel) {
            ((RecentStickerPanel) page).show();
        } else if (page instanceof StickerPanel) {
            ((StickerPanel) page).show();
            ((StickerPanel) page).notifyTrack();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /** The pages: the recent stickers, then one page per group; pages are made when the pager needs them. */
    public final class StickerPagerAdapter extends PagerAdapter {
        public final ArrayList<Sticker2.StickerGroup> groups = new ArrayList<>();
        public final SparseArray<View> pages = new SparseArray<>();

        public void setGroups(List<Sticker2.StickerGroup> list) {
            groups.clear();
            if (list != null) {
                groups.addAll(list);
            }
            notifyDataSetChanged();
        }

        public View getPage(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return groups.size() + 1;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page;
            if (position == 0) {
                RecentStickerPanel recentPanel = new RecentStickerPanel(getContext());
                recentPanel.setColor(ThemeColors.getTextColor());
                recentPanel.ensureAdapter();
                page = recentPanel;
            } else {
                StickerPanel stickerPanel = new StickerPanel(getContext());
                stickerPanel.setColor(ThemeColors.getTextColor());
                stickerPanel.ensureAdapter();
                stickerPanel.setSticker2Group(groups.get(position - 1));
                page = stickerPanel;
            }
            pages.put(position, page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            if (page instanceof StickerPanel) {
                ((StickerPanel) page).clearAdapter();
            }
            if (pages.get(position) == page) {
                pages.remove(position);
            }
            container.removeView(page);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // the groups changed: every page is made again
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
