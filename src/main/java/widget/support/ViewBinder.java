/*
 * Fluent wrapper around a view that holds a root view and a current view (the same view at
 * construction), caches ID lookups under the root, and steps into a child by ID by returning a new
 * wrapper rooted at that child.
 */
package widget.support;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class ViewBinder {
    static {
        new WeakHashMap<>();
    }

    public final SparseArray<View> viewCache = new SparseArray();
    public View currentView;
    public View rootView;

    public final ViewBinder addView2(View view) {
        View view2 = this.currentView;
        if (view2 instanceof ViewGroup) {
            ((ViewGroup) view2).addView(view);
        }
        return this;
    }

    public final ViewBinder setClickListener(android.view.View.OnClickListener onClickListener) {
        View view = this.currentView;
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
        return this;
    }

    public final ViewBinder childAt(int i) {
        View findView = findView(i);
        // The child may be null, which gives a binder whose actions do nothing and whose context
        // is null.
        return new ViewBinder(findView);
    }

    public final View findView(int i) {
        // A stored null reads the same as a missing entry, so IDs that were not found are searched
        // again on each call.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            if (this.rootView != null) {
                view = this.rootView.findViewById(i);
            }
            this.viewCache.put(i, view);
        }
        return view;
    }

    public final Context getContext() {
        View view = this.rootView;
        return view != null ? view.getContext() : null;
    }

    public final ViewBinder setVisibility(int i) {
        View view = this.currentView;
        if (!(view == null || view.getVisibility() == i)) {
            this.currentView.setVisibility(i);
        }
        return this;
    }

    public ViewBinder(View view) {
        this.rootView = view;
        this.currentView = view;
    }
}
