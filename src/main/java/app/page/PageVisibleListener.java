package app.page;

/** A page of a pager that wants to know when it is shown again (e.g. its tab host comes back into view). */
public interface PageVisibleListener {
    void onPageVisible();
}
