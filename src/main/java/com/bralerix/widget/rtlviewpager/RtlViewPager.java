package com.bralerix.widget.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * A ViewPager that runs right to left in right-to-left languages: the first page is at the right and swiping to the
 * right goes forward. Callers keep the adapter's positions; the pager reverses them in between (its adapter, current
 * item and page-change listeners).
 */
public class RtlViewPager extends ViewPager {

    private final HashMap<OnPageChangeListener, ReversingListener> reversingListeners = new HashMap<>();

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The position on screen of the adapter position (or the other way round: reversing twice is the identity). */
    public int convert(int position) {
        PagerAdapter adapter = super.getAdapter();
        return isRtl() && adapter != null ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter != null && isRtl() ? new ReversingAdapter(adapter) : adapter);
        if (adapter != null && isRtl()) {
            super.setCurrentItem(convert(0), false);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).delegate : adapter;
    }

    @Override
    public int getCurrentItem() {
        return convert(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(convert(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(convert(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        if (isRtl()) {
            ReversingListener reversing = new ReversingListener(listener);
            reversingListeners.put(listener, reversing);
            super.addOnPageChangeListener(reversing);
        } else {
            super.addOnPageChangeListener(listener);
        }
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener reversing = reversingListeners.remove(listener);
        super.removeOnPageChangeListener(reversing != null ? reversing : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        reversingListeners.clear();
        super.clearOnPageChangeListeners();
    }

    /** Hands the listener adapter positions: the selected page and the scroll seen from the adapter's side. */
    private final class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset == 0f) {
                listener.onPageScrolled(convert(position), 0f, 0);
            } else {
                // between screen pages position and position + 1 = adapter pages convert(position) - 1 and convert(position)
                listener.onPageScrolled(convert(position) - 1, 1f - positionOffset, getWidth() - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(convert(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** The caller's adapter with its pages in reverse order. */
    private final class ReversingAdapter extends PagerAdapter {
        final PagerAdapter delegate;

        ReversingAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    ReversingAdapter.this.notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            return delegate.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            delegate.startUpdate(container);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return delegate.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = delegate.getItemPosition(object);
            return position >= 0 ? reverse(position) : position;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return delegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return delegate.getPageWidth(reverse(position));
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return delegate.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            delegate.restoreState(state, loader);
        }
    }
}
