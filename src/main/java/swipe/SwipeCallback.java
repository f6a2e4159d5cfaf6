package swipe;

import androidx.recyclerview.widget.RecyclerView;

/** Moves the sliding part of a {@link SwipeHelper.Swipeable} row. */
public class SwipeCallback {

    public float getTranslation(RecyclerView.ViewHolder holder) {
        return ((SwipeHelper.Swipeable) holder).getContentView().getTranslationX();
    }

    public void setTranslation(RecyclerView.ViewHolder holder, float translation) {
        ((SwipeHelper.Swipeable) holder).getContentView().setTranslationX(translation);
    }

    /** Puts the row back closed. */
    public void clearView(RecyclerView.ViewHolder holder) {
        if (holder instanceof SwipeHelper.Swipeable) {
            setTranslation(holder, 0f);
        }
    }
}
