package widget.tab;

import android.view.View;

// A tab of a category bar: the category it stands for and the view that shows it.
public final class TabItem {
    public final Object data;
    public final View view;

    public TabItem(Object data, View view) {
        this.data = data;
        this.view = view;
    }
}
