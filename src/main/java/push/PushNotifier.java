/*
 * Turns JSON push payloads into PushMessage objects, validates them, and then either shows a
 * notification at once or stores the message for a later trigger. registerMessage is the entry
 * point: it drops repeats, logs receipt, calls checkMessageValid, and handles built-in red-dot and
 * sticker updates in place. Notification types with trigger 101 go straight to scheduleNotify;
 * other triggers are saved with a serialized launch intent in PushMessageStore.
 * doCheckByTrigCondition later takes a stored message for a trigger and schedules it, and
 * handlePush runs on the main thread to check the user setting, time window, keyboard and network
 * before posting. For plain notifications a default icon is shown first, and Glide downloads
 * update it, with the shared image fields tracking which downloads are expected and which have
 * finished.
 */
package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.WebPageActivity;
import com.bralerix.ui.entry.EntryActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import app.keyboard.extras.StickerManager;
import app.trace.KeyboardTraceLogger;
import analytics.AnalyticsService;
import ime.util.InputMethods;
import util.DensityUtils;
import appcontext.AppContextHolder;
import app.listeners.AnalyticsTracker;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.common.AsyncTaskExecutor;
import app.common.NotificationBuilder;
import android.graphics.BitmapFactory;
import app.util.Logger;
import xi.NetworkUtils;
import util.Prefs;

/**
 * Lazily created singleton that holds all notification state: the current notify id, the cached
 * bitmaps and the recent ids. Each new plain notification replaces the image fields of the
 * previous one.
 */
public final class PushNotifier {
    /**
     * Holds the singleton, which getInstance creates on first use.
     */
    public static PushNotifier instance;
    /**
     * Log tag for this class. Every debug and error line here is gated on Log.isLoggable for this
     * tag, so nothing is printed unless that level is enabled.
     */
    public static final String tag = Logger.makeTag("FCM");

    /**
     * Creates the instance on the first call and returns the same object afterwards. The class
     * lock makes concurrent first calls build only one instance.
     */
    public static synchronized PushNotifier getInstance() {
        PushNotifier pushNotifier;
        synchronized (PushNotifier.class) {
            if (instance == null) {
                instance = new PushNotifier();
            }
            pushNotifier = instance;
        }
        return pushNotifier;
    }

    /**
     * Read by clearCachedBitmaps to tell whether the big picture download has finished.
     */
    public boolean bigPictureReady;
    /**
     * Soft reference to the downloaded big picture. handlePush sets it to null when a new plain
     * notification starts, and clearCachedBitmaps clears it.
     */
    public SoftReference<Bitmap> bigPictureRef;
    public Context context;
    /**
     * Shared background pool. Message type 7 notifications are built on it instead of on the main
     * thread.
     */
    public ThreadPoolExecutor executor;
    /**
     * Whether the current plain notification has a big picture to download, meaning img1 was
     * non-empty.
     */
    public boolean hasBigPicture;
    /**
     * Whether the current plain notification has an icon URL to download.
     */
    public boolean hasLargeIcon;
    /**
     * Main-looper handler, so handlePush and the type 6 image task run on the UI thread.
     */
    public Handler mainHandler;
    /**
     * Id passed to NotificationManager.notify in showNotification. It is the pubId of the message
     * being shown, so showing again under the same id replaces that notification rather than
     * adding a new one.
     */
    public int notifyId;
    public SoftReference<Bitmap> largeIconRef;
    /**
     * Counterpart of bigPictureReady for the large icon, also read by clearCachedBitmaps.
     */
    public boolean largeIconReady;
    /**
     * In-memory list of the most recently registered pubIds. registerMessage caps it at 10 and
     * uses it to drop repeats within this process.
     */
    public ArrayList shownPushIds = new ArrayList();

    /**
     * Captures the application context from the holder. The handler and executor are created once
     * here and reused for every message.
     */
    public PushNotifier() {
        this.context = AppContextHolder.getInstance().getContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = AsyncTaskExecutor.executor;
    }

    /**
     * Any pubId except 99999999 counts as valid. The receive, validation and notify events below
     * are sent only for valid ids.
     */
    public final boolean isValidPubId(int i) {
        return i != 99999999;
    }

    public final boolean isValidUrl(String str) {
        if (!URLUtil.isNetworkUrl(str)) {
            return false;
        }
        try {
            return HttpUrl.parse(str) != null;
        } catch (Exception e) {
            Logger.printException(e);
            return false;
        }
    }

    /**
     * Copies fields with optInt and optString, so missing keys become 0 or an empty string instead
     * of throwing. A null payload gives null. The nested objects trigConditionExtra, preCondition,
     * content.notification, targetInfo and builtin.redDots are read only when present; otherwise
     * their fields are left untouched.
     */
    public final PushMessage parseMessage(JSONObject jSONObject) throws Exception {
        if (jSONObject == null) {
            return null;
        }
        PushMessage pushMessage = new PushMessage();
        pushMessage.pubId = jSONObject.optInt("pubId");
        pushMessage.msgType = jSONObject.optInt("msgType");
        pushMessage.trigCondition = jSONObject.optInt("trigCondition");
        JSONObject optJSONObject = jSONObject.optJSONObject("trigConditionExtra");
        if (optJSONObject != null) {
            JSONArray optJSONArray = optJSONObject.optJSONArray("packName");
            // Joins the package names with commas and drops the trailing one: ["a","b"] builds
            // "a,b," and the substring keeps "a,b". An empty array leaves packNames as it was.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                pushMessage.packNames = "";
                int length = optJSONArray.length();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    sb.append(optJSONArray.get(i));
                    sb.append(",");
                }
                pushMessage.packNames = sb.substring(0, sb.length() - 1);
            }
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("preCondition");
        if (optJSONObject2 != null) {
            pushMessage.kbActive = optJSONObject2.optInt("kbActive");
            pushMessage.network = optJSONObject2.optInt("network");
        }
        // Times stay as strings here. checkMessageValid and handlePush parse them with
        // DensityUtils.parseTime when needed.
        pushMessage.startTime = jSONObject.optString("startTime");
        pushMessage.endTime = jSONObject.optString("endTime");
        pushMessage.trigDelay = jSONObject.optInt("trigDelay");
        pushMessage.isPull = jSONObject.optInt("isPull");
        JSONObject optJSONObject3 = jSONObject.optJSONObject("content");
        if (optJSONObject3 != null) {
            JSONObject optJSONObject4 = optJSONObject3.optJSONObject("notification");
            if (optJSONObject4 != null) {
                pushMessage.title = optJSONObject4.optString("title");
                pushMessage.subTitle = optJSONObject4.optString("subTitle");
                pushMessage.icon = optJSONObject4.optString("icon");
                pushMessage.img1 = optJSONObject4.optString("img1");
                pushMessage.img2 = optJSONObject4.optString("img2");
                pushMessage.img3 = optJSONObject4.optString("img3");
                pushMessage.img4 = optJSONObject4.optString("img4");
                pushMessage.img5 = optJSONObject4.optString("img5");
                pushMessage.remindShock = optJSONObject4.optInt("remindShock");
                pushMessage.remindRing = optJSONObject4.optInt("remindRing");
                pushMessage.force = optJSONObject4.optInt("force");
                pushMessage.newsType = optJSONObject4.optString("newsType");
                pushMessage.newsId = optJSONObject4.optInt("newsId");
                JSONObject optJSONObject5 = optJSONObject4.optJSONObject("targetInfo");
                if (optJSONObject5 != null) {
                    pushMessage.targetType = optJSONObject5.optInt("targetType");
                    pushMessage.targetValue = optJSONObject5.optString("targetValue");
                    JSONObject optJSONObject6 = optJSONObject5.optJSONObject("targetThemeInfo");
                    if (optJSONObject6 != null) {
                        pushMessage.themeKey = optJSONObject6.optString("themeKey");
                    }
                    pushMessage.count = optJSONObject5.optInt("count");
                    pushMessage.position = optJSONObject5.optString("position");
                }
            }
            // The count under content is separate from targetInfo.count. This one feeds the unread
            // sticker counter in registerMessage; the other becomes an intent extra in
            // buildIntent.
            pushMessage.contentCount = optJSONObject3.optInt("count");
            JSONObject optJSONObject7 = optJSONObject3.optJSONObject("builtin");
            if (optJSONObject7 != null) {
                pushMessage.builtinType = optJSONObject7.optInt("type");
                JSONObject optJSONObject8 = optJSONObject7.optJSONObject("redDots");
                if (optJSONObject8 != null) {
                    // redDots is allocated only when the payload carries it, which is why
                    // registerMessage null-checks it before building the state string.
                    pushMessage.redDots = new PushMsgRedDots();
                    pushMessage.redDots.kbTheme = optJSONObject8.optInt("kbTheme");
                    pushMessage.redDots.kbEmojiFont = optJSONObject8.optInt("kbEmojiFont");
                    pushMessage.redDots.apTheme = optJSONObject8.optInt("apTheme");
                    pushMessage.redDots.apFont = optJSONObject8.optInt("apFont");
                    pushMessage.redDots.apSound = optJSONObject8.optInt("apSound");
                    pushMessage.redDots.apEmoji = optJSONObject8.optInt("apEmoji");
                    pushMessage.redDots.apSticker = optJSONObject8.optInt("apSticker");
                    pushMessage.redDots.kbGif = optJSONObject8.optInt("kbGif");
                    pushMessage.redDots.kbSticker = optJSONObject8.optInt("kbSticker");
                    pushMessage.redDots.kbEmojiArt = optJSONObject8.optInt("kbEmojiArt");
                    pushMessage.redDots.kbEmotion = optJSONObject8.optInt("kbEmotion");
                    pushMessage.redDots.menuZallerio = optJSONObject8.optInt("menuZallerio");
                    pushMessage.redDots.menuStyle = optJSONObject8.optInt("menuStyle");
                    pushMessage.redDots.stickerRight = optJSONObject8.optInt("stickerRight");
                }
            }
        }
        return pushMessage;
    }

    /**
     * Returns 0 when the message may proceed, otherwise a code for the first failed rule. The
     * checks run in a fixed order, so a message that breaks several rules reports only the
     * earliest. 1003 marks a handled removal request, and registerMessage does not treat it as a
     * failure.
     */
    public final int checkMessageValid(PushMessage pushMessage) {
        int i = pushMessage.pubId;
        // Type 4 is a removal request. The stored message with the same pubId is deleted, and
        // remove_msg logs status 1 if a row went away or 2 if none did. Both paths return 1003, so
        // nothing is shown.
        if (4 == pushMessage.msgType) {
            if (PushMessageStore.getInstance().deleteByPubId(i)) {
                EventLogger.EventParams eventParams = new EventLogger.EventParams();
                eventParams.put("push_id", String.valueOf(i));
                eventParams.put("remove_msg_status", String.valueOf(1));
                EventLogger.logEvent("push", "remove_msg", "tech", eventParams);
                return 1003;
            }
            EventLogger.EventParams eventParams2 = new EventLogger.EventParams();
            eventParams2.put("push_id", String.valueOf(i));
            eventParams2.put("remove_msg_status", String.valueOf(2));
            EventLogger.logEvent("push", "remove_msg", "tech", eventParams2);
            return 1003;
        } else if (3 == pushMessage.msgType) {
            int i2 = pushMessage.builtinType;
            if (2 == i2 || 4 == i2) {
                return 0;
            }
        }
        // Trigger 101 messages are shown on arrival and never stored, so the duplicate lookup
        // applies only to other triggers. A stored row with the same pubId yields 1006.
        if (pushMessage.trigCondition != 101) {
            // Look up an already stored message with the same pubId
            PushMessageStore store = PushMessageStore.getInstance();
            PushMessage existing = null;
            synchronized (store) {
                // Only positive pubIds are looked up, so zero or negative ids never count as
                // duplicates. The query runs while holding the store's monitor.
                if (i > 0) {
                    Cursor cursor = null;
                    try {
                        cursor = store.dbHelper.getReadableDatabase()
                                .query("push_msg_data", store.columns, "pubId=?", new String[]{String.valueOf(i)}, null, null, null);
                        if (cursor == null) {
                            Log.e(PushMessageStore.TAG, "getDataInfoByPubId() return null");
                        } else if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                            existing = store.readFromCursor(cursor);
                        }
                    } catch (Exception e) {
                        Logger.reportException(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            if (existing != null) {
                if (Log.isLoggable(tag, 2)) {
                    String str3 = tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Message is exist, and pubId: ");
                    sb.append(i);
                    Log.e(str3, sb.toString());
                }
                return 1006;
            }
        }
        // Trigger 0 is rejected. It is also the value optInt returns when the key is missing, so a
        // payload without trigCondition ends here.
        if (pushMessage.trigCondition == 0) {
            if (Log.isLoggable(tag, 2)) {
                Log.e(tag, "Trigger condition is invalid!!");
            }
            return 1007;
        }
        int i3 = pushMessage.msgType;
        // Only types 1, 6 and 7 produce notifications. Anything else, including type 3 with an
        // unhandled built-in type, gets 1014.
        if (i3 != 1 && i3 != 6 && i3 != 7) {
            return 1014;
        }
        // The URL and store targets (6 and 7) need a non-empty targetValue. The version target (8)
        // needs targetValue to be an integer: "abc" gives 1011, while "120" passes.
        int i4 = pushMessage.targetType;
        if (6 == i4 || 7 == i4) {
            if (TextUtils.isEmpty(pushMessage.targetValue)) {
                if (Log.isLoggable(tag, 2)) {
                    Log.e(tag, "TargetValue is empty for notification msg!!");
                }
                return 1010;
            }
        } else if (8 == i4) {
            try {
                Integer.parseInt(pushMessage.targetValue);
            } catch (Exception unused) {
                if (Log.isLoggable(tag, 2)) {
                    Log.e(tag, "TargetValue is not int for notification msg!!");
                }
                return 1011;
            }
        }
        int i5 = pushMessage.msgType;
        // Image-based types 6 and 7 need at least one of icon and img1 to img5, otherwise 1015.
        // Every non-empty one must pass isValidUrl, otherwise 1016; empty entries are skipped.
        if (6 == i5 || 7 == i5) {
            String str4 = pushMessage.icon;
            String str5 = pushMessage.img1;
            String str6 = pushMessage.img2;
            String str7 = pushMessage.img3;
            String str8 = pushMessage.img4;
            String str9 = pushMessage.img5;
            if (TextUtils.isEmpty(str4) && TextUtils.isEmpty(str5) && TextUtils.isEmpty(str6) && TextUtils.isEmpty(str7) && TextUtils.isEmpty(str8) && TextUtils.isEmpty(str9)) {
                if (Log.isLoggable(tag, 2)) {
                    Log.e(tag, "There is no image!!");
                }
                return 1015;
            } else if ((!TextUtils.isEmpty(str4) && !isValidUrl(str4)) || ((!TextUtils.isEmpty(str5) && !isValidUrl(str5)) || ((!TextUtils.isEmpty(str6) && !isValidUrl(str6)) || ((!TextUtils.isEmpty(str7) && !isValidUrl(str7)) || ((!TextUtils.isEmpty(str8) && !isValidUrl(str8)) || (!TextUtils.isEmpty(str9) && !isValidUrl(str9))))))) {
                if (Log.isLoggable(tag, 2)) {
                    Log.e(tag, "Some url is invalid!!");
                }
                return 1016;
            }
        }
        // The window is checked only when both times are present. It fails if it has already ended
        // or ends before it starts; a window that has not yet begun still passes.
        if (!(TextUtils.isEmpty(pushMessage.startTime) || TextUtils.isEmpty(pushMessage.endTime))) {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = DensityUtils.parseTime(pushMessage.startTime);
            long endTime = DensityUtils.parseTime(pushMessage.endTime);
            if (currentTimeMillis > endTime || endTime < startTime) {
                if (Log.isLoggable(tag, 2)) {
                    Log.e(tag, "startTime, endTime is invalid!!");
                }
                return 1017;
            }
        }
        return 0;
    }

    /**
     * Loads the stored messages for one trigger and schedules the first one with a notification
     * type (1, 6 or 7). Because z is false, trigDelay applies. A null list does nothing.
     */
    public final void doCheckByTrigCondition(int trigCondition) {
        List<PushMessage> list = PushMessageStore.getInstance().queryByTrigCondition(trigCondition);
        if (list == null) {
            return;
        }
        if (Log.isLoggable(tag, 2)) {
            Log.d(tag, "doCheckByTrigCondition() msg list size: " + list.size());
        }
        // The loop breaks after the first match, so each call shows at most one message and later
        // matches stay stored for the next call.
        for (PushMessage pushMessage : list) {
            int msgType = pushMessage.msgType;
            if (msgType == 1 || msgType == 6 || msgType == 7) {
                scheduleNotify(pushMessage, false);
                break;
            }
        }
    }

    /**
     * Final gate before display; scheduleNotify passes its own instance. The labelled block sets i
     * to 1 only if every check passes. Any failure breaks out with i = 0, and the method then
     * returns without showing anything.
     */
    public static void handlePush(PushNotifier notifier, PushMessage pushMessage) {
        if (pushMessage == null) {
            return;
        }
        int targetType = pushMessage.targetType;
        // Target types 21 and 23 are never displayed here, even though buildIntent can build
        // intents for them.
        if (targetType == 21 || targetType == 23) {
            return;
        }
        int i;
        check:
        {
            // The push setting defaults to on. When the user has turned it off, only messages with
            // force equal to 1 go through.
            if (!PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()).getBoolean("pref_push_key", true) && pushMessage.force != 1) {
                i = 0;
                break check;
            }
            // Trigger 101 messages were shown on arrival and skip the window check here.
            if (pushMessage.trigCondition != 101) {
                long currentTimeMillis = System.currentTimeMillis();
                long startTime = DensityUtils.parseTime(pushMessage.startTime);
                long endTime = DensityUtils.parseTime(pushMessage.endTime);
                boolean inTime;
                // Both times must parse to positive values, otherwise the message is held back.
                // Inside a sane window it passes only strictly between start and end: with start
                // 100, end 200 and now 150 it passes, while now 100 or now 200 fails.
                if (startTime > 0L && endTime > 0L) {
                    if (currentTimeMillis <= endTime && endTime >= startTime) {
                        inTime = startTime <= currentTimeMillis && currentTimeMillis > startTime && currentTimeMillis < endTime;
                    } else {
                        // A window that has already ended, or that ends before it starts, is
                        // treated as dead. The stored row is deleted and delete_invalid_msg is
                        // logged, tagged pull or push depending on whether PullMsgManager has a
                        // shown record for the pubId.
                        if (Log.isLoggable(tag, 2)) {
                            Log.e(tag, "checkStartEndTime() delete invalid data, endTime: " + pushMessage.endTime);
                        }
                        boolean isPull = PullMsgManager.InstanceHolder.instance.hasShown(AppContextHolder.getInstance().getContext(), pushMessage.pubId);
                        EventLogger.EventParams eventParams = new EventLogger.EventParams();
                        eventParams.put("push_id", String.valueOf(pushMessage.pubId));
                        eventParams.put("push_type", isPull ? "pull" : "push");
                        EventLogger.logEvent("push", "delete_invalid_msg", "tech", eventParams);
                        PushMessageStore.getInstance().deleteByPubId(pushMessage.pubId);
                        inTime = false;
                    }
                } else {
                    inTime = false;
                }
                if (!inTime) {
                    if (Log.isLoggable(tag, 2)) {
                        Log.d(tag, "checkBeforeExec() time is not among [startTime, endTime].");
                    }
                    i = 0;
                    break check;
                }
            }
            boolean keyboardOk;
            // kbActive 0 means no keyboard requirement. Otherwise 3 accepts any state, 1 needs
            // this keyboard to be the current input method, and 2 needs it not to be. Any other
            // non-zero value fails.
            if (pushMessage.kbActive != 0) {
                InputMethodManager inputMethodManager = (InputMethodManager) notifier.context.getSystemService("input_method");
                boolean isCurrent = InputMethods.isDefaultInputMethod(notifier.context, inputMethodManager);
                if (Log.isLoggable(tag, 2)) {
                    Log.d(tag, "checkPreCondition() isKBCurrent:" + isCurrent + ", KbActive(DB):" + pushMessage.kbActive);
                }
                int kbActive = pushMessage.kbActive;
                if (kbActive != 3 && (kbActive != 1 || !isCurrent) && (kbActive != 2 || isCurrent)) {
                    if (Log.isLoggable(tag, 2)) {
                        Log.e(tag, "Keyboard status don't meet condition.");
                    }
                    keyboardOk = false;
                } else {
                    keyboardOk = true;
                }
            } else {
                keyboardOk = true;
            }
            boolean networkOk;
            // network 0 means no requirement. The active network type is read directly and is -1
            // when there is no context, no available network, or the lookup throws. 1 requires
            // type 1 (logged as wifi), 2 requires type 0 (logged as mobile), 3 requires any
            // connection, and any other value passes.
            if (pushMessage.network != 0) {
                boolean connected = NetworkUtils.isConnected(notifier.context);
                Context context = notifier.context;
                int type;
                if (context != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        activeNetworkInfo = null;
                    }
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        type = activeNetworkInfo.getType();
                    } else {
                        type = -1;
                    }
                } else {
                    type = -1;
                }
                if (Log.isLoggable(tag, 2)) {
                    Log.d(tag, "checkPreCondition() isNetworkConn: " + connected + ", network type: " + type
                            + ", condition(DB)" + pushMessage.network);
                }
                int network = pushMessage.network;
                if (network == 1) {
                    if (type == 1) {
                        networkOk = true;
                    } else {
                        if (Log.isLoggable(tag, 2)) {
                            Log.e(tag, "Network is not wifi.");
                        }
                        networkOk = false;
                    }
                } else if (network == 2) {
                    if (type == 0) {
                        networkOk = true;
                    } else {
                        if (Log.isLoggable(tag, 2)) {
                            Log.e(tag, "Network is not mobile.");
                        }
                        networkOk = false;
                    }
                } else if (network != 3 || connected) {
                    networkOk = true;
                } else {
                    if (Log.isLoggable(tag, 2)) {
                        Log.e(tag, "Network is not connected.");
                    }
                    networkOk = false;
                }
            } else {
                networkOk = true;
            }
            // Both preconditions must hold. Each one logs its own reason before this combined
            // result.
            if (keyboardOk && networkOk) {
                i = 1;
            } else {
                if (Log.isLoggable(tag, 2)) {
                    Log.d(tag, "checkBeforeExec() check preCondition FALSE.");
                }
                i = 0;
            }
        }
        // i stays 0 after any failed check above, so nothing is marked shown or posted.
        if (i == 0) {
            if (Log.isLoggable(tag, 2)) {
                Log.d(tag, "doNotify() check preCondition FALSE.");
            }
            return;
        }
        if (Log.isLoggable(tag, 2)) {
            String str = tag;
            StringBuilder sb = new StringBuilder();
            sb.append("Send message to notification bar, PubId: ");
            sb.append(pushMessage.pubId);
            Log.d(str, sb.toString());
        }
        try {
            // The pubId is marked shown before the intent is built, so it stays recorded even if a
            // later step returns early or throws.
            PullMsgManager.InstanceHolder.instance.markShown(AppContextHolder.getInstance().getContext(), pushMessage.pubId);
            Intent intent;
            // Immediate messages build their intent now. Stored messages are deleted from the
            // store first and reuse the intent URI saved by registerMessage; if none was saved,
            // the method returns silently.
            if (pushMessage.trigCondition == 101) {
                intent = notifier.buildIntent(pushMessage);
            } else {
                PushMessageStore.getInstance().deleteByPubId(pushMessage.pubId);
                String str2 = pushMessage.intentUri;
                if (TextUtils.isEmpty(str2)) {
                    return;
                }
                intent = Intent.parseUri(str2, 0);
            }
            // The pubId serves as the notification id and is also passed to getPendingIntent. A
            // second message with the same pubId therefore replaces the first.
            notifier.notifyId = pushMessage.pubId;
            PendingIntent pendingIntent = DensityUtils.getPendingIntent(notifier.context, intent, notifier.notifyId);
            NotificationBuilder notificationBuilder = new NotificationBuilder();
            notificationBuilder.iconRes = R.drawable.ic_notif;
            notificationBuilder.title = pushMessage.title;
            notificationBuilder.text = pushMessage.subTitle;
            // The default style is expanded text showing the subtitle. showNotification swaps it
            // for a big picture style when given an image.
            notificationBuilder.style = new NotificationCompat.BigTextStyle().bigText(pushMessage.subTitle);
            notificationBuilder.contentIntent = pendingIntent;
            notificationBuilder.autoCancel = true;
            // Sound and a 500 ms vibration are added only when their flags equal exactly 1.
            if (pushMessage.remindRing == 1) {
                notificationBuilder.sound = RingtoneManager.getDefaultUri(2);
            }
            if (pushMessage.remindShock == 1) {
                notificationBuilder.vibrateMillis = 500L;
            }
            int pushType = pushMessage.msgType;
            // Type 6 builds the notification now and hands it, together with img1, to an
            // ImageNotificationTask posted on the main thread.
            if (6 == pushType) {
                int pubId = pushMessage.pubId;
                Notification notification = notificationBuilder.build(notifier.context);
                String str3 = pushMessage.img1;
                notifier.mainHandler.post(new ImageNotificationTask(notifier, str3, pushMessage, pubId, notification));
            } else if (7 == pushType) {
                notifier.executor.execute(new BuildNotificationTask(notifier, pushMessage, notificationBuilder));
            } else {
                int dimensionPixelSize = notifier.context.getResources().getDimensionPixelSize(androidx.core.R.dimen.notification_large_icon_width);
                int dimensionPixelSize2 = notifier.context.getResources().getDimensionPixelSize(androidx.core.R.dimen.notification_large_icon_height);
                String str4 = pushMessage.icon;
                Bitmap c2 = BitmapFactory.decodeResource(notifier.context.getResources(), R.drawable.ic_icon);
                if (c2 != null) {
                    c2 = Bitmap.createScaledBitmap(c2, dimensionPixelSize, dimensionPixelSize2, false);
                }
                // The first display uses the default icon and no big picture, so the user sees the
                // notification even if both downloads fail.
                notifier.showNotification(notificationBuilder, c2, null);
                if (notifier.isValidPubId(pushMessage.pubId)) {
                    // The notify events include news_type only when it is set and news_id only
                    // when it is non-zero.
                    EventLogger.EventParams eventParams = new EventLogger.EventParams();
                    eventParams.put("push_id", String.valueOf(pushMessage.pubId));
                    if (!TextUtils.isEmpty(pushMessage.newsType)) {
                        eventParams.put("news_type", pushMessage.newsType);
                    }
                    eventParams.put("is_pull", String.valueOf(pushMessage.isPull));
                    if (pushMessage.newsId != 0) {
                        eventParams.put("news_id", String.valueOf(pushMessage.newsId));
                    }
                    EventLogger.logEvent("push", "notify", "tech", eventParams);
                    EventLogger.reportRealtime("push", "notify_rt", "tech", eventParams);
                }
                // Resets the shared image state for this notification. The default icon becomes
                // the current large icon, any old big picture is dropped, and the flags below
                // record which downloads were started, for use by clearCachedBitmaps.
                notifier.largeIconRef = new SoftReference<>(c2);
                notifier.bigPictureRef = null;
                notifier.hasLargeIcon = !TextUtils.isEmpty(str4);
                if (notifier.hasLargeIcon) {
                    if (Log.isLoggable(tag, 2)) {
                        String str7 = tag;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Use download image. imgPath: ");
                        sb2.append(str4);
                        Log.d(str7, sb2.toString());
                    }
                    // The icon is requested at the same size as the default icon. LeadImageTarget
                    // receives the result along with the same builder.
                    com.bumptech.glide.RequestBuilder a3 = Glide.with(notifier.context).asBitmap().load(str4)
                            .apply(new com.bumptech.glide.request.RequestOptions().override(dimensionPixelSize, dimensionPixelSize2));
                    a3.into(new LeadImageTarget(notifier, notificationBuilder));
                }
                String str5 = pushMessage.img1;
                notifier.hasBigPicture = !TextUtils.isEmpty(str5);
                if (notifier.hasBigPicture) {
                    if (Log.isLoggable(tag, 2)) {
                        String str8 = tag;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("Use download bigPicturePath. bigPicturePath: ");
                        sb3.append(str5);
                        Log.d(str8, sb3.toString());
                    }
                    // The big picture is loaded at its natural size, unlike the icon.
                    com.bumptech.glide.RequestBuilder a4 = Glide.with(notifier.context).asBitmap().load(str5);
                    a4.into(new SecondImageTarget(notifier, notificationBuilder));
                }
            }
        } catch (Exception e) {
            // Any failure after the preconditions, such as a malformed saved URI, is logged as
            // notify_internal with the exception message. The pubId has already been marked shown.
            Logger.printException(e);
            if (notifier.isValidPubId(pushMessage.pubId)) {
                EventLogger.EventParams eventParams2 = new EventLogger.EventParams();
                eventParams2.put("push_id", String.valueOf(pushMessage.pubId));
                eventParams2.put("err_msg", e.getMessage());
                EventLogger.logEvent("push", "notify_internal", "tech", eventParams2);
            }
        }
    }

    /**
     * Either bitmap may be null and is then left out. A big picture switches the style to
     * BigPictureStyle using the builder's title and text. Posting under notifyId replaces the
     * notification already shown for that message, and each call records a shown time with
     * PullMsgManager.
     */
    public final void showNotification(NotificationBuilder notificationBuilder, Bitmap bitmap, Bitmap bitmap2) {
        if (bitmap != null) {
            notificationBuilder.largeIcon = bitmap;
        }
        if (bitmap2 != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(notificationBuilder.title);
            bigPictureStyle.setSummaryText(notificationBuilder.text);
            bigPictureStyle.bigPicture(bitmap2);
            notificationBuilder.style = bigPictureStyle;
        }
        ((NotificationManager) this.context.getSystemService("notification")).notify(this.notifyId, notificationBuilder.build(this.context));
        PullMsgManager.InstanceHolder.instance.recordShownTime();
    }

    /**
     * Posts a prebuilt notification under the given id and sends the notify events. A failure is
     * caught and logged as notify_fail, which, unlike the notify events, is sent even for id
     * 99999999.
     */
    public final void postNotification(PushMessage pushMessage, int i, Notification notification) {
        try {
            ((NotificationManager) this.context.getSystemService("notification")).notify(i, notification);
            if (isValidPubId(i)) {
                EventLogger.EventParams eventParams = new EventLogger.EventParams();
                eventParams.put("push_id", String.valueOf(i));
                eventParams.put("is_pull", String.valueOf(pushMessage.isPull));
                if (pushMessage.newsId != 0) {
                    eventParams.put("news_id", String.valueOf(pushMessage.newsId));
                }
                EventLogger.logEvent("push", "notify", "tech", eventParams);
                EventLogger.reportRealtime("push", "notify_rt", "tech", eventParams);
            }
        } catch (Exception e) {
            Logger.printException(e);
            EventLogger.EventParams eventParams2 = new EventLogger.EventParams();
            eventParams2.bundle.putString("push_id", String.valueOf(i));
            eventParams2.bundle.putString("err_msg", e.getMessage());
            EventLogger.logEvent("push", "notify_fail", "tech", eventParams2);
        }
    }

    /**
     * Entry point for a parsed message. z marks a pulled message, whose history is saved once it
     * is accepted, and str is the delivery's message id, used only in events. The steps run in
     * order: duplicate filtering, receive logging, validation, then in-place handling, immediate
     * scheduling or storage.
     */
    public final void registerMessage(PushMessage pushMessage, boolean z, String str) {
        if (pushMessage != null) {
            // Removal requests (type 4) bypass the duplicate filters, so a repeated removal still
            // reaches checkMessageValid and deletes.
            if (pushMessage.msgType != 4) {
                // For a pushed copy of a message PullMsgManager has already shown,
                // validity_period_receive_push is logged when now is inside its window. This only
                // logs and does not stop processing.
                if (!z) {
                    boolean a2 = PullMsgManager.InstanceHolder.instance.hasShown(AppContextHolder.getInstance().getContext(), pushMessage.pubId);
                    long startTime = DensityUtils.parseTime(pushMessage.startTime);
                    long endTime = DensityUtils.parseTime(pushMessage.endTime);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (a2 && currentTimeMillis >= startTime && currentTimeMillis <= endTime) {
                        EventLogger.EventParams eventParams = new EventLogger.EventParams();
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        sb.append(pushMessage.pubId);
                        eventParams.put("pubId", sb.toString());
                        AppContextHolder.getInstance().getContext();
                        EventLogger.logEvent("pull_msg", "validity_period_receive_push", "event", eventParams);
                    }
                }
                // Drops a pubId seen recently in this process. The list holds the last 10.
                if (this.shownPushIds.contains(Integer.valueOf(pushMessage.pubId))) {
                    return;
                }
                AppContextHolder.getInstance().getContext();
                int pubId = pushMessage.pubId;
                // Ids of messages already shown, kept to the last 20
                String[] shownIds = Prefs.getString("push_msg_has_shown_ids", "").split("#");
                boolean alreadyShown = false;
                // The stored value is a "#"-joined list, and a match here stops the message
                // further down.
                for (String shownId : shownIds) {
                    if (shownId.equals("" + pubId)) {
                        alreadyShown = true;
                        break;
                    }
                }
                // When more than 20 ids are stored, only the last 20 are written back: 25 ids keep
                // indexes 5 to 24, joined with "#". This runs before the early return, so it also
                // happens for repeats.
                if (shownIds.length > 20) {
                    StringBuilder builder = new StringBuilder();
                    for (int i3 = shownIds.length - 20; i3 < shownIds.length; i3++) {
                        builder.append(i3 == shownIds.length - 20 ? shownIds[i3] : "#" + shownIds[i3]);
                    }
                    Prefs.putString("push_msg_has_shown_ids", builder.toString());
                }
                if (alreadyShown) {
                    return;
                }
                // Pulled messages record history and log pull; others log push. This happens
                // before validation, so rejected messages are counted too.
                if (z) {
                    PullMsgManager.InstanceHolder.instance.saveHistory(AppContextHolder.getInstance().getContext(), pushMessage.pubId);
                    AppContextHolder.getInstance().getContext();
                    EventLogger.logEvent("push_pull_msg", "pull", "notify", null);
                } else {
                    EventLogger.logEvent("push_pull_msg", "push", "notify", null);
                }
                // Adds the id and evicts the oldest once the list passes 10, so the eleventh id
                // pushes out the first.
                this.shownPushIds.add(Integer.valueOf(pushMessage.pubId));
                if (this.shownPushIds.size() > 10) {
                    this.shownPushIds.remove(0);
                }
            }
            // Receive events are sent for every message with a valid pubId, including removals,
            // before any validation.
            EventLogger.EventParams eventParams2 = new EventLogger.EventParams();
            if (isValidPubId(pushMessage.pubId)) {
                eventParams2.put("push_id", String.valueOf(pushMessage.pubId));
                eventParams2.put("message_id", str);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("");
                sb2.append(pushMessage.pubId);
                eventParams2.put("pub_id", sb2.toString());
                if (!TextUtils.isEmpty(pushMessage.newsType)) {
                    eventParams2.put("news_type", pushMessage.newsType);
                }
                eventParams2.put("is_pull", String.valueOf(pushMessage.isPull));
                if (pushMessage.newsId != 0) {
                    eventParams2.put("news_id", String.valueOf(pushMessage.newsId));
                }
                EventLogger.logEvent("push", "receive", "tech", eventParams2);
                EventLogger.reportRealtime("push", "receive_rt", "tech", eventParams2);
                KeyboardTraceLogger.countEvent(this.context, "core_count_push_receive");
            }
            try {
                // Exceptions from validation or from anything below are reported and logged as
                // reg_msg with the exception message.
                int checkMessageValid = checkMessageValid(pushMessage);
                if (checkMessageValid == 0) {
                    if (isValidPubId(pushMessage.pubId)) {
                        eventParams2.clear();
                        eventParams2.put("push_id", String.valueOf(pushMessage.pubId));
                        eventParams2.put("message_id", str);
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("");
                        sb3.append(pushMessage.pubId);
                        eventParams2.put("pub_id", sb3.toString());
                        EventLogger.logEvent("push", "receive_valid", "tech", eventParams2);
                    }
                    int i = pushMessage.msgType;
                    // Built-in type 4 only sends message 1007 to the analytics handler and
                    // returns. Nothing is shown or stored.
                    if (3 == i) {
                        int i2 = pushMessage.builtinType;
                        if (4 == i2) {
                            AnalyticsService analyticsService = ((AnalyticsTracker) ServiceManager.getService(ServiceType.SERVICE_LOG)).analytics;
                            Message message = analyticsService.handler.obtainMessage(1007);
                            analyticsService.handler.sendMessage(message);
                            return;
                        } else if (2 == i2) {
                            // The red-dot state is the 14 flags concatenated in a fixed order with
                            // no separator: kbTheme 1 and the rest 0 gives "10000000000000". It is
                            // saved with the pubId, copied into the setting service, and announced
                            // with a local rd_action broadcast.
                            if (pushMessage.redDots != null) {
                                if (Log.isLoggable(tag, 2)) {
                                    Log.d(tag, "ed dot data is received!!");
                                }
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("pub_id", Integer.valueOf(pushMessage.pubId));
                                PushMsgRedDots pushMsgRedDots = pushMessage.redDots;
                                StringBuilder sb4 = new StringBuilder();
                                sb4.append(pushMsgRedDots.kbTheme);
                                sb4.append(pushMsgRedDots.kbEmojiFont);
                                sb4.append(pushMsgRedDots.apTheme);
                                sb4.append(pushMsgRedDots.apFont);
                                sb4.append(pushMsgRedDots.apSound);
                                sb4.append(pushMsgRedDots.apEmoji);
                                sb4.append(pushMsgRedDots.apSticker);
                                sb4.append(pushMsgRedDots.kbGif);
                                sb4.append(pushMsgRedDots.kbSticker);
                                sb4.append(pushMsgRedDots.kbEmojiArt);
                                sb4.append(pushMsgRedDots.kbEmotion);
                                sb4.append(pushMsgRedDots.menuZallerio);
                                sb4.append(pushMsgRedDots.menuStyle);
                                sb4.append(pushMsgRedDots.stickerRight);
                                hashMap.put("msg", sb4.toString());
                                Prefs.saveMap(hashMap);
                                ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).msgState = sb4.toString();
                                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("rd_action"));
                            }
                            // The sticker unread count grows by the message's count only when
                            // reminders are on, the count is positive, and the pubId is newer than
                            // the last applied one. For example, last id 40, pubId 41, count 3 and
                            // 2 unread gives 5. Id 41 is then recorded, so the same message cannot
                            // add twice.
                            if (StickerManager.getInstance().isRemindingEnabled()) {
                                int i3 = pushMessage.contentCount;
                                if (i3 > 0) {
                                    int i4 = pushMessage.pubId;
                                    StickerManager.getInstance();
                                    if (i4 > Prefs.getInt("sticker2_unread_stickers_last_update_id", 0)) {
                                        int unreadCount = StickerManager.getInstance().getUnreadCount() + i3;
                                        StickerManager.getInstance();
                                        Prefs.putInt("sticker2_unread_stickers_count", unreadCount);
                                        StickerManager.getInstance();
                                        Prefs.putInt("sticker2_unread_stickers_last_update_id", i4);
                                    }
                                }
                            }
                            return;
                        }
                    }
                    // Trigger 101 notifications are scheduled immediately, ignoring trigDelay, and
                    // are never stored.
                    if (pushMessage.trigCondition == 101) {
                        if (i == 1 || i == 6 || i == 7) {
                            if (z) {
                                PullMsgManager.InstanceHolder.instance.saveHistory(AppContextHolder.getInstance().getContext(), pushMessage.pubId);
                            }
                            scheduleNotify(pushMessage, true);
                        }
                        return;
                    }
                    // A null intent, from a version target already met or an unknown target type,
                    // means the message is silently not stored.
                    Intent buildIntent = buildIntent(pushMessage);
                    if (buildIntent == null) {
                        return;
                    }
                    // The intent is stored as a URI string so handlePush can rebuild it with
                    // Intent.parseUri when the trigger fires.
                    pushMessage.intentUri = buildIntent.toUri(0);
                    boolean insert = PushMessageStore.getInstance().insert(pushMessage);
                    if (Log.isLoggable(tag, 2)) {
                        String str3 = tag;
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("PubId: ");
                        sb5.append(pushMessage.pubId);
                        sb5.append(", save to db, result: ");
                        sb5.append(insert);
                        Log.d(str3, sb5.toString());
                    }
                    // Pull history is saved only when the insert succeeds, and the save_to_db
                    // event records the result as 1 or 0.
                    if (insert && z) {
                        PullMsgManager.InstanceHolder.instance.saveHistory(AppContextHolder.getInstance().getContext(), pushMessage.pubId);
                    }
                    if (isValidPubId(pushMessage.pubId)) {
                        eventParams2.clear();
                        eventParams2.put("push_id", String.valueOf(pushMessage.pubId));
                        eventParams2.put("result", String.valueOf(insert ? 1 : 0));
                        EventLogger.logEvent("push", "save_to_db", "tech", eventParams2);
                    }
                } else if (checkMessageValid != 1003 && isValidPubId(pushMessage.pubId)) {
                    eventParams2.clear();
                    eventParams2.put("push_id", String.valueOf(pushMessage.pubId));
                    eventParams2.put("check_err_code", String.valueOf(checkMessageValid));
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append("");
                    sb6.append(pushMessage.pubId);
                    eventParams2.put("pub_id", sb6.toString());
                    EventLogger.logEvent("push", "reg_msg_fail", "tech", eventParams2);
                }
            } catch (Exception e) {
                Logger.reportException(new Exception("Register message error, ", e));
                if (isValidPubId(pushMessage.pubId)) {
                    eventParams2.clear();
                    eventParams2.put("err_msg", e.getMessage());
                    eventParams2.put("push_id", String.valueOf(pushMessage.pubId));
                    EventLogger.logEvent("push", "reg_msg", "tech", eventParams2);
                }
            }
        }
    }

    /**
     * Most targets start from the entry activity's source intent, tagged push_notif, carrying
     * isPull and is_pull_msg (2 when PullMsgManager has shown this pubId, 1 otherwise). The URL,
     * web page and sticker store targets build their own intents without these extras. Returns
     * null for a version target already met and for unknown types.
     */
    public final Intent buildIntent(PushMessage pushMessage) {
        Intent createSourceIntent = EntryActivity.createSourceIntent(this.context, "push_notif");
        createSourceIntent.putExtra("is_pull_msg", PullMsgManager.InstanceHolder.instance.hasShown(AppContextHolder.getInstance().getContext(), pushMessage.pubId) ? 2 : 1);
        createSourceIntent.addFlags(268468224);
        createSourceIntent.putExtra("is_pull", pushMessage.isPull);
        int targetType = pushMessage.targetType;
        // Types 1 and 2 open the entry activity with the theme key from targetValue plus position
        // and count; type 2 also selects the theme fragment. Type 5 takes its key from
        // targetThemeInfo instead.
        if (targetType == 1) {
            createSourceIntent.setClass(this.context, EntryActivity.class);
            createSourceIntent.putExtra("pub_id", pushMessage.pubId);
            createSourceIntent.putExtra("theme_key", pushMessage.targetValue);
            createSourceIntent.putExtra("position", pushMessage.position);
            createSourceIntent.putExtra("count", pushMessage.count);
            createSourceIntent.putExtra("open_page", 1);
            return createSourceIntent;
        }
        if (targetType == 2) {
            createSourceIntent.setClass(this.context, EntryActivity.class);
            createSourceIntent.putExtra("currentFragment", "theme");
            createSourceIntent.putExtra("pub_id", pushMessage.pubId);
            createSourceIntent.putExtra("theme_key", pushMessage.targetValue);
            createSourceIntent.putExtra("position", pushMessage.position);
            createSourceIntent.putExtra("count", pushMessage.count);
            createSourceIntent.putExtra("open_page", 2);
            return createSourceIntent;
        }
        if (targetType == 5) {
            createSourceIntent.setClass(this.context, EntryActivity.class);
            createSourceIntent.putExtra("currentFragment", "theme");
            createSourceIntent.putExtra("pub_id", pushMessage.pubId);
            createSourceIntent.putExtra("open_page", 5);
            createSourceIntent.putExtra("push_type", 4);
            createSourceIntent.putExtra("theme_key", pushMessage.themeKey);
            return createSourceIntent;
        }
        // A plain VIEW intent on targetValue, carrying none of the source extras.
        if (targetType == 6) {
            String str9 = pushMessage.targetValue;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(str9));
            return intent;
        }
        // Opens the app store details page for the package named in targetValue, pinned to the
        // store's activity class.
        if (targetType == 7) {
            String str10 = pushMessage.targetValue;
            createSourceIntent.setAction("android.intent.action.VIEW");
            createSourceIntent.setData(Uri.parse("market://details?id=" + str10));
            createSourceIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            return createSourceIntent;
        }
        // targetValue is the latest version code. "250" with an installed 240 opens the store page
        // for this app, while an installed 250 or higher returns null. If the package info lookup
        // fails, the unmodified source intent is returned.
        if (targetType == 8) {
            try {
                String packageName = this.context.getPackageName();
                int parseInt = Integer.parseInt(pushMessage.targetValue);
                int versionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                if (Log.isLoggable(tag, 2)) {
                    String str11 = tag;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("serverVersionCode: ");
                    sb2.append(parseInt);
                    sb2.append(", localVersionCode:");
                    sb2.append(versionCode);
                    Log.d(str11, sb2.toString());
                }
                if (parseInt > versionCode) {
                    createSourceIntent.setAction("android.intent.action.VIEW");
                    createSourceIntent.setData(Uri.parse("market://details?id=" + packageName));
                    createSourceIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    return createSourceIntent;
                }
                return null;
            } catch (PackageManager.NameNotFoundException e2) {
                Logger.printException(e2);
                return createSourceIntent;
            }
        }
        if (targetType == 54) {
            createSourceIntent.setClass(this.context, EntryActivity.class);
            createSourceIntent.putExtra("pub_id", pushMessage.pubId);
            createSourceIntent.putExtra("open_page", 54);
            return createSourceIntent;
        }
        int storePage;
        // Types 21 to 23 and 28 open the entry activity with open_page set to the type. Types 29
        // to 31 open the sticker store on that page number, and anything else returns null.
        switch (targetType) {
            case 21:
                createSourceIntent.setClass(this.context, EntryActivity.class);
                createSourceIntent.putExtra("currentFragment", "sticker");
                createSourceIntent.putExtra("pub_id", pushMessage.pubId);
                createSourceIntent.putExtra("open_page", 21);
                return createSourceIntent;
            case 22:
                createSourceIntent.setClass(this.context, EntryActivity.class);
                createSourceIntent.putExtra("pub_id", pushMessage.pubId);
                createSourceIntent.putExtra("open_page", 22);
                return createSourceIntent;
            case 23:
                createSourceIntent.setClass(this.context, EntryActivity.class);
                createSourceIntent.putExtra("pub_id", pushMessage.pubId);
                createSourceIntent.putExtra("open_page", 23);
                createSourceIntent.putExtra("key", pushMessage.targetValue);
                return createSourceIntent;
            case 24: {
                Context context = this.context;
                int pubId = pushMessage.pubId;
                String url = pushMessage.targetValue;
                HashMap<String, String> hashMap = new HashMap<>();
                // "US" is used only if reading the default locale's country throws.
                String country = "US";
                try {
                    country = Locale.getDefault().getCountry();
                } catch (Exception unused) {
                }
                hashMap.put("country", country);
                hashMap.put("language", Locale.getDefault().getLanguage());
                hashMap.put("product", "pack");
                if (!TextUtils.isEmpty(url)) {
                    if (hashMap.size() != 0) {
                        StringBuilder sb = new StringBuilder(url);
                        if (url.contains("?")) {
                            sb.append("&");
                        } else {
                            sb.append("?");
                        }
                        int paramCount = 0;
                        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                            if (paramCount > 0) {
                                sb.append("&");
                            }
                            try {
                                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                sb.append("=");
                                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            paramCount++;
                        }
                        url = sb.toString();
                    }
                } else {
                    url = null;
                }
                // The page title comes from img2, not from the title field.
                String pageTitle = pushMessage.img2;
                Intent webIntent = new Intent(context, WebPageActivity.class);
                webIntent.addFlags(268468224);
                webIntent.putExtra("pub_id", pubId);
                webIntent.putExtra("page_url", url);
                webIntent.putExtra("page_title", pageTitle);
                webIntent.putExtra("key_source", "push");
                return webIntent;
            }
            case 28:
                createSourceIntent.setClass(this.context, EntryActivity.class);
                createSourceIntent.putExtra("pub_id", pushMessage.pubId);
                createSourceIntent.putExtra("open_page", 28);
                createSourceIntent.putExtra("title", pushMessage.targetValue);
                createSourceIntent.putExtra("theme_key", pushMessage.themeKey);
                return createSourceIntent;
            case 29:
                storePage = 29;
                break;
            case 30:
                storePage = 30;
                break;
            case 31:
                storePage = 31;
                break;
            default:
                return null;
        }
        // Store intents get the same launch flags as the source intent, but none of its extras.
        Intent storeIntent = Sticker2StoreActivity.createIntent(this.context, storePage);
        storeIntent.addFlags(268468224);
        return storeIntent;
    }

    /**
     * z forces immediate posting; otherwise the post waits trigDelay seconds, so 5 becomes 5000
     * ms. Both paths run handlePush on the main thread, so preconditions are checked at display
     * time, not when the message is scheduled.
     */
    public final void scheduleNotify(final PushMessage pushMessage, boolean z) {
        if (z || pushMessage.trigDelay == 0) {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    PushNotifier.handlePush(PushNotifier.this, pushMessage);
                }
            });
            return;
        }
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PushNotifier.handlePush(PushNotifier.this, pushMessage);
            }
        }, (long) (pushMessage.trigDelay * 1000));
    }

    /**
     * Releases cached bitmaps only once every expected download for the current notification is
     * ready. If both an icon and a big picture are expected, both references are cleared only
     * after both are ready. If one is expected, only its reference is cleared once it is ready. If
     * neither is expected, nothing happens.
     */
    public static void clearCachedBitmaps(PushNotifier pushNotifier) {
        Reference reference;
        if (!pushNotifier.hasLargeIcon || !pushNotifier.hasBigPicture) {
            if (pushNotifier.hasLargeIcon) {
                if (pushNotifier.largeIconReady && (reference = pushNotifier.largeIconRef) != null) {
                    reference.clear();
                    pushNotifier.largeIconRef = null;
                }
            } else if (pushNotifier.hasBigPicture && pushNotifier.bigPictureReady && pushNotifier.bigPictureRef != null) {
                pushNotifier.bigPictureRef.clear();
                pushNotifier.bigPictureRef = null;
            }
        } else if (pushNotifier.largeIconReady && pushNotifier.bigPictureReady) {
            Reference reference2 = pushNotifier.largeIconRef;
            if (reference2 != null) {
                reference2.clear();
                pushNotifier.largeIconRef = null;
            }
            if (pushNotifier.bigPictureRef != null) {
                pushNotifier.bigPictureRef.clear();
                pushNotifier.bigPictureRef = null;
            }
        }
    }
}
