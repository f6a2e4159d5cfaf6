package com.bralerix.widget.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

// A pager whose swiping can be switched off (the fun board turns it off while a combo emoji repeats); pages can still
// be chosen from code.
public class NoneScrollViewPager extends RtlViewPager {
    public boolean scrollEnabled = true;

    public NoneScrollViewPager(Context context) {
        super(context);
    }

    public NoneScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
