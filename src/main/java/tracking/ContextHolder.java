package tracking;

import android.content.Context;

/** Holds the application context of the measurement SDK. */
public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();

    public Context context;
}
