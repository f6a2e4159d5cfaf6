/*
 * Ignores the root it is given. Instead it collects the root views of every registered ad session
 * whose ad view is currently visible, then walks each distinct root using the delegate traverser.
 * Roots are deduplicated by identity and kept sorted by ascending z. When SessionRegistry has no
 * instance, nothing is walked.
 */
package app.visibility;

import android.view.View;
import android.view.ViewParent;

import adkit.AdSession;

import adtracking.SessionRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jsonutil.JsonDescription;

import org.json.JSONObject;

import walker.ViewWalker;

public final class VisibleRootTraverser implements ViewTraverser {
  public final ViewTraverser delegate;

  public VisibleRootTraverser(ViewTraverser delegate) {
    this.delegate = delegate;
  }

  @Override
  public JSONObject describe(View root) {
    // Always the zero rectangle, because this traverser stands for a set of roots rather than one
    // view.
    return JsonDescription.describe(0, 0, 0, 0);
  }

  @Override
  public void traverse(View root, JSONObject description, Callback innerCallback, boolean stop, boolean inWebView) {
    List<View> visibleRoots = new ArrayList<>();
    SessionRegistry registry = SessionRegistry.instance;
    if (registry != null) {
      Collection<AdSession> sessions = registry.getSessions();
      for (AdSession injector : sessions) {
        View view = injector.getAdView();
        if (view != null) {
          // A view counts as visible when it is attached, shown and no view up its parent chain is fully transparent
          boolean visible = false;
          if (view.isAttachedToWindow() && view.isShown()) {
            View current = view;
            // The climb ends with current null once the parent is not a View, which marks the view
            // visible. Any ancestor with zero alpha exits early and leaves visible false.
            while (true) {
              if (current == null) {
                visible = true;
                break;
              }
              if (current.getAlpha() == 0.0F) {
                break;
              }
              ViewParent parent = current.getParent();
              if (parent instanceof View) {
                current = (View) parent;
                continue;
              }
              current = null;
            }
          }
          if (visible) {
            View viewRoot = view.getRootView();
            if (viewRoot != null) {
              // Compared by identity, because several ad views can share one window root.
              boolean contains = false;
              for (View visibleRoot : visibleRoots) {
                if (visibleRoot == viewRoot) {
                  contains = true;
                  break;
                }
              }
              if (!contains) {
                // Keep the roots ordered by ascending elevation
                float z1 = viewRoot.getZ();
                int i = visibleRoots.size();
                // Scans back from the end while the earlier root has a greater z, so a root with
                // equal z goes after existing ones. For example, z values [0, 5] with a new root
                // at z=3 move i from 2 to 1, giving [0, 3, 5].
                while (i > 0) {
                  float z2 = ((View)visibleRoots.get(i - 1)).getZ();
                  if (z2 > z1) {
                    --i;
                  } else {
                    break;
                  }
                }
                visibleRoots.add(i, viewRoot);
              }
            }
          }
        }
      }
    }
    
    for (View visibleRoot : visibleRoots) {
      ((ViewWalker) innerCallback).walk(visibleRoot, delegate, description, inWebView);
    }
  }
}
