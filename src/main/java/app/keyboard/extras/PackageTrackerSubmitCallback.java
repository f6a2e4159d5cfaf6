/*
 * Reacts to the tracker's finished package update by starting a fresh LoadCustomThemeTask for the
 * ThemeManager singleton's loader on the shared AsyncTask thread pool; the result passed in is not
 * read.
 */
package app.keyboard.extras;

import android.os.AsyncTask;

import com.kika.modulesystem.workman.WorkMan;

import java.lang.ref.WeakReference;

import theme3.LoadCustomThemeTask;
import theme3.ThemeLoader;
import theme3.ThemeManager;

public final class PackageTrackerSubmitCallback implements WorkMan.WorkSubmitCallback
{
    @Override
    public final void done(final Object result) {
        final ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        final ThemeLoader themeLoader = themeManager.themeLoader;
        // reload themes unless a load is already pending or running
        if (themeLoader.themeCache == null || (themeLoader.themeCache.getStatus() != AsyncTask.Status.PENDING && themeLoader.themeCache.getStatus() != AsyncTask.Status.RUNNING)) {
            // A FINISHED task counts as free. The listener is reset to an empty weak reference
            // before the new task replaces themeCache.
            themeLoader.packListener = new WeakReference<>(null);
            (themeLoader.themeCache = new LoadCustomThemeTask(themeLoader)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
