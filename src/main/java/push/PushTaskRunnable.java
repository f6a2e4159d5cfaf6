/*
 * Runnable that switches on kind, casting target and the two arguments to types that depend on it.
 * Kind 0 parses a JSON push string and registers the message with the PushNotifier. Any other kind
 * unpacks a downloaded button-effect zip and notifies the callback. Both branches swallow
 * exceptions.
 */
package push;

import app.common.ZipUtils;

import com.bralerix.tortaren.model.ButtonEffectItem;

import app.common.FileUtils;

import java.io.File;

import org.json.JSONObject;

import theme.button.ButtonEffectManager;

public final class PushTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Arguments must match kind: PushNotifier, String, String for 0, and ButtonEffectManager,
     * ButtonEffectItem, EffectCallback otherwise, or run throws ClassCastException.
     */
    public PushTaskRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PushNotifier notifier = (PushNotifier) target;
                String rtcMsg = (String) firstArg;
                String packageName = (String) secondArg;
                try {
                    JSONObject msgInfo;
                    msgInfo = new JSONObject(rtcMsg);
                    // The message fields sit under the "data" key; optJSONObject returns null when
                    // that key is missing, and parseMessage decides what null means.
                    PushMessage item = notifier.parseMessage(msgInfo.optJSONObject("data"));
                    notifier.registerMessage(item, false, packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                ButtonEffectManager manager = (ButtonEffectManager) target;
                ButtonEffectItem res = (ButtonEffectItem) firstArg;
                ButtonEffectManager.EffectCallback callback = (ButtonEffectManager.EffectCallback) secondArg;
                try {
                    // For example, item id 12 reads 12.zip and unpacks it into a sibling directory
                    // named 12.
                    File cacheFile = manager.getEffectFile(res.getId() + ".zip");
                    File unzippedFile = new File(cacheFile.getParentFile(), String.valueOf(res.getId()));
                    // The old directory is removed first, so files left from an earlier unpack of
                    // the same id cannot stay beside the new ones.
                    if (unzippedFile.exists()) {
                        FileUtils.deleteRecursively(unzippedFile);
                    }
                    unzippedFile.mkdir();
                    ZipUtils.unzip(cacheFile, unzippedFile.getAbsolutePath());
                    // The zip is deleted only after unzip returns, so a failed unzip leaves it in
                    // place.
                    if (cacheFile.exists()) {
                        FileUtils.deleteRecursively(cacheFile);
                    }
                    // Reached only when every step succeeded; on any exception the callback is
                    // never called.
                    callback.onItemReady(res);
                } catch (Exception ignore) {
                }
                break;
        }
    }
}
