/*
 * Holds a Gson instance that writes null fields into its JSON output instead of leaving them out.
 */
package app.themeutil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {
    public static GsonHolder instance;
    public Gson gson;

    public GsonHolder() {
        if (this.gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeNulls();
            this.gson = gsonBuilder.create();
        }
    }
}
