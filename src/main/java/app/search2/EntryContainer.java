package app.search2;

import android.widget.LinearLayout;

/** The strip's entry icons as the search box sees them: where the right-hand entries sit and how wide they are. */
public interface EntryContainer {
    LinearLayout getContainerRight();

    int getEntryContainerChildWidth();

    int getEntryEightContainerWidth();

    int getSearchIconLeftPadding();
}
