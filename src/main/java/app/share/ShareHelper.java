/*
 * Delivers an image, video or text to the application the keyboard is currently typing into.
 * shareImageToEditor tries to commit the file directly through the input connection as rich
 * content when the editor advertises a matching MIME type. Otherwise it falls back to
 * shareImageFile, which fires an ACTION_SEND intent at the target package and retries without a
 * package if that throws. When the text-only setup flag is on, both paths drop to shareText, which
 * commits plain text through InputController2. shareImageFile also commits the text when the image
 * cannot be sent at all.
 */
package app.share;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.io.File;

import setup.SetupState;

import app.ime.input.InputController2;

import appcontext.AppContextHolder;

import app.util.Logger;
import util.PackageChecker;

import app.keyboard.ui.PanelAccess;

/**
 * Shares images and text to the app behind the keyboard.
 */
public final class ShareHelper {

    /**
     * Text is committed into the current input only when it is non-empty and the IME instance
     * exists; otherwise only a failure toast appears.
     */
    public static void shareText(Context context, String shareText) {
        if (TextUtils.isEmpty(shareText) || LatinIME.instance == null) {
            PanelAccess.showToast(context.getString(R.string.text_share_failed));
        } else {
            InputController2.INSTANCE.commitDirect(shareText);
        }
    }

    /**
     * isError is set only for an empty path, a missing file or a null package. In those cases the
     * share text, if any, is committed instead, so the user still receives something.
     */
    public static void shareImageFile(Context context, String packageName, String imagePath, String shareText, String mimeType) {
        if (SetupState.textOnly) {
            shareText(context, shareText);
        } else {
            boolean isError = false;

            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (file.exists()) {
                    Intent intent;
                    try {
                        if (packageName == null) {
                            isError = true;
                            PanelAccess.showToast(context.getString(R.string.img_share_failed));
                        } else {
                            intent = new Intent(Intent.ACTION_SEND);
                            // From API 24 another app must receive a content URI from the
                            // FileProvider, because exposing a raw file URI there throws; older
                            // versions pass the file URI directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        FileProvider.getUriForFile(context, "com.ikeyboard.theme.crystal.diamonds.provider.files", file));
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
                            // With the package set, startActivity throws if that package has no
                            // matching activity, and the catch below then retries.
                            intent.setPackage(packageName);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        Logger.logException("GifUtils", e, false);
                        // retry without restricting the target package
                        try {
                            intent = new Intent(Intent.ACTION_SEND);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        FileProvider.getUriForFile(context, "com.ikeyboard.theme.crystal.diamonds.provider.files", file));
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
                            context.startActivity(intent);
                        } catch (Exception e2) {
                            // the fallback share is best effort
                        }
                        // Once the first attempt has thrown, isError is cleared, so the share text
                        // is not committed even if the retry also failed.
                        isError = false;
                    }
                } else {

                    PanelAccess.showToast(context.getString(R.string.img_share_failed));
                    isError = true;
                }
            } else {

                PanelAccess.showToast(context.getString(R.string.img_share_failed));
                isError = true;
            }

            if (isError && !TextUtils.isEmpty(shareText)) {
                InputController2.INSTANCE.commitDirect(shareText);
            }
        }
    }

    /**
     * mimeType and file must be non-null, and LatinIME.instance must be set when this runs.
     * Content counts as delivered only when commitContent reports acceptance; in every other case
     * the intent path runs.
     */
    public static void shareImageToEditor(Context context, String packageName, String imagePath, String shareText, @NonNull String mimeType, @NonNull File file) {
        if (SetupState.textOnly) {
            shareText(context, shareText);
            return;
        }

        if ("com.facebook.orca".equals(packageName)
                && "image/gif".equals(mimeType)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && PackageChecker.getVersionCode(context, packageName) < 49938297) {
            // older Messenger builds receive the gif through a share intent
            shareImageFile(context, packageName, imagePath, shareText, mimeType);
            return;
        }

        boolean isCommit = false;
        if (LatinIME.instance.inputViewController != null
                && file.exists()) {

            EditorInfo editorInfo = LatinIME.instance.getCurrentInputEditorInfo();
            LatinIME latinIME = LatinIME.instance;

            boolean isSupported = false;
            // Commit is attempted only with an editor, a live input connection and, for the
            // matched package, a version code above the threshold.
            if (editorInfo != null
                    && latinIME.inputViewController != null
                    && InputController2.INSTANCE.editor.service.getCurrentInputConnection() != null
                    // older WhatsApp builds are not sent content directly
                    && (!"com.whatsapp".equals(editorInfo.packageName)
                    || PackageChecker.getVersionCode(latinIME, editorInfo.packageName) > 452859)) {

                for (String mime : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
                    if (ClipDescription.compareMimeTypes(mimeType, mime)) {
                        isSupported = true;
                        break;
                    }
                }
            }

            if (isSupported) {
                Uri contentUri = null;
                try {
                    // Below API 24 an older build of the matched package gets a raw file URI;
                    // every other case gets a FileProvider content URI. Failure to build it leaves
                    // contentUri null, which skips the commit.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                            && "com.facebook.orca".equals(editorInfo.packageName)
                            && PackageChecker.getVersionCode(context, editorInfo.packageName) < 49938297) {

                        contentUri = Uri.fromFile(file);
                    } else {

                        contentUri = FileProvider.getUriForFile(AppContextHolder.getInstance().getContext(), "com.ikeyboard.theme.crystal.diamonds.provider.files", file);
                    }
                } catch (Exception e) {
                    Logger.logException("ShareCommit", e, false);
                }

                if (contentUri != null) {
                    // no caption is attached to the shared content
                    String caption = null;
                    if (!TextUtils.isEmpty(caption)) {
                        contentUri = contentUri.buildUpon().appendQueryParameter("caption", caption).build();
                    }

                    int flags;
                    boolean isGranted = true;
                    // On API 25 and above this flag lets the framework grant temporary read access
                    // together with the commit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

                        flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
                    } else {
                        // older systems need an explicit grant for the receiving app
                        flags = 0;
                        try {
                            AppContextHolder.getInstance().getContext().grantUriPermission(editorInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            Logger.e("ShareCommit", "grantUriPermission failed packageName=" + editorInfo.packageName + " contentUri=" + contentUri, e);
                            // Without the grant the receiver could not read the URI, so the commit
                            // is skipped.
                            isGranted = false;
                        }
                    }

                    if (isGranted) {
                        try {
                            InputContentInfoCompat inputContentInfo = new InputContentInfoCompat(contentUri, new ClipDescription(null, new String[]{mimeType}), null);
                            // commitContent returns whether the editor accepted the content; a
                            // false result or an exception leaves isCommit false.
                            isCommit = InputConnectionCompat.commitContent(InputController2.INSTANCE.editor.service.getCurrentInputConnection(), editorInfo, inputContentInfo, flags, null);
                        } catch (Exception e) {
                            // falls back to the share intent below
                        }
                    }
                }
            }
        }

        // Every path that did not commit ends in the intent share with the same MIME type:
        // unsupported type, missing file, no URI, failed grant or refused commit.
        if (!isCommit) {
            shareImageFile(context, packageName, imagePath, shareText, mimeType);
        }
    }


}
