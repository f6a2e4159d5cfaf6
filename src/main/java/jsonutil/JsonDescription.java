package jsonutil;

import android.content.res.Resources;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON form of a view's place on screen for the visibility walk: x, y, width and height in dp. */
public final class JsonDescription {

    private JsonDescription() {
    }

    public static JSONObject describe(int x, int y, int width, int height) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (density <= 0f) {
            density = 1f;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("x", x / density);
            json.put("y", y / density);
            json.put("width", width / density);
            json.put("height", height / density);
        } catch (JSONException ignored) {
            // the keys are fixed strings and the values finite numbers
        }
        return json;
    }

    /** Adds {@code child} to the "childViews" array of {@code parent}. */
    public static void addChild(JSONObject parent, JSONObject child) {
        try {
            org.json.JSONArray children = parent.optJSONArray("childViews");
            if (children == null) {
                children = new org.json.JSONArray();
                parent.put("childViews", children);
            }
            children.put(child);
        } catch (JSONException ignored) {
            // "childViews" is a fixed key
        }
    }
}
