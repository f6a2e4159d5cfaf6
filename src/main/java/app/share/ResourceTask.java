/*
 * Copies a remote image or video to a local path on a worker thread, then hands it to the app
 * being typed into. doInBackground tries the sticker manager's disk cache first, keyed by a hash
 * of the URL, then an already-written destination file, and only then a blocking Glide download.
 * onPostExecute removes the task from the shared URL-keyed map and shows a toast on failure. On
 * success it reads the file's leading bytes to choose a MIME type and route, and passes the send
 * to ShareHelper or to an explicit activity intent. The callback must be a StickerCallback, whose
 * fields supply the context, path, package and text.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.KikShareActivity;

import app.keyboard.extras.StickerManager;

import app.sticker.StickerCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import ime.util.HexUtils;

import setup.SetupState;

import ml.LanguagePanel;

import appcontext.AppContextHolder;

import app.common.FileUtils;
import xi.InputMethodUtils;

import okio.BufferedSource;
import okio.Okio;

import app.keyboard.ui.MainPanelManager;

public final class ResourceTask extends AsyncTask<Void, Void, Pair<Boolean, Exception>> {

    /**
     * Shared registry keyed by URL; onPostExecute removes the entry for this task's url whether
     * the task succeeded or failed.
     */
    public static final HashMap<String, ResourceTask> tasks = new HashMap<>();

    public String url;
    public String filePath;
    public Callback callback;

    /**
     * Declares no methods; onPostExecute casts the instance to StickerCallback, so any other
     * implementation fails there with a ClassCastException.
     */
    public interface Callback {
    }

    public ResourceTask(Context context, String url, String filePath, Callback callback) {
        new WeakReference<>(context);
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Pair<Boolean, Exception> doInBackground(Void... data) {
        boolean result = false;
        Exception exception = null;

        try {
            final String destFilePath = filePath;

            final StickerManager stickerManager = StickerManager.getInstance();
            // A missing disk cache and an IOException from the lookup are both treated as a cache
            // miss.
            final String cacheKey = SetupState.hashKey(url);
            final LanguagePanel diskCache = stickerManager.diskCache;
            LanguagePanel.Entry entry;
            if (diskCache != null) {
                try {
                    entry = diskCache.get(cacheKey);
                } catch (IOException e) {
                    entry = null;
                }
            } else {
                entry = null;
            }
            if (entry != null) {
                // The entry's source at index 0 is buffered and its bytes are written to the
                // destination file.
                final BufferedSource source = Okio.buffer(entry.getSource(0));
                final File destFile = new File(destFilePath);

                result = FileUtils.writeToFile(destFile, source.inputStream());
            } else {
                File destFile = new File(destFilePath);
                // A non-empty file already at the destination counts as success with no download;
                // an empty one is treated as absent.
                if (destFile.exists() && destFile.length() > 0) {
                    result = true;
                } else {
                    // Blocks until Glide has the file; a file failing the validity check leaves
                    // the result false rather than throwing.
                    File tmpFile = Glide.with(AppContextHolder.getInstance().getContext()).download(url).submit().get();
                    if (FileUtils.isValid(tmpFile)) {
                        result = FileUtils.copyFile(tmpFile, new File(destFilePath));
                    }
                }
            }
        } catch (Exception e) {
            exception = e;
            Log.e("ResourceAsyncTask", "get resource error!", e);
        }
        return new Pair<>(result, exception);
    }

    @Override
    public final void onPostExecute(Pair<Boolean, Exception> result) {
        // Removed before the failure check, so a failed task does not stay registered under its
        // URL.
        tasks.remove(url);
        if (!result.first) {
            MainPanelManager.showToast(AppContextHolder.getInstance().getContext().getString(R.string.load_failed));
            return;
        }

        StickerCallback stickerCallback = (StickerCallback) callback;
        if (InputMethodUtils.isWhatsAppEditor()) {
            // record the time and the field of this share
            StickerManager stickerManager = StickerManager.getInstance();
            EditorInfo editorInfo = LatinIME.instance.getCurrentInputEditorInfo();
            stickerManager.lastShareTime = System.currentTimeMillis();
            // The share time is stored even when no editor info is available; the field id is
            // stored only when there is one.
            if (editorInfo != null) {
                stickerManager.lastShareFieldId = editorInfo.fieldId;
            }
        }

        // From here on the path, package and text come from the callback, not from this task's url
        // and filePath fields.
        Context context = stickerCallback.host.context;
        String imagePath = stickerCallback.filePath;
        String packageName = stickerCallback.packageName;
        String shareText = stickerCallback.shareText;
        // In text-only mode the file is never inspected.
        if (SetupState.textOnly) {
            ShareHelper.shareText(context, shareText);
            return;
        }

        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }

        // 1 jpeg, 2 gif, 3 png, 4 bmp, 5 mp4, 6 webp, -1 unknown
        int imageType;
        if (file.exists()) {
            // A read shorter than four bytes leaves the rest of the buffer zero.
            byte[] header = new byte[4];
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                stream.read(header, 0, 4);
                // Four bytes give eight hex digits, upper-cased to match the uppercase signatures.
                // Because contains matches at any offset, the first branch that matches wins: a
                // header whose hex starts with 424D and matches nothing earlier becomes type 4.
                String hex = HexUtils.toHex(header).toUpperCase();
                if (hex.contains("FFD8FF")) {
                    imageType = 1;
                } else if (hex.contains("89504E47")) {
                    imageType = 3;
                } else if (hex.contains("47494638")) {
                    imageType = 2;
                } else if (hex.contains("424D")) {
                    imageType = 4;
                } else if (hex.contains("00000020")) {
                    imageType = 5;
                } else {
                    // With no signature match, decoding bounds only yields the MIME type without
                    // allocating pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    String outMimeType = options.outMimeType;
                    options.inJustDecodeBounds = false;
                    if (TextUtils.isEmpty(outMimeType)) {
                        imageType = -1;
                    } else {
                        String subtype;
                        try {
                            // Drops the first six characters, the length of an image/ prefix, so
                            // image/webp gives webp and type 6. A type shorter than six characters
                            // throws, becomes null and yields -1.
                            subtype = outMimeType.substring(6, outMimeType.length());
                        } catch (Exception e) {
                            subtype = null;
                        }
                        imageType = !TextUtils.isEmpty(subtype) && subtype.contains("webp") ? 6 : -1;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                imageType = -1;
            } finally {
                FileUtils.closeQuietly(stream);
            }
        } else {
            imageType = -1;
        }

        String mimeType = "image/jpeg";
        Intent intent;
        if (imageType == 1) {
            // jpeg keeps the default mime type
        } else if (imageType == 2) {
            if (packageName.equals("kik.android")) {
                intent = KikShareActivity.newIntent(context, imagePath);
                context.startActivity(intent);
                return;
            }
            mimeType = "image/gif";
        } else if (imageType == 3) {
            if (packageName.equals("kik.android")) {
                intent = KikShareActivity.newIntent(context, imagePath);
                context.startActivity(intent);
                return;
            }
            // For this package on API 25 or newer the png keeps the image/jpeg default; in all
            // other cases it is labelled image/png.
            if (!"com.facebook.orca".equals(packageName) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                mimeType = "image/png";
            }
        } else if (imageType == 5) {
            if (!packageName.equals("kik.android")) {
                ShareHelper.shareImageFile(context, packageName, imagePath, shareText, "video/mp4");
                return;
            }
            // Non-empty share text is passed as both the video and preview URL extras.
            if (TextUtils.isEmpty(shareText)) {
                intent = KikShareActivity.newIntent(context, imagePath);
            } else {
                intent = new Intent(context, KikShareActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", true);
                intent.putExtra("videoUrl", shareText);
                intent.putExtra("previewUrl", shareText);
            }
            context.startActivity(intent);
            return;
        } else if (imageType == 6) {
            // Webp gets a distinct subtype when the current editor passes the InputMethodUtils
            // check.
            mimeType = InputMethodUtils.isWhatsAppEditor() ? "image/webp.wasticker" : "image/webp";
        } else {
            ShareHelper.shareImageFile(context, packageName, imagePath, shareText, "image/*");
            return;
        }
        ShareHelper.shareImageToEditor(context, packageName, imagePath, shareText, mimeType, file);
    }

}
