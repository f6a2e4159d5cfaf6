/*
 * Abstract category tab built on RecyclerViewFragment: it inflates fragment_category, finds its
 * recycler_view and reports the subclass's default page name as the tracking name. The padding
 * step adds nothing, so the list keeps the padding set by the layout.
 */
package sticker.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

public abstract class CategoryFragment extends RecyclerViewFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    public abstract String getDefaultPageName();

    @Override
    public String getTrackName() {
        return getDefaultPageName();
    }

    /**
     * Clicks are ignored, and declaring this final stops subclasses from handling them here.
     */
    @Override
    public final void onClick(View v) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView recycler = recyclerView.getRecyclerView();
        // With a zero offset, the bottom padding written back equals the value read.
        int bottomHeight = 0;
        int leftPadding = recycler.getPaddingLeft();
        int topPadding = recycler.getPaddingTop();
        int rightPadding = recycler.getPaddingRight();
        int bottomPadding = recycler.getPaddingBottom();
        bottomPadding += bottomHeight;
        recycler.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
