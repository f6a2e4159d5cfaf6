package com.bralerix.tortaren.tab_layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * The tab row of the DIY theme maker: a horizontally scrolling strip (its first child) of tab views, one per page of
 * the ViewPager it is set up with. A tab shows its custom view if it has one (its android.R.id.icon and text1 are
 * filled in), else its icon and text; selecting a tab turns the pager and tells the listeners.
 */
public class TortaRenTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected();

        void onTabReselected();
    }

    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final LinearLayout tabStrip;
    public ViewPager viewPager;
    public Tab selectedTab;

    public TortaRenTabLayout(Context context) {
        this(context, null);
    }

    public TortaRenTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        tab.updateView();
    }

    public void removeAllTabs() {
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
    }

    /** One tab per page of the pager, titled by the adapter; tabs and pages follow each other. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        });
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
    }

    public void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onTabReselected();
            }
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.updateView();
            for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onTabUnselected();
            }
        }
        tab.updateView();
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onTabSelected(tab);
        }
    }

    public static final class Tab {
        public TortaRenTabLayout parent;
        public TabView view;
        public View customView;
        public Drawable icon;
        public CharSequence text;
        public int position = -1;

        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        /** Shows the layout {@code layoutRes} in place of the icon and text. */
        public Tab setCustomView(int layoutRes) {
            if (view == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            customView = LayoutInflater.from(view.getContext()).inflate(layoutRes, view, false);
            updateView();
            return this;
        }

        public boolean isSelected() {
            return parent != null && parent.selectedTab == this;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }

        public void updateView() {
            if (view != null) {
                view.update();
            }
        }
    }

    /** The view of one tab: its custom view, or an icon over a text. */
    public static final class TabView extends LinearLayout {
        public final Tab tab;
        public final ImageView iconView;
        public final TextView textView;

        public TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabView.this.tab.select();
                }
            });
        }

        public void update() {
            View custom = tab.customView;
            ImageView icon = iconView;
            TextView text = textView;
            if (custom != null) {
                if (custom.getParent() != this) {
                    removeAllViews();
                    addView(custom);
                }
                icon = custom.findViewById(android.R.id.icon);
                text = custom.findViewById(android.R.id.text1);
            }
            if (icon != null) {
                icon.setImageDrawable(tab.icon);
                icon.setVisibility(tab.icon != null ? VISIBLE : GONE);
            }
            if (text != null) {
                text.setText(tab.text);
                text.setVisibility(TextUtils.isEmpty(tab.text) ? GONE : VISIBLE);
            }
            setSelected(tab.isSelected());
        }
    }
}
