/*
 * Groups unrelated static helpers: particle bursts configured through ForyouScrollListener, a
 * CRC32 crash signature built from a stack trace, Kotlin-style set builders, character tests,
 * deflate compression and tagged logging, plus fixed-answer implementations of three callback
 * interfaces. Every playEffect method reads the shared display scale from getScale, which is
 * computed from the application context on first use and cached in a static field. hashStackTrace
 * picks one frame and passes it through stripAddress before hashing. The instance methods keep no
 * state, so INSTANCE and DEFAULT behave the same.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobImpl;

import com.bumptech.glide.Glide;
import com.google.gson.internal.ObjectConstructor;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.effect.ForyouScrollListener;

import kotlinx.coroutines.internal.DispatchedContinuationKt;
import marker.Marker;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import preview.PreviewTransform;
import app.util.InputStatsUtils;
import analytics.AnalyticsHelper;
import appcontext.AppContextHolder;
import adunit.AdUnit;
import ads.wait.AdLoadPolicy;
import particle.init.PolarPositionInitializer;
import particle.init.RotationInitializer;
import effect.AlphaEffect;
import effect.ScaleEffect;
import update.VersionState;
import kotlin.coroutines.Continuation;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;

import callbacks.RemovalScheduler;

import kotlin.jvm.functions.Function1;

import kotlin.ranges.IntRange;

public class EffectHelper implements RemovalScheduler, ObjectConstructor, AdLoadPolicy {
    public static final EffectHelper INSTANCE = new EffectHelper();
    public static boolean enabled;
    public static ConcurrentLinkedQueue pendingQueue;
    /**
     * Cached particle scale; zero means not yet computed, and getScale fills it in on first use.
     */
    public static float scale;
    
    /**
     * Accepts radixes 2 through 36 inclusive; for 40 it throws with the message "radix 40 was not
     * in valid range 2..36".
     */
    public static final int checkRadix(int radix) {
        if (new IntRange(2, 36).contains(radix)) {
            return radix;
        }
        throw new IllegalArgumentException(new StringBuilder("radix ").append(radix).append(" was not in valid range ")
                .append(new IntRange(2, 36)).toString());
    }

    /**
     * Emits a burst of 3 particles. If follower is null it fires at (x, y); otherwise it fires
     * from the follower view and x and y are ignored. Each particle starts at the display scale
     * with a random rotation, gets a speed of 0.3 to 0.35 at an angle of 240 to 300 degrees, and
     * is pulled by a small acceleration. Alpha fades with an accelerating curve from 300 ms to 600
     * ms, while scale eases from 1.0 to 0.9 over the whole 600 ms.
     */
    public static void playEffectLarge(ViewGroup rootView, Bitmap particle, int x, int y, View follower) {
        float scaleFactor = getScale();
        ForyouScrollListener params = new ForyouScrollListener(rootView, 3, particle, 600L);
        params.setSpeedModuleAndAngleRange(0.3f, 0.35f, 240, 300);
        params.initializers.add(new RotationInitializer());
        params.setScaleRange(scaleFactor, scaleFactor);
        params.setAcceleration(0.001f);
        params.addModifier(new AlphaEffect(300L, 600L, new AccelerateInterpolator()));
        params.addModifier(new ScaleEffect(1.0f, 0.9f, 0L, 600L));
        if (follower == null) {
            params.oneShotAt(x, y, 3);
        } else {
            params.oneShot(follower, 3);
        }
    }

    /**
     * Emits 3 particles placed on a ring of radius 0.09 to 0.1 times dpToPxScale at any angle from
     * 0 to 360. They spin at rotation speed 150 and fade from 200 ms to 400 ms.
     */
    public static void playEffectRotate(ViewGroup rootView, Bitmap particle, int x, int y, View follower) {
        float scaleFactor = getScale();
        ForyouScrollListener params = new ForyouScrollListener(rootView, 3, particle, 400L);
        params.initializers.add(new PolarPositionInitializer(params.dpToPxScale * 0.09f, params.dpToPxScale * 0.1f, 0, 360));
        params.initializers.add(new RotationInitializer());
        params.setScaleRange(scaleFactor, scaleFactor);
        params.setRotationSpeed(150f);
        params.addModifier(new AlphaEffect(200L, 400L));
        if (follower == null) {
            params.oneShotAt(x, y, 3);
        } else {
            params.oneShot(follower, 3);
        }
    }

    /**
     * Emits 3 slow particles that drift at angles of 30 to 150 degrees. Their starting size varies
     * from 0.3 to 1.0 times the display scale and is then scaled from 0.5 to 1.2 over 800 ms.
     */
    public static void playEffectSlow(ViewGroup rootView, Bitmap particle, int x, int y, View follower) {
        float scaleFactor = getScale();
        ForyouScrollListener params = new ForyouScrollListener(rootView, 3, particle, 800L);
        params.setRotationSpeed(100f);
        params.setSpeedModuleAndAngleRange(0.035f, 0.04f, 30, 150);
        // The fade is tied to timeToLive, so it always covers the last 200 ms of a particle's
        // life.
        params.modifiers.add(new AlphaEffect(params.timeToLive - 200, params.timeToLive, new LinearInterpolator()));
        params.setScaleRange(0.3f * scaleFactor, 1.0f * scaleFactor);
        params.addModifier(new ScaleEffect(0.5f, 1.2f, 0, 800));
        if (follower == null) {
            params.oneShotAt(x, y, 3);
        } else {
            params.oneShot(follower, 3);
        }
    } // playEffectSlow
    
    /**
     * Builds a crash signature from one chosen frame plus the exception type and returns the
     * frame's CRC32 as an unsigned decimal string. It returns "1001" for a null throwable and
     * "1002" when no stack trace is found. Any exception raised while hashing returns "0".
     */
    public static String hashStackTrace(Throwable throwable) {
        try {
            StackTraceElement[] stackTrace = null;
            // The loop ends on the deepest cause, so a wrapped exception is signed by its root
            // cause's frames.
            for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                stackTrace = cause.getStackTrace();
            }
            if (throwable == null && stackTrace == null) {
                return "1001";
            }
            // If the root cause carries an empty trace, the method falls back to the outer
            // throwable's own frames.
            if (stackTrace == null || stackTrace.length == 0) {
                if (throwable != null) {
                    stackTrace = throwable.getStackTrace();
                } else {
                    stackTrace = null;
                }
            }
            if (stackTrace == null || stackTrace.length == 0) {
                return "1002";
            }
            boolean foundFallback = false;
            String throwableType = null;
            // Takes the text before the first colon of toString(). For example,
            // "java.lang.IllegalStateException: boom" gives "java.lang.IllegalStateException". A
            // message with no colon contributes no type.
            if (throwable != null && !TextUtils.isEmpty(throwable.toString())) {
                int indexOf = throwable.toString().indexOf(":");
                if (indexOf != -1) {
                    throwableType = throwable.toString().substring(0, indexOf);
                }
            }
            int length = stackTrace.length;
            int index = 0;
            String stackTraceElTmp = "";
            while (true) {
                if (index >= length) {
                    break;
                }
                StackTraceElement stackTraceEl = stackTrace[index];
                String stackTraceElStr = stackTraceEl.toString();
                // Parcel and AsyncTaskEx frames are never chosen. The first frame naming
                // com.bralerix or com.android.inputmethod wins at once. If no such frame exists,
                // the first other eligible frame is kept.
                if (!TextUtils.isEmpty(stackTraceElStr) &&
                    !stackTraceElStr.contains("android.os.Parcel") &&
                    !stackTraceElStr.contains("AsyncTaskEx.java")) {
                    if (stackTraceElStr.contains("com.bralerix") ||
                        stackTraceElStr.contains("com.android.inputmethod")) {
                        stackTraceElTmp = stackTraceElStr;
                        break;
                    } else {
                        if (!foundFallback) {
                            stackTraceElTmp = stackTraceEl.toString();
                            foundFallback = true;
                        }
                    }
                }
                index++;
            }
            if (!TextUtils.isEmpty(stackTraceElTmp)) {
                stackTraceElTmp = stripAddress(stackTraceElTmp);
            } else {
                stackTraceElTmp = stripAddress(stackTraceElTmp);
            }
            // If no frame was eligible, the hashed text is just "|" plus the type, or empty when
            // there is no type.
            if (!TextUtils.isEmpty(throwableType)) {
                stackTraceElTmp = stackTraceElTmp + "|" + throwableType;
            }
            CRC32 crc32 = new CRC32();
            // getBytes uses the platform default charset, so the same frame always hashes the same
            // on a given device.
            crc32.update(stackTraceElTmp.getBytes());
            return Long.toString(crc32.getValue());
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Glide loads the bundled preview drawable, applies PreviewTransform to it and places the
     * result into screenshotView.
     */
    public static final void loadPreviewScreenshot(Context context, AppCompatImageView screenshotView) {
        ((com.bumptech.glide.RequestBuilder) Glide.with(context).load(R.drawable.keyboard_preview_screenshot).transform(new PreviewTransform()))
                .into(screenshotView);
    }

    /**
     * The flag is true only when the original install version differs from the latest and still
     * equals the current one. For example, with origin "a", latest "b" and current "a" it is true.
     * A null originInstallVer throws NullPointerException.
     */
    public static void updateFlag(String originInstallVer, String latestVer, String currInstallVer) {
        VersionState flagHolder = VersionState.INSTANCE;
        flagHolder.flag = !originInstallVer.equals(latestVer) && originInstallVer.equals(currInstallVer);
    }
    
    public static final void resumeDispatched(Continuation target, Object result, Function1 onCancellation) {
        DispatchedContinuationKt.resumeCancellableWith(target, result, onCancellation);
    }

    /**
     * Returns EmptySet for no arguments and an immutable singleton for one. For more arguments it
     * returns an insertion-ordered LinkedHashSet, where a repeated element keeps its first
     * position.
     */
    public static final Set setOfVarargs(Object... elements) {
        Set set;
        if (elements.length > 0) {
            if (elements.length == 0) {
                set = EmptySet.INSTANCE;
            } else if (elements.length != 1) {
                set = new LinkedHashSet(MapsKt.mapCapacity(elements.length));
                ArraysKt.toCollection(elements, set);
            } else {
                set = singletonSet(elements[0]);
            }
        } else {
            set = EmptySet.INSTANCE;
        }
        return set;
    }

    /**
     * Creates a job with no parent, so its cancellation is not tied to any other job.
     */
    public static CompletableJob newEmptyScope() {
        return new JobImpl(null);
    }

    /**
     * Compresses into zlib-wrapped deflate data. A null input, or a failure while writing, returns
     * null.
     */
    public static byte[] deflate(byte[] bytes) {
        if (bytes == null) return null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        OutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream);
        try {
            deflaterOutputStream.write(bytes);
        } catch (Exception ignored) {
            return null;
        } finally {
            // The deflater stream is closed before the buffer is read, so the bytes written on
            // finish are part of the result.
            InputStatsUtils.closeQuietly(deflaterOutputStream);
        }
        try {
            return byteArrayOutputStream.toByteArray();
        } catch (Exception unused) {
            return null;
        } finally {
            InputStatsUtils.closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * When ignoreCase is true, it compares the uppercase forms and then the lowercase forms of
     * those. Characters whose uppercase mappings differ but fold to the same lowercase still count
     * as equal.
     */
    public static final boolean equalsChar(char char1, char char2, boolean ignoreCase) {
        boolean equalCurrentCase = true;
        if (char1 == char2) {
            return true;
        }
        if (! ignoreCase) {
            return false;
        }
        char lowerCase1 = Character.toUpperCase(char1);
        char lowerCase2 = Character.toUpperCase(char2);
        if (lowerCase1 != lowerCase2) {
            equalCurrentCase = Character.toLowerCase(lowerCase1) == Character.toLowerCase(lowerCase2);
        }
        return equalCurrentCase;
    }

    /**
     * Emits one particle that spins and grows from 0.9 to 1.2 over 500 ms, fading in its second
     * half.
     */
    public static void playEffectPop(ViewGroup rootView, Bitmap particle, int x, int y, View follower) {
        float scaleFactor = getScale();
        ForyouScrollListener params = new ForyouScrollListener(rootView, 1, particle, 500L);
        params.setRotationSpeed(150f);
        params.setScaleRange(scaleFactor, scaleFactor);
        params.addModifier(new AlphaEffect(250L, 500L));
        params.addModifier(new ScaleEffect(0.9f, 1.2f, 0L, 500L));
        if (follower == null) {
            params.oneShotAt(x, y, 1);
        } else {
            params.oneShot(follower, 1);
        }
    }

    /**
     * Emits one particle thrown within 5 degrees of 270. It grows from 0.9 to 1.2 between 150 ms
     * and 300 ms, then shrinks to 0.5 by 800 ms and fades from 400 ms on.
     */
    public static void playEffectBounce(ViewGroup rootView, Bitmap particle, int x, int y, View follower) {
        float scaleFactor = getScale();
        ForyouScrollListener params = new ForyouScrollListener(rootView, 1, particle, 800L);
        params.setSpeedModuleAndAngleRange(0.3f, 0.4f, 265, 275);
        params.setRotationSpeed(200f);
        params.setScaleRange(scaleFactor, scaleFactor);
        params.setAcceleration(0.001f);
        params.addModifier(new ScaleEffect(0.9f, 1.2f, 150L, 300L));
        params.addModifier(new ScaleEffect(1.2f, 0.5f, 300L, 800L));
        params.addModifier(new AlphaEffect(400L, 800L));
        if (follower == null) {
            params.oneShotAt(x, y, 1);
        } else {
            params.oneShot(follower, 1);
        }
    }
    
    /**
     * Emits one particle moving at 260 to 280 degrees with very weak acceleration. It fades over
     * its last 250 ms with an accelerating curve.
     */
    public static void playEffectFade(ViewGroup rootView, Bitmap particle, int x, int y, View follower) {
        float scaleFactor = getScale();
        ForyouScrollListener params = new ForyouScrollListener(rootView, 1, particle, 500L);
        params.setSpeedModuleAndAngleRange(0.16f, 0.18f, 260, 280);
        params.setScaleRange(scaleFactor, scaleFactor);
        params.setAcceleration(1.0E-4f);
        params.addModifier(new AlphaEffect(250L, 500L, new AccelerateInterpolator()));
        if (follower == null) {
            params.oneShotAt(x, y, 1);
        } else {
            params.oneShot(follower, 1);
        }
    }
    
    /**
     * Half the display density. For example, a density of 3.0 gives 1.5. Because zero marks
     * "unset", the value is recomputed on each call until a nonzero density is read.
     */
    public static float getScale() {
        if (AnalyticsHelper.floatEquals(scale, 0.0f)) {
            scale = ((AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics().density / 2.0f));
        }
        return scale;
    }

    /**
     * The capacity comes from mapCapacity, so adding all the elements does not trigger a rehash.
     */
    public static final HashSet newHashSetOf(Object... elements) {
        HashSet set = new HashSet(MapsKt.mapCapacity(elements.length));
        ArraysKt.toCollection(elements, set);
        return set;
    }

    /**
     * Also counts Unicode space characters that isWhitespace rejects, such as the no-break space
     * U+00A0.
     */
    public static final boolean isWhitespaceChar(char char1) {
        return Character.isWhitespace(char1) || Character.isSpaceChar(char1);
    }

    public static void logVerbose(String message) {
        // Level 2 is Log.VERBOSE. The message is written only when the tag is loggable at that
        // level.
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logWarning(String message) {
        // Level 5 is Log.WARN.
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    /**
     * Keeps insertion order and drops repeats, unlike setOfVarargs, which always allocates a fresh
     * LinkedHashSet even for zero or one element.
     */
    public static final Set newLinkedSetOf(Object... elements) {
        LinkedHashSet set = new LinkedHashSet(MapsKt.mapCapacity(elements.length));
        ArraysKt.toCollection(elements, set);
        return (Set) set;
    }

    /**
     * Normalizes one frame string by masking the first {...} block and an "@" followed by up to 8
     * characters with " -ADDR- ", then cutting at the last colon when a "(" is present. For
     * example, "Obj@1a2b3c4d" becomes "Obj -ADDR-", and "a.B.c(B.java:42)" becomes "a.B.c(B.java".
     */
    public static String stripAddress(String frame) {
        int indexStart = frame.indexOf("{");
        int indexEnd = frame.indexOf("}");
        if (!(indexStart == -1 || indexEnd == -1)) {
            // The end index is clamped to the string length, and replace swaps every occurrence of
            // the matched text, not just the first.
            String key = frame.substring(indexStart, (indexEnd + 1) > frame.length() ? frame.length() : (indexEnd + 1));
            frame = frame.replace(key, " -ADDR- ").trim();
        }
        int indexStart2 = frame.indexOf("@");
        if (indexStart2 != -1) {
            String updatedKey = frame.substring(indexStart2, (indexStart2 + 9) > frame.length() ? frame.length() : (indexStart2 + 9));
            String updatedKey2 = frame;
            frame = updatedKey2.replace(updatedKey, " -ADDR- ").trim();
        }
        // Dropping the part after the last colon removes the line number, so the same method
        // hashes the same across line shifts.
        if (frame.indexOf("(") != -1 && (indexStart2 = frame.lastIndexOf(":")) != -1) {
            frame = frame.substring(0, indexStart2).trim();
        }
        return frame;
    }

    /**
     * The returned set is immutable; adding to it throws UnsupportedOperationException.
     */
    public static final Set singletonSet(Object element) {
        Set singleton = Collections.singleton(element);
        return singleton;
    }

    /**
     * Always prefers the already loaded unit, whatever units are still loading.
     */
    @Override
    public boolean isLoadedPreferred(AdUnit loadedAdUnit, List loadingAdUnits) {
        return true;
    }

    /**
     * Throws ClassCastException for any argument that is not a String, and encodes a String with
     * the platform default charset.
     */
    public Object apply(Object t) {
        return ((String)t).getBytes();
    }

    @Override
    public void scheduleRemoval() {
    }

    /**
     * Each call returns a new, empty, insertion-ordered map, so constructed objects never share a
     * map instance.
     */
    @Override
    public Object construct() {
    return new LinkedHashMap();
}

    
    public static final Marker UNDEFINED_MARKER = new Marker("UNDEFINED");
    public static final Marker REUSABLE_CLAIMED_MARKER = new Marker("REUSABLE_CLAIMED");
    public static final EffectHelper DEFAULT = new EffectHelper();

}
