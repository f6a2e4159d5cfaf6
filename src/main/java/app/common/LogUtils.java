package app.common;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class LogUtils {

    public static ArrayList errorListeners = new ArrayList();

    public static void log(@NonNull String tag, @NonNull String msg, @NonNull Throwable throwable, boolean addToRecord) {
        if (addToRecord) {

            for (ErrorListener errorListener : (ArrayList<ErrorListener>) errorListeners) {

                errorListener.onError();
            }
        }

        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, throwable);
        }

    }

    public static void logError(@NonNull Throwable throwable) {

        log("Error", "Error!", throwable, true);
    }

    public interface ErrorListener {
        void onError();
    }
}
