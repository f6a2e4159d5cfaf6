/*
 * Collects unrelated static helpers with one singleton that serves as an OkHttp cookie jar that
 * neither supplies nor keeps cookies and as a task continuation that discards its input.
 * initialize wires tracking, display metrics and the shared context once per process, guarded by
 * the activated flag in settingsStore. The integer and long property readers all go through
 * parseLongPropertyInRange, which reads the value with getSystemProperty, parses it by hand and
 * checks it against a range. The rest are self-contained helpers: case conversion, collection
 * builders, hex encoding, keyboard panel and rewarded-ad checks, and resuming a coroutine task
 * with its thread context in place.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.DispatchedTask;

import com.facebook.internal.Logger;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.bralerix.plugin.manager.App;

import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.SystemPropsKt;
import kotlinx.coroutines.internal.ThreadContextKt;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import publishing.VolumeCalculator;

import com.google.android.exoplayer2.util.ParsableByteArray;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import display.DisplayInfo;
import kotlin.text.CharsKt;
import factories.PublisherFactory;
import app.panel.BoardType;
import app.keyboard.ui.PanelAccess;
import ad.loader2.AdLoaderRegistry;
import app.common.PrefsUtils;
import publishing.EventPublisher;
import tracking.ActivityMonitor;
import tracking.ContextHolder;
import tracking.TrackingRegistry;
import kotlin.ResultKt;
import kotlin.ExceptionsKt;
import appcontext.AppContextHolder;
import util.Prefs;
import ime.session.InputSession;
import kotlin.jvm.internal.Intrinsics;
import viewability.SdkState;

public final class SdkStartup implements SuccessContinuation<Object, Void>, CookieJar {
    public static boolean initialized = false;
    /**
     * Shared instance handed out wherever a CookieJar or SuccessContinuation is needed, since both
     * interfaces are implemented here.
     */
    public static final SdkStartup INSTANCE = new SdkStartup();
    /**
     * Filled in lazily by sendUnityMessage on its first call and reused by later calls.
     */
    public static Class<?> unityPlayerClass;

    /**
     * Holds the activated flag that makes initialize run only once.
     */
    public static SdkState settingsStore = new SdkState();

    public static void initialize(Context applicationContext) {
        SdkState settingsStore = SdkStartup.settingsStore;
        // The application context is used from here on, so a Context from an Activity is never
        // kept in the statics below.
        Context applicationContext2 = applicationContext.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext2, "Application Context cannot be null");
        // Repeat calls return here. The flag is set before any other work, so a call that throws
        // further down still leaves later calls returning at this check.
        if (settingsStore.activated) {
            return;
        }
        settingsStore.activated = true;
        TrackingRegistry serviceConfig = TrackingRegistry.getInstance();
        Objects.requireNonNull(serviceConfig.settings);
        VolumeCalculator shownState = new VolumeCalculator();
        PublisherFactory factory = serviceConfig.factory;
        Handler handler = new Handler();
        Objects.requireNonNull(factory);
        // The publisher gets a Handler bound to the calling thread's Looper, so this method must
        // run on a thread that has one, normally the main thread.
        serviceConfig.publisher = new EventPublisher(handler, applicationContext2, shownState, serviceConfig);
        ActivityMonitor callbacks = ActivityMonitor.INSTANCE;
        // Lifecycle callbacks can only be registered through an Application, so any other Context
        // skips this step.
        if (applicationContext2 instanceof Application) {
            ((Application) applicationContext2).registerActivityLifecycleCallbacks(callbacks);
        }
        WindowManager windowManager = DisplayInfo.windowManager;
        DisplayInfo.density = applicationContext2.getResources().getDisplayMetrics().density;
        DisplayInfo.windowManager = (WindowManager) applicationContext2.getSystemService("window");
        ContextHolder contextHolder = ContextHolder.INSTANCE;
        contextHolder.context = applicationContext2.getApplicationContext();
    }

    public static Object requireNonNullAtIndex(Object obj, int i) {
        if (obj != null) {
            return obj;
        }
        // Throws a NullPointerException whose message is built from the text "at index " and i, so
        // the caller can tell which element was null.
        throw new NullPointerException(androidx.appcompat.view.a_2.e(20, "at index ", i));
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        // Every request gets an empty list, so the jar never attaches a cookie.
        return Collections.emptyList();
    }

    public static final boolean ensureFileCreated(File file) throws IOException {
        File parentFile = file.getParentFile();
        // mkdirs runs only when the parent is missing or is not a directory. Its result is ignored
        // and the parent is checked again below.
        if (parentFile != null && (!parentFile.exists() || !parentFile.isDirectory())) {
            parentFile.mkdirs();
        }
        File parentFile3 = file.getParentFile();
        boolean z = false;
        // A bare file name has no parent, so z stays false and the method returns false without
        // creating anything.
        if (parentFile3 != null && parentFile3.exists() && parentFile3.isDirectory()) {
            z = true;
        }
        // Returns true only when a new file was created. An existing regular file gives false, and
        // so does a path that already exists as a directory, because createNewFile does nothing
        // when the path exists.
        if (z && (!file.exists() || !file.isFile())) {
            return file.createNewFile();
        }
        return false;
    }

    public static boolean shouldShowThemeGuide() {
        // Throws NullPointerException when the shared context holder is not set up yet.
        Objects.requireNonNull(AppContextHolder.getInstance());
        boolean z = App.getInstance() != null && App.getInstance().isNewUserFirstOpen();
        if (z) {
            EditorInfo currentEditorInfo = InputSession.instance.currentEditorInfo();
            // The guide shows only for a first open by a new user, when the current editor is not
            // the one package named here (a null EditorInfo counts as not that package), the
            // theme_guided flag is unset and the theme_applied_count is 0.
            z = (currentEditorInfo == null ? true : !"com.ikeyboard.theme.crystal.diamonds".equals(currentEditorInfo.packageName)) && !Prefs.getBoolean("theme_guided") && Prefs.getInt("theme_applied_count") == 0;
        }
        return z;
    }

    public static long readPcrTimestamp(ParsableByteArray entryContainer, int i, int i2) {
        entryContainer.setPosition(i);
        // Fewer than five readable bytes after position i gives the same negative sentinel as
        // every other rejected case below.
        if (entryContainer.limit() - entryContainer.getPosition() < 5) {
            return -9223372036854775807L;
        }
        int e = entryContainer.readUnsignedInt24();
        int unsignedMedian = (8388608 & e) != 0 ? 1 : 0;
        // The top bit of the 24-bit word must be clear and bits 8 to 20 must equal i2. Otherwise
        // the method returns the sentinel.
        if (unsignedMedian != 0 || ((e & 2096896) >> 8) != i2) {
            return -9223372036854775807L;
        }
        int unsignedMedian2 = (e & 32) != 0 ? 1 : 0;
        // Bit 5 of the word must be set, the next byte must be at least 7, seven more bytes must
        // remain and bit 4 of the flag byte must be set. Each unsigned read advances the position,
        // so the order of these tests matters.
        if (unsignedMedian2 == 0 || entryContainer.readUnsignedByte() < 7 || entryContainer.limit() - entryContainer.getPosition() < 7 || (entryContainer.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[6];
        entryContainer.readBytes(bArr, 0, 6);
        // Builds a 33-bit value: byte 0 fills bits 25 to 32, bytes 1 to 3 fill bits 1 to 24 and
        // the top bit of byte 4 becomes bit 0. For example, bytes 00 00 00 01 80 give 2 + 1 = 3.
        return (((long) (bArr[0] & 255)) << 25) | (((long) (bArr[1] & 255)) << 17) | (((long) (bArr[2] & 255)) << 9) | (((long) (bArr[3] & 255)) << 1) | (((long) (bArr[4] & 255)) >> 7);
    }

    // Send message to Unity method
    public static final void sendUnityMessage(String methodName, String message) {
        // Any failure here, including a missing class or method, is logged and dropped, so callers
        // never see an exception.
        try {
            if (unityPlayerClass == null) {
                unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            }
            Class<?> unityPlayer = unityPlayerClass;
            // Class.forName returns a class or throws, so this branch is reached only if the
            // cached field is null at this point.
            if (unityPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("unityPlayer");
                throw null;
            }
            Method method = unityPlayer.getMethod(
                    "UnitySendMessage",
                    String.class,
                    String.class,
                    String.class
            );
            Intrinsics.checkNotNullExpressionValue(method, "unityPlayer.getMethod(\n              UNITY_SEND_MESSAGE_METHOD, String::class.java, String::class.java, String::class.java)");
            Class<?> unityPlayer2 = unityPlayerClass;
            if (unityPlayer2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("unityPlayer");
                throw null;
            }
            // The fixed first argument is followed by the caller's method name and message, all
            // passed as strings.
            method.invoke(unityPlayer2, "UnityFacebookSDKPlugin", methodName, message);
        } catch (Exception e) {
            Log.e("f2.d", "Failed to send message to Unity", e);
        }
    }

    public static final long parseLongPropertyInRange(String str, long j, long j2, long j3) {
        // When the property is absent or cannot be read, j is returned unchanged and no range
        // check happens.
        String systemProperty = getSystemProperty(str);
        Long parsed = null;
        if (systemProperty != null) {
            CharsKt.checkRadix(10);
            int length = systemProperty.length();
            // Decimal parse that leaves the result null on malformed input or overflow
            parse:
            if (length != 0) {
                char firstChar = systemProperty.charAt(0);
                long limit = -9223372036854775807L;
                boolean negative;
                int index;
                // Any first character that sorts below '0' must be a sign followed by at least one
                // more character. A lone "-" or "+" is rejected.
                if (Intrinsics.compare(firstChar, 48) < 0) {
                    if (length == 1) {
                        break parse;
                    }
                    if (firstChar == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                    } else if (firstChar == '+') {
                        negative = false;
                    } else {
                        break parse;
                    }
                    index = 1;
                } else {
                    negative = false;
                    index = 0;
                }
                // Digits are added as negative values so that Long.MIN_VALUE can be reached. A
                // positive result is negated at the end. For example, "42" gives -4, then -42,
                // then 42, and "-12" gives -12 as is.
                long result = 0L;
                long multiplyLimit = -256204778801521550L;
                while (true) {
                    if (index >= length) {
                        parsed = negative ? result : -result;
                        break;
                    }
                    int digit = Character.digit((int) systemProperty.charAt(index), 10);
                    if (digit < 0) {
                        break;
                    }
                    // multiplyLimit starts as a wide bound and is tightened to limit / 10 the
                    // first time result passes it. Past the tightened bound, multiplying by 10
                    // would overflow, so parsing stops and parsed stays null.
                    if (result < multiplyLimit) {
                        if (multiplyLimit != -256204778801521550L) {
                            break;
                        }
                        multiplyLimit = limit / 10;
                        if (result < multiplyLimit) {
                            break;
                        }
                    }
                    long scaled = result * 10;
                    // Rejects the last digit when subtracting it would take the value past the
                    // limit, for example a digit that would push a value above Long.MAX_VALUE.
                    if (scaled < limit + digit) {
                        break;
                    }
                    result = scaled - digit;
                    index++;
                }
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + str + "' has unrecognized value '" + systemProperty + '\'').toString());
            }
            long longValue = parsed.longValue();
            // Both bounds are inclusive, so a value equal to j2 or j3 is accepted.
            if (!(j2 <= longValue && longValue <= j3)) {
                StringBuilder builder = new StringBuilder();
                builder.append("System property '");
                builder.append(str);
                builder.append("' should be in range ");
                builder.append(j2);
                builder.append("..").append(j3).append(", but is '");
                throw new IllegalStateException(builder.append(longValue).append('\'').toString());
            }
            j = longValue;
        }
        return j;
    }

    public static final String getSystemProperty(String str) {
        // The returned count is not used, so this method's result comes only from
        // System.getProperty.
        int i = SystemPropsKt.getAVAILABLE_PROCESSORS();
        try {
            // A SecurityException while reading is treated like an absent property, and null is
            // returned.
            return System.getProperty(str);
        } catch (SecurityException unused) {
            return null;
        }
    }

    public static int getSystemPropertyInt(String str, int defValue, int minValue, int maxValue, int optionByte) {
        // Bit 4 of optionByte replaces the minimum with 1 and bit 8 replaces the maximum with
        // Integer.MAX_VALUE. For example, 12 gives the range 1 to Integer.MAX_VALUE. The range
        // stays within int, so the cast below never truncates.
        if ((optionByte & 4) != 0) {
            minValue = 1;
        }
        if ((optionByte & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return (int) parseLongPropertyInRange(str, (long) defValue, (long) minValue, (long) maxValue);
    }

    public static long getSystemPropertyLong(String str, long defValue) {
        // Zero and negative values are outside the range 1 to Long.MAX_VALUE and throw.
        return parseLongPropertyInRange(str, defValue, 1L, Long.MAX_VALUE);
    }

    public static String toAsciiLowerCase(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            // Finds the first ASCII capital. If there is none, the same String instance is
            // returned without a copy.
            if ((str.charAt(i) >= 'A' ? 1 : 0) != 0 && (str.charAt(i) <= 'Z' ? 1 : 0) != 0) {
                char[] chars = str.toCharArray();
                for (int i2 = i; i2 < length; i2++) {
                    if ((chars[i2] >= 'A' ? 1 : 0) != 0 && (chars[i2] <= 'Z' ? 1 : 0) != 0) {
                        // Flipping bit 0x20 turns 'A' to 'Z' into 'a' to 'z'. Characters outside
                        // ASCII are left as they are, so "aÉB" becomes "aÉb".
                        chars[i2] = (char) (chars[i2] ^ ' ');
                    }
                }
                return String.valueOf(chars);
            }
        }
        return str;
    }

    public static String toAsciiUpperCase(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            // The same scan as toAsciiLowerCase, but for 'a' to 'z'. The XOR clears bit 0x20 to
            // make capitals.
            if ((str.charAt(i) >= 'a' ? 1 : 0) != 0 && (str.charAt(i) <= 'z' ? 1 : 0) != 0) {
                char[] resultChars = str.toCharArray();
                for (int i2 = i; i2 < length; i2++) {
                    if ((resultChars[i2] >= 'a' ? 1 : 0) != 0 && (resultChars[i2] <= 'z' ? 1 : 0) != 0) {
                        resultChars[i2] = (char) (resultChars[i2] ^ ' ');
                    }
                }
                return String.valueOf(resultChars);
            }
        }
        return str;
    }

    public static boolean isEnglish(Locale locale) {
        // Compares only the language code, so both en_US and en_GB count as English.
        return locale.getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    public static Executor createNamedThreadPool(String str) {
        // Zero core threads, one maximum thread and an unbounded queue mean tasks run one at a
        // time in submission order. The single thread ends after 30 idle seconds and is started
        // again for the next task.
        return new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(str));
    }

    public static HashMap createCharMap(char[] keys, char[] values) {
        HashMap hashMap = new HashMap(keys.length);
        int i = 0;
        // Keys and values are paired by index, so values must be at least as long as keys or the
        // loop throws. A repeated key keeps the value paired with its last occurrence.
        while (i < keys.length) {
            hashMap.put(Character.valueOf(keys[i]), Character.valueOf(values[i]));
            i++;
        }
        return hashMap;
    }

    public static HashSet toCharSet(String str) {
        HashSet hashSet = new HashSet();
        for (char c : str.toCharArray()) {
            hashSet.add(Character.valueOf(c));
        }
        return hashSet;
    }

    public static HashSet toStringSet(String[] strArr) {
        HashSet hashSet = new HashSet(strArr.length);
        for (String str : strArr) {
            hashSet.add(str);
        }
        return hashSet;
    }

    public static String toHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            // Adding 256 always gives three hex digits, and the leading 1 is dropped, so each byte
            // becomes two lowercase digits. For example, 0x0A gives 266, which is "10a" and
            // becomes "0a", and -1 gives 511, which is "1ff" and becomes "ff".
            sb.append(Integer.toString((b & 255) + 256, 16).substring(1));
        }
        return sb.toString();
    }

    public static final void dismissFontSelectorBarIfShown() {
        BoardType boardType = BoardType.EXTRA_COOL_FONT_SELECTOR_BAR;
        // Sends to the font selector bar panel only while that panel is shown. Otherwise the call
        // does nothing.
        if (PanelAccess.isPanelShown(boardType)) {
            PanelAccess.dispatchToPanel(boardType);
        }
    }

    public static final void closeAndAddSuppressed(Closeable closeable, Throwable th) throws IOException {
        if (closeable != null) {
            // With no pending throwable, an exception from close propagates. With one, the close
            // failure is attached to it as suppressed, so the original throwable stays the primary
            // error.
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                ExceptionsKt.addSuppressed(th, th2);
            }
        }
    }

    public static StringBuilder charsToString(ArrayList chars) {
        StringBuilder sb = new StringBuilder();
        Iterator it = chars.iterator();
        while (it.hasNext()) {
            // Every element must be a Character, or the cast throws ClassCastException.
            sb.append(((Character) it.next()).charValue());
        }
        return sb;
    }

    public static int findWordEnd(String str, int length, int i) {
        int index;
        int codePoint;
        // The character at i is assumed to be part of the word, so the scan starts at i + 1.
        // Letters, '-' and '\'' continue the word. For "it's-ok now" with i = 0 and length 11, the
        // scan stops at the space and returns 7.
        for (index = i + 1; index < length; index += Character.charCount(codePoint)) {
            codePoint = str.codePointAt(index);
            if (codePoint != 45 && codePoint != 39 && !Character.isLetter(codePoint)) {
                break;
            }
        }
        return index;
    }

    public static final boolean isSupportedMode(int mode) {
        return mode == 1 || mode == 2;
    }

    public static final boolean isPhaseOne(int i) {
        // Java's % keeps the sign of the dividend, so -2 % 3 is -2 and a negative i is never phase
        // one. Only i values like -2 still match isPhaseOne's 1 after... no, here only
        // non-negative i with remainder 1 qualify, such as 4.
        return  i % 3 == 1;
    }
    public static final boolean isTgUnlocked(@NonNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        return PrefsUtils.getBoolean(ctx, "tg_unlocked");
    }

    public static final boolean isPhaseZero(int i) {
        // Negative multiples of three, such as -3, also give 0 and count as phase zero.
        return i % 3 == 0;
    }
    public static final boolean isWaUnlocked(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PrefsUtils.getBoolean(context, "wa_unlocked");
    }

    public static final void showRewardedIfLocked(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The rewarded ad is skipped only when both unlock flags are set. If either one is
        // missing, the ad is requested.
        if ((isWaUnlocked(activity) && isTgUnlocked(activity))) {
            return;
        }
        AdLoaderRegistry.instance.showOid(activity, "general_rewarded", null);
    }

    public static final void resumeWithResult(DispatchedTask task, Continuation continuation, boolean z) {
        // The state is taken once and then split into either a failure wrapped as a Result or the
        // successful value.
        Object state = task.takeState$kotlinx_coroutines_core();
        Throwable failure = task.getExceptionalResult$kotlinx_coroutines_core(state);
        Object o = failure != null ? ResultKt.createFailure(failure) : task.getSuccessfulResult$kotlinx_coroutines_core(state);
        // When z is true, continuation must be a DispatchedContinuation or the cast throws. Its
        // context elements are installed for the resume and restored afterwards.
        if (z) {
            DispatchedContinuation bound = (DispatchedContinuation) continuation;
            Continuation delegate = bound.continuation;
            Object contextState = bound.countOrElement;
            CoroutineContext context = delegate.getContext();
            Object previousState = ThreadContextKt.updateThreadContext(context, contextState);
            UndispatchedCoroutine restorer;
            if (previousState != ThreadContextKt.NO_THREAD_ELEMENTS) {
                restorer = CoroutineContextKt.updateUndispatchedCompletion(delegate, context, previousState);
            } else {
                restorer = null;
            }
            try {
                bound.continuation.resumeWith(o);
            } finally {
                // When the undispatched coroutine reports that it still owns the saved state,
                // restoration is left to it. Otherwise the previous thread context is restored
                // here, even if resumeWith throws.
                if (restorer == null || restorer.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, previousState);
                }
            }
        } else {
            continuation.resumeWith(o);
        }
    }


    public static final void saveCloudBridgeCredentials(Map map) {
        FacebookSdk graphConfig = FacebookSdk.INSTANCE;
        SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", 0);
        if (sharedPreferences == null) {
            return;
        }
        Object obj = map.get("dataset_id");
        Object obj2 = map.get("endpoint");
        Object obj3 = map.get("access_key");
        // Only a map that holds all three keys is saved. Each value is stored through toString,
        // and apply writes asynchronously.
        if (obj != null && obj2 != null && obj3 != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("dataset_id", obj.toString());
            edit.putString("endpoint", obj2.toString());
            edit.putString("access_key", obj3.toString());
            edit.apply();
            Logger.Companion appEvents = Logger.Companion;
            FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS);
        }
    }

    public static void showDialogSafely(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        try {
            // A fragment already registered under the same tag blocks a second copy. Any exception
            // from show is printed and swallowed.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                dialog.show(fragmentManager, tag);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        // Cookies from responses are dropped, which matches loadForRequest always returning an
        // empty list.
        Intrinsics.checkNotNullParameter(httpUrl, "url");
    }

    @NonNull
    @Override
    public Task<Void> then(Object result) {
        // The cast fails with ClassCastException for any other result type. The container itself
        // is not used, and a completed task with a null result is returned.
        com.google.firebase.remoteconfig.internal.ConfigContainer container = (com.google.firebase.remoteconfig.internal.ConfigContainer) result;
        return Tasks.forResult(null);
    }
}
