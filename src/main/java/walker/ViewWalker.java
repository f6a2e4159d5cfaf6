package walker;

import android.view.View;

import org.json.JSONObject;

import app.visibility.ViewGroupTraverser;
import app.visibility.ViewTraverser;
import app.visibility.VisibleRootTraverser;
import jsonutil.JsonDescription;

/**
 * Walks the view trees that hold running ads (roots from VisibleRootTraverser, children by elevation from
 * ViewGroupTraverser) and builds one JSON tree of where each shown view is on screen.
 */
public final class ViewWalker implements ViewTraverser.Callback {

    public final ViewTraverser childTraverser = new ViewGroupTraverser();
    public final ViewTraverser rootTraverser = new VisibleRootTraverser(childTraverser);

    /** The whole tree: the screen, the ad roots and their visible descendants. */
    public JSONObject walkAll() {
        JSONObject screen = rootTraverser.describe(null);
        rootTraverser.traverse(null, screen, this, true, false);
        return screen;
    }

    public void walk(View view, ViewTraverser traverser, JSONObject parent, boolean inWebView) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        JSONObject description = traverser.describe(view);
        JsonDescription.addChild(parent, description);
        traverser.traverse(view, description, this, true, inWebView);
    }
}
