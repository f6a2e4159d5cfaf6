package com.bralerix.inputmethod.keyboard.ui.model.fun;

import java.util.List;

/**
 * A bottom-bar button of the fun board that opens a content page (emoji, sticker, emoticon), and the callbacks
 * through which a page gets its categories and the items of a category.
 */
public class FunContentModel extends FunModel {

    /** The categories of a content page arrived, or could not be had. */
    public interface OnFetchCategoriesFinishListener {
        void onFetchCategoryFinish(List<FunCategoryModel> categories);

        void onFetchCategoryError();
    }

    /** The items of a category arrived, there are none, or they could not be had. */
    public interface OnItemFetchedListener {
        void onFetchFinish(List<FunItemModel> data);

        void onResultEmpty();

        void onFetchError();
    }

    public FunContentModel(FunModelBuilder builder) {
        super(builder);
    }
}
