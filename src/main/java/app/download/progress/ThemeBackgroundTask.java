/*
 * AsyncTask that downloads an image from a URL, decodes it, saves it as a JPEG preview in the
 * app's files directory and returns that path as a Uri. The download goes through
 * ProgressDownloader with this task's Callback, whose reads travel through publish into
 * onProgressUpdate and move the current holder's progress bar. UI state lives on the
 * ThemeListAdapter reached through the BackgroundListener: onPreExecute marks it downloading and
 * shows the current holder's progress views, and onPostExecute and onCancelled clear that flag. A
 * null listener makes every UI hook do nothing.
 */
package app.download.progress;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ProgressDownloader;

import app.theme.custom.ThemeProgressViewHolder;

import app.tortaren.ThemeListAdapter;

import common.TaskListener;

import okhttp3.ResponseBody;

import util.BitmapUtil;

public final class ThemeBackgroundTask extends AsyncTask {
    public String url;
    /**
     * Handed to the downloader; its owner field lets ProgressSource route percentages back to this
     * exact task instance.
     */
    public Callback callback = new Callback();
    public Application app;
    public TaskListener listener;

    @Override
    public final Object doInBackground(Object[] object) {
        // Only the first argument is used; it is also stored so onPostExecute can compare it with
        // the adapter's selected URL.
        String url = this.url = ((String[]) object)[0];

        try {
            // A null body skips decoding and saving, so the task ends with a null result.
            ResponseBody body = ProgressDownloader.download(url, this.callback).body();
            if (body != null) {
                // The whole image is decoded into memory before anything is written to disk.
                Bitmap selected = BitmapFactory.decodeStream(body.byteStream());

                // The path never changes, so each download overwrites the same preview file.
                String fileName = this.app.getFilesDir() + "/theme_creator_bg/temp_bg_preview.jpg";
                BitmapUtil.saveBitmap(selected, new java.io.File(fileName), Bitmap.CompressFormat.JPEG, 100);
                // The Uri is parsed from a plain file path, so it has no scheme.
                return Uri.parse(fileName);
            }
        } catch (Exception e) {
            // Any network, decode or save failure is printed and falls through to the null result
            // below.
            e.printStackTrace();
        }

        // onPostExecute receives this null and still passes it on when the URL matches the
        // selection.
        return null;
    }

    @Override
    public final void onCancelled() {
        // Only the downloading flag is reset here; progress views keep their current visibility.
        TaskListener callback = this.listener;
        if (callback == null)
            return;

        ((ThemeListAdapter.BackgroundListener) callback).adapter.downloading = false;
    }

    @Override
    public final void onPostExecute(Object result) {
        Uri uri = (Uri) result;
        super.onPostExecute(uri);

        TaskListener callback = this.listener;
        if (callback != null) {
            String urlStatic = this.url;
            ThemeListAdapter.BackgroundListener cast = (ThemeListAdapter.BackgroundListener) callback;
            ThemeListAdapter adapter = cast.adapter;

            // Without a background handler and a current holder nothing changes, not even the
            // downloading flag.
            if (adapter.backgroundHandler != null && adapter.currentHolder != null) {
                adapter.downloading = false;
                // The result is delivered only if the selection is still this task's URL; a
                // download for an earlier selection just hides the progress views.
                if (urlStatic != null && urlStatic.equals(adapter.selectedUrl))
                    adapter.backgroundHandler.onBackgroundDownloaded(uri, adapter.selectedUrl);

                adapter.currentHolder.progressBackground.setVisibility(View.GONE);
                adapter.currentHolder.progress.setVisibility(View.GONE);
                // Redraws the whole list so items pick up the new state.
                adapter.notifyDataSetChanged();
            }

            Log.d("Progress------->", "uri:" + uri);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        TaskListener callback = this.listener;
        if (callback == null)
            return;

        ThemeListAdapter.BackgroundListener lst = (ThemeListAdapter.BackgroundListener) callback;
        ThemeListAdapter adapter = lst.adapter;
        adapter.downloading = true;

        // The previously active holder's progress views are hidden first, so only one item shows
        // progress at a time.
        ThemeProgressViewHolder vh = adapter.activeHolder;
        if (vh != null) {
            if (vh.progressBackground.getVisibility() != View.GONE)
                adapter.activeHolder.progressBackground.setVisibility(View.GONE);
            if (adapter.activeHolder.progress.getVisibility() != View.GONE)
                adapter.activeHolder.progress.setVisibility(View.GONE);
        }

        // currentHolder must be set before the task starts, as it is dereferenced right after
        // becoming the active holder.
        adapter.activeHolder = adapter.currentHolder;
        adapter.currentHolder.progressBackground.setVisibility(View.VISIBLE);
        adapter.currentHolder.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onProgressUpdate(Object[] progress) {
        // Values come from ProgressSource as a single Integer percentage from 0 upward.
        Integer[] progHere = (Integer[]) progress;

        super.onProgressUpdate(progHere);

        TaskListener callback = this.listener;
        if (callback != null) {
            int progInt = progHere[0].intValue();
            ThemeListAdapter.BackgroundListener lst = (ThemeListAdapter.BackgroundListener) callback;

            // Updates whichever holder is current when the update arrives.
            lst.adapter.currentHolder.progress.setProgress(progInt);
            Log.d("Progress------->", progHere[0] + "%");
        }
    }

    /**
     * The listener may be null, in which case the task downloads and saves without touching any
     * UI.
     */
    public ThemeBackgroundTask(Application application, TaskListener listener) {
        this.app = application;
        this.listener = listener;
    }

    /** Lets the download stream report progress on behalf of the given task. */
    public static void publish(ThemeBackgroundTask task, Object[] values) {
        // publishProgress is protected on AsyncTask, so this static bridge lets ProgressSource,
        // from another package, call it.
        task.publishProgress(values);
    }

    /** Download listener bound to the enclosing task. */
    public final class Callback extends ProgressCallback {
        /**
         * ProgressSource casts its callback to this type and reads this field to find the task to
         * publish to.
         */
        public final ThemeBackgroundTask owner = ThemeBackgroundTask.this;
    }
}
