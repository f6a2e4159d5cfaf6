/*
 * Describes a view's on-screen rectangle as JSON and passes each direct child of a ViewGroup to
 * the callback, which must be a ViewWalker. It passes itself as the traverser, so the walker can
 * recurse into grandchildren. When stop is true, children are visited in ascending z order.
 * Otherwise they are visited in child index order.
 */
package app.visibility;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jsonutil.JsonDescription;

import org.json.JSONObject;

import walker.ViewWalker;

public final class ViewGroupTraverser implements ViewTraverser {
  /**
   * A buffer reused by every describe call, so concurrent calls on one instance would overwrite
   * each other's coordinates.
   */
  public final int[] location = new int[2];

  @Override
  public JSONObject describe(View view) {
    if (view == null) {
      // A null view yields an all-zero rectangle.
      return JsonDescription.describe(0, 0, 0, 0);
    } else {
      int width = view.getWidth();
      int height = view.getHeight();
      view.getLocationOnScreen(location);
      return JsonDescription.describe(location[0], location[1], width, height);
    }
  }

  @Override
  public void traverse(View root, JSONObject description, Callback callback, boolean stop, boolean inWebView) {
    // A plain view has no children, so nothing is walked.
    if (!(root instanceof ViewGroup)) {
      return;
    }

    ViewGroup viewGroup = (ViewGroup)root;

    if (stop) {
      // Children that share a z value keep their child order within their bucket. For example,
      // children A(z=2), B(z=0) and C(z=2) are walked B, A, C.
      Map<Float, List<View>> viewsByZIndex = new HashMap<>();

      for(int i = 0; i < viewGroup.getChildCount(); ++i) {
        View child = viewGroup.getChildAt(i);
        Float zIndex = child.getZ();
        List<View> viewsAtZIndex = viewsByZIndex.get(zIndex);
        if (viewsAtZIndex == null) {
          viewsAtZIndex = new ArrayList<>();
          viewsByZIndex.put(zIndex, viewsAtZIndex);
        }

        viewsAtZIndex.add(child);
      }

      List<Float> sortedZIndices = new ArrayList<>(viewsByZIndex.keySet());
      Collections.sort(sortedZIndices);
      Iterator zIter = sortedZIndices.iterator();

      while(zIter.hasNext()) {
        Float zIndex = (Float)zIter.next();
        List<View> views = viewsByZIndex.get(zIndex);
        Iterator viewIter = views.iterator();

        while(viewIter.hasNext()) {
          View view = (View)viewIter.next();
          ((ViewWalker) callback).walk(view, this, description, inWebView);
        }
      }
    } else {
      for(int i = 0; i < viewGroup.getChildCount(); ++i) {
        View child = viewGroup.getChildAt(i);
        ((ViewWalker) callback).walk(child, this, description, inWebView);
      }
    }
  }
}
