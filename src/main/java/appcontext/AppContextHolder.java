package appcontext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context, set once at start-up by the Application (setContext in App.onCreate),
 * and a Handler on the main thread.
 */
public final class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();

    private Context context;
    private Handler handler;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder get() {
        return instance;
    }

    public void setContext(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    public Context getContext() {
        return context;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public Handler getMainHandler() {
        return getHandler();
    }
}
