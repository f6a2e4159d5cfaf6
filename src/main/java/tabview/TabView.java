/*
 * Base class for tab pages shown inside a menu container. attach stores the container, switches
 * the menu header into message mode with the given title and builds the page through createView.
 * It then tags the page with this object, adds it to fill the container below the tab animation
 * container, and finds that animation container among the ancestors. detach reverses this by
 * restoring the default header views and removing the page. Header changes only take effect when
 * the container is a PopViewGroup whose callback is a MenuView.
 */
package tabview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.menu.view.pop.PopViewGroup;

import menu.MenuView;

import popup.QuickThemePopup;

/**
 * The view is used to for the tab operation
 */
public abstract class TabView implements ViewDetacher {
    public View view;
    public ViewGroup container;
    public ViewGroup animationContainer = null;

    /**
     * Restores the menu's normal header by showing the default views and hiding the message views;
     * each of these views may be absent.
     */
    public void showDefaultViews() {
        if (container instanceof PopViewGroup) {
            PopViewGroup popViewGroup = (PopViewGroup) container;
            PopViewGroup.Callback viewCallback = popViewGroup.callback;
            if (viewCallback != null) {
                MenuView menuView = (MenuView) viewCallback;
                if (menuView.defaultView != null) {
                    menuView.defaultView.setVisibility(View.VISIBLE);
                }
                if (menuView.defaultExtraView != null) {
                    menuView.defaultExtraView.setVisibility(View.VISIBLE);
                }
                if (menuView.messageView != null) {
                    menuView.messageView.setVisibility(View.GONE);
                }
                if (menuView.messageTitleView != null) {
                    menuView.messageTitleView.setVisibility(View.GONE);
                }
                if (menuView.messageExtraView != null) {
                    menuView.messageExtraView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Switches the header into message mode with the title, which assumes the callback is a
     * MenuView.
     */
    public void showMessage(String title) {
        if (container instanceof PopViewGroup) {
            PopViewGroup popViewGroup = (PopViewGroup) container;
            PopViewGroup.Callback viewCallback = popViewGroup.callback;
            if (viewCallback != null) {
                MenuView menuView = (MenuView) viewCallback;
                if (menuView.defaultView != null) {
                    menuView.defaultView.setVisibility(View.GONE);
                }
                if (menuView.defaultExtraView != null) {
                    menuView.defaultExtraView.setVisibility(View.GONE);
                }
                if (menuView.messageView != null) {
                    menuView.messageView.setVisibility(View.VISIBLE);
                }
                if (menuView.messageTitleView != null) {
                    menuView.messageTitleView.setVisibility(View.VISIBLE);
                    menuView.messageTitleView.setText(title);
                }
                if (menuView.messageExtraView != null) {
                    // Only the quick theme popup shows the extra message view
                    if (this instanceof QuickThemePopup) {
                        menuView.messageExtraView.setVisibility(View.VISIBLE);
                    } else {
                        menuView.messageExtraView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Called once per attach; the returned view must not already have a parent, because it is
     * added to the container.
     */
    public abstract View createView(Context context);

    /**
     * Attach the view to container
     */
    public final void attach(Context context, ViewGroup container, String title) {
        this.container = container;
        showMessage(title);

        view = createView(context);
        // The tag lets code that holds only the view get back to this tab.
        view.setTag(this);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The BELOW rule only takes effect when the container is a RelativeLayout.
        p.addRule(RelativeLayout.BELOW, R.id.tab_animation_container);
        container.addView(view, p);

        // The search starts at the container's parent, so it covers the container's own subtree
        // only by way of that parent.
        View animationContainer = findAnimationContainer(this.container);
        if (animationContainer instanceof ViewGroup) {
            this.animationContainer = (ViewGroup) animationContainer;
        }
    }

    /**
     * Detach the view from the container
     */
    @Override @Deprecated
    public final void detach(ViewGroup container) {
        // A second call does nothing, because view is already null.
        if (view == null) {
            return;
        }
        showDefaultViews();
        container.removeView(view);
        view = null;
    }

    /**
     * Walks up the hierarchy, searches each ancestor's subtree for the id and returns the first
     * hit, or null once there is no parent view left.
     */
    public final View findAnimationContainer(View view) {
        if (view == null) return null;
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            View animationContainer = parentView.findViewById(R.id.tab_animation_container);
            if (animationContainer != null) return animationContainer;
            return findAnimationContainer(parentView);
        }
        return null;
    }

    /**
     * True only while the page view exists and still has a parent.
     */
    public final boolean isAttached() {
        return view != null && view.getParent() != null;
    }
}
