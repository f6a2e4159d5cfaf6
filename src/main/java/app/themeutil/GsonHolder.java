package app.themeutil;

import com.google.gson.Gson;
import com.google.gson.d_2;

public final class GsonHolder {
    public static GsonHolder instance;
    public Gson gson;

    public GsonHolder() {
        if (this.gson == null) {
            d_2 gsonBuilder = new d_2();
            gsonBuilder.g = true;
            this.gson = gsonBuilder.a();
        }
    }
}
