/*
 * Base fragment holding an UltimateRecyclerView that subclasses set; the reference is dropped in
 * onDestroy before super.
 */
package sticker.store;

import com.bralerix.widget.UltimateRecyclerView;

import app.ui.handlers.BaseTrackedFragment;

public abstract class RecyclerViewFragment extends BaseTrackedFragment {
    public UltimateRecyclerView recyclerView;

    @Override
    public void onDestroy() {
        recyclerView = null;
        super.onDestroy();
    }

}
