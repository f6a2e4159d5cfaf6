/*
 * Contract for walking a view tree: describe turns a view into a JSON rectangle, and traverse
 * hands child views to a callback. Callback declares no methods, and the implementations cast it
 * to ViewWalker.
 */
package app.visibility;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {

   void traverse(View view,
                 JSONObject description,
                 ViewTraverser.Callback callback,
                 boolean stop,
                 boolean inWebView);

    JSONObject describe(View view);

   interface Callback {
   }
}
