package app.searchcontract;

/** The view side of the keyboard's search box, as its presenter (FunctionSearchPresenter) drives it. */
public interface SearchContract {
    void setSearchContent(String content);

    void setSearchHint(String hint);

    void setSelection(int selection);

    String getSearchContent();
}
