/*
 * Wraps a click listener so each click first selects the given tab and then passes the same view
 * to the wrapped listener.
 */
package app.common;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabClickListener implements View.OnClickListener {
    public final TabLayout.Tab tab;
    public final View.OnClickListener listener;

    public TabClickListener(TabLayout.Tab tab, View.OnClickListener listener) {
        super();
        this.tab = tab;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        tab.select();
        listener.onClick(v);
    }
}
