/*
 * Wires the For You fragment to its empty-state layout. When the layout creates its empty view,
 * the listener stores that view's title and button on the fragment and gives the button a click
 * handler. Show and hide events are ignored.
 */
package ui.foryou2;

import android.view.View;

import app.ui.handlers.ClickDispatcher;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.EmptyLayout;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyStateListener implements EmptyLayout.EmptyLifeCycle {

    public final ForyouFragment fragment;

    public EmptyStateListener(ForyouFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onEmptyViewCreated(View container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // These fields stay null until this callback runs. showMessage writes its text into
        // emptyTitle, so nothing is shown there before then.
        fragment.emptyTitle = container.findViewById(R.id.empty_title);
        fragment.emptyButton = container.findViewById(R.id.empty_btn);
        View emptyButton = fragment.emptyButton;
        if (emptyButton != null) {
            emptyButton.setOnClickListener(new ClickDispatcher(fragment
                    , 3));
        }

    }


}
