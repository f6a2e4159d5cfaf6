/*
 * Holds twenty views of a tryout panel, a linear-layout root, two plain views and seventeen frame
 * layouts, each given to the constructor and kept in a final field. Nothing is looked up or
 * changed here; callers fill the frames and attach the panel through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 试用面板 ViewBinding 类。
 */

public final class TryoutPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout topFrame;
    /**
     * One of the only two fields typed as plain View; the constructor takes them as its third and
     * fourth arguments.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final View shadowView;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout listFrame;
    @NonNull
    public final FrameLayout toolFrame;
    @NonNull
    public final FrameLayout panelFrame;
    @NonNull
    public final FrameLayout tabFrame;
    @NonNull
    public final FrameLayout sideFrame;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final FrameLayout hintFrame;
    @NonNull
    public final FrameLayout footerFrame;
    @NonNull
    public final FrameLayout headerFrame;
    @NonNull
    public final FrameLayout emptyFrame;
    @NonNull
    public final FrameLayout errorFrame;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final FrameLayout extraFrame;

    /**
     * Arguments are matched by position only, and seventeen of them are FrameLayout, so a
     * reordered call still compiles but puts views in the wrong fields; keep the order root,
     * topFrame, dividerView, shadowView, then the frames from contentFrame to extraFrame as
     * declared.
     */
    public TryoutPanelBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout topFrame, @NonNull View dividerView,
                               @NonNull View shadowView, @NonNull FrameLayout contentFrame, @NonNull FrameLayout listFrame,
                               @NonNull FrameLayout toolFrame, @NonNull FrameLayout panelFrame, @NonNull FrameLayout tabFrame,
                               @NonNull FrameLayout sideFrame, @NonNull FrameLayout bottomFrame, @NonNull FrameLayout overlayFrame,
                               @NonNull FrameLayout hintFrame, @NonNull FrameLayout footerFrame, @NonNull FrameLayout headerFrame,
                               @NonNull FrameLayout emptyFrame, @NonNull FrameLayout errorFrame, @NonNull FrameLayout loadingFrame,
                               @NonNull FrameLayout adFrame, @NonNull FrameLayout extraFrame) {
        this.rootLayout = rootLayout;
        this.topFrame = topFrame;
        this.dividerView = dividerView;
        this.shadowView = shadowView;
        this.contentFrame = contentFrame;
        this.listFrame = listFrame;
        this.toolFrame = toolFrame;
        this.panelFrame = panelFrame;
        this.tabFrame = tabFrame;
        this.sideFrame = sideFrame;
        this.bottomFrame = bottomFrame;
        this.overlayFrame = overlayFrame;
        this.hintFrame = hintFrame;
        this.footerFrame = footerFrame;
        this.headerFrame = headerFrame;
        this.emptyFrame = emptyFrame;
        this.errorFrame = errorFrame;
        this.loadingFrame = loadingFrame;
        this.adFrame = adFrame;
        this.extraFrame = extraFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The LinearLayout is the root, so the frames are reached through their fields, not
        // through getRoot.
        return rootLayout;
    }
}
