/*
 * Tracks when a paged fragment becomes visible or hidden and calls onBecomeVisible or
 * onBecomeHidden once per change. Visibility comes from two sources: the user visible hint set by
 * the pager and the onResume and onPause lifecycle. visibleToUser records the last state reported,
 * so the same change is not reported twice from both sources. The root view is inflated and
 * initData runs only once, while bindView runs on every onCreateView.
 */
package sticker.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.crystal.diamonds.R;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseLazyFragment extends RecyclerViewFragment {
    public View rootView;

    public abstract void initData();

    public abstract void bindView(View rootView);

    public boolean viewCreated;
    public boolean visibleToUser;

    public void onBecomeVisible() {

    }

    public void onBecomeHidden() {

    }

    public final void onVisibilityChanged2(boolean visible) {
        this.visibleToUser = visible;
        if (visible) {
            onBecomeVisible();
        } else {
            onBecomeHidden();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if (rootView == null) {
            this.initData();
            rootView = inflater.inflate(R.layout.category_fragment_foryou, container, false);
        }
        bindView(rootView);
        viewCreated = true;
        // A hint of true set before the view existed was ignored by setUserVisibleHint; calling it
        // again now that viewCreated is true reports the visible state.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (getUserVisibleHint() && visibleToUser) {
            this.onVisibilityChanged2(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            if (!visibleToUser) {
                this.onVisibilityChanged2(true);
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
        if (!visibleToUser && isVisibleToUser) {
            this.onVisibilityChanged2(true);
        } else if(visibleToUser && !isVisibleToUser) {
            this.onVisibilityChanged2(false);
        }
    }
}
