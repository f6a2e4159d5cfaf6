/*
 * Holds static input statistics counters; each record method bumps one counter and logs its new
 * value through logCommit. Per-category switches live in categoryValues and categoryEnabled, which
 * are indexed in step with categoryNames. The class also carries unrelated helpers for lists,
 * UTF-8 file text, coroutine start-up, date arithmetic, geometry and reflection. The
 * recordSpaceComplete and recordSeparatorComplete methods write lastAction, and recordDeleteUndo
 * reads it to decide which undo counter to bump. The first read through getCategoryValue flips
 * initFlag and ignores the arrays unless setCategoryValue ran before it.
 */
package app.util;

import com.bumptech.glide.load.engine.Resource;
import text.TextBuilder;

import app.agent.AgentHelper;
import core.AgentConfig;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;


import com.bumptech.glide.util.ByteBufferUtil;

import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.tencent.mmkv.MMKV;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.io.CloseableKt;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.Unit;

import kotlin.random.Random;

import kotlin.ranges.IntRange;

import store.MmkvHolder;

import marker.Marker;

import kotlin.ResultKt;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

/**
 * Implements two unrelated interfaces. The encode and getEncodeStrategy methods serve Glide as a
 * WebP resource encoder, and then turns a Play services Task result into a string.
 */
public class InputStatsUtils implements Continuation<Bundle, String>, ResourceEncoder {

   /**
    * Stays 0 until setCategoryValue or getCategoryValue first runs. While it is 0,
    * getCategoryValue returns 1 without looking at categoryValues.
    */
   public static int initFlag = 0;
   /**
    * A 0 at the index of a category name makes getCategoryValue return 0, which turns
    * checkPermissionStatus off for that category.
    */
   public static int[] categoryValues = {1, 1, 1, 1, 1, 1};
   //日志分类名
   public static final String[] categoryNames = {"meta", "ad", "operate", "word", "error", "coredata"};
   /**
    * Read by isCategoryEnabled. Every entry starts false, while a name missing from categoryNames
    * reads as true.
    */
   public static boolean[] categoryEnabled = {false, false, false, false, false, false};

   //输入有关
   public static int lastAction = -1;//-1：无；1：空格补全；2：分隔符补全
   //右侧栏
   public static int perfectOnScreenCount = 0;//完美——上屏
   public static int spaceCompleteCount = 0;//空格键——补全
   public static int separatorCompleteCount = 0;//分隔符——补全
   public static int deleteCompleteCount = 0;//回删—补全
   public static int deleteSymbolCompleteCount = 0;//回删—补全——符号
   //候选词
   public static int candidateCount = 0;//候选词次数
   //候选词修正
   public static int deleteSymbolCount = 0;//回删—补全——符号
   public static int deleteCorrectSpaceCount = 0;//回删—纠错——空格
   public static int deleteCorrectClickCount = 0;//回删—纠错——点击
   public static int deleteCorrectSymbolCount = 0;//回删—纠错——符号
   //联想词
   public static int deleteAssocWordCount = 0;//回删—联想词
   public static int deletePrefixAssocCount = 0;//回删—前缀联想词
   //未使用的计数
   public static int fixedToolbarShowCount = 0;
   public static int dynamicToolbarShowCount = 0;
   public static boolean candidateShown = false;//候选词是否出现过

   public static int rightSideCount = 0;
   public static int rightSideExtraCount = 0;
   public static int rightSideOtherCount = 0;
   public static int rightSideSpareCount = 0;
   public static int leftToolbarCount = 0;
   public static int rightToolbarCount = 0;
   public static int dlDictCount = 0;
   public static int historyDictCount = 0;
   public static int hotDictCount = 0;
   public static int ngramDictCount = 0;
   public static int userDictCount = 0;
   public static int toolCount = 0;
   public static int emojiClickCount = 0;//emoji点击次数
   public static int separatorClickCount = 0;
   public static int completionCommitCount = 0;//补全——点击上屏
   public static int correctionCommitCount = 0;//纠错——点击上屏
   public static int predictionCommitCount = 0;//联想——点击上屏
   public static int prePredictionCommitCount = 0;//前联想——点击上屏

   public static final Marker resumeToken = new Marker("RESUME_TOKEN");
   public static final Marker nullToken = new Marker("NULL");
   public static final Marker conditionFalseToken = new Marker("CONDITION_FALSE");

   /**
    * Copies the non-null elements, in order, into a new mutable ArrayList. An empty or all-null
    * argument gives an empty list.
    */
   @SafeVarargs
   public static final <T> List<T> listOfNonNull(T... elements) {
      ArrayList destination = new ArrayList();

      for (Object element : elements) {
         if (element != null) {
            destination.add(element);
         }
      }
      return destination;
   }

   /**
    * Priority 2 is Log.VERBOSE, so nothing prints unless the InputCommit tag is enabled at verbose
    * level. Callers still build the message string either way.
    */
   public static void logCommit(String logText) {
      if (Log.isLoggable("InputCommit", 2))
         Log.v("InputCommit", logText);
   }

   /**
    * Kotlin's nextInt(from, until) excludes until, so the normal path passes last + 1; for 3..5
    * that is nextInt(3, 6). When last is Integer.MAX_VALUE, last + 1 would overflow, so the range
    * is shifted down by one and 1 is added back. A range spanning every int uses plain nextInt().
    */
   public static final int randomInRange(IntRange range) {
      Random.Default random = Random.Default;

      if (range.isEmpty()) {
         throw new IllegalArgumentException("Cannot get random in empty range: " + range);
      } else {
         if (range.getLast() < Integer.MAX_VALUE) {
            return random.nextInt(range.getFirst(), range.getLast() + 1);
         } else {
            return range.getFirst() > Integer.MIN_VALUE ? random.nextInt(range.getFirst() - 1, range.getLast()) + 1 : random.nextInt();
         }
      }
   }

   /**
    * Reads the whole file as UTF-8 in 8192-char chunks. Kotlin's closeFinally closes the reader on
    * both paths and attaches a close failure as suppressed, so it does not replace the read
    * exception.
    */
   public static String readFileText(File file) throws IOException {
      Charset charset = Charsets.UTF_8;
      Intrinsics.checkNotNullParameter(charset, "charset");
      Reader reader = new InputStreamReader(new FileInputStream(file), charset);
      String text;
      try {
         StringWriter buffer = new StringWriter();
         char[] array = new char[8192];

         // read returns -1 at end of stream, which ends the loop; any non-negative count is
         // appended as is.
         for (int nRead; (nRead = reader.read(array)) >= 0; ) {
            buffer.write(array, 0, nRead);
         }

         text = buffer.toString();
         Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(reader, e);
         }
      }
      CloseableKt.closeFinally(reader, null);
      return text;
   }

   /**
    * FileOutputStream without append truncates an existing file, so the file ends up holding
    * exactly the UTF-8 bytes of text, written in one call.
    */
   public static void writeFileText(File file, String text) throws IOException {
      Charset charset = Charsets.UTF_8;
      Intrinsics.checkNotNullParameter(charset, "charset");
      byte[] bytes = text.getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
      FileOutputStream stream = new FileOutputStream(file);
      try {
         stream.write(bytes);
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(stream, e);
         }
      }
      CloseableKt.closeFinally(stream, null);
   }

   /**
    * Resumes the intercepted continuation with Unit through the dispatcher. If starting throws,
    * completion first receives a failure result and then the exception is rethrown to the caller.
    */
   public static final void startCoroutine(kotlin.coroutines.Continuation block, kotlin.coroutines.Continuation completion) {
      try {
         DispatchedContinuationKt.resumeCancellableWith(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(block), Unit.INSTANCE, null);
      } catch (Throwable e) {
         completion.resumeWith(ResultKt.createFailure(e));
         throw e;
      }
   }

   /**
    * Creates a coroutine from the two-argument block with receiver and completion, then starts it
    * the same way. The catch path casts completion to AbstractCoroutine, so any other completion
    * type throws ClassCastException there.
    */
   public static void startCoroutineWith(Function2 block, Object receiver, kotlin.coroutines.Continuation completion) {
      try {
         DispatchedContinuationKt.resumeCancellableWith(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE, null);
      } catch (Throwable e) {
         Object failure = ResultKt.createFailure(e);
         ((AbstractCoroutine) completion).resumeWith(failure);
         throw e;
      }
   }

   /**
    * Sets lastAction to 2, which recordDeleteUndo counts under deleteSymbolCount.
    */
   public static void recordSeparatorComplete() {
      ++separatorCompleteCount;
      lastAction = 2;
      logCommit(TextBuilder.f("\u5206\u9694\u7b26--\u8865\u5168---\u4e0a\u5c4f: ").append(separatorCompleteCount).toString());
   }

   /**
    * Sets lastAction to 1, which recordDeleteUndo counts under deleteSymbolCompleteCount.
    */
   public static void recordSpaceComplete() {
      ++spaceCompleteCount;
      lastAction = 1;
      logCommit(TextBuilder.f("\u7a7a\u683c--\u8865\u5168---\u4e0a\u5c4f: ").append(spaceCompleteCount).toString());
   }

   /**
    * Picks the counter by lastAction and logs its new value. A counted undo leaves lastAction
    * unchanged, so repeated deletes after one space completion each add to
    * deleteSymbolCompleteCount. Any value outside 0 to 7, including the initial -1, resets
    * lastAction to -1 and logs nothing. None of this class's methods set 0 or 3 to 7.
    */
   public static void recordDeleteUndo() {
      String message;
      switch (lastAction) {
         case 0:
            ++deleteCompleteCount;
            message = TextBuilder.f("\u56de\u5220--\u8865\u5168: ").append(deleteCompleteCount).toString();
            break;
         case 1:
            ++deleteSymbolCompleteCount;
            message = TextBuilder.f("\u56de\u5220--\u8865\u5168--\u7b26\u53f7: ").append(deleteSymbolCompleteCount).toString();
            break;
         case 2:
            ++deleteSymbolCount;
            message = TextBuilder.f("\u56de\u5220--\u8865\u5168--\u7b26\u53f7: ").append(deleteSymbolCount).toString();
            break;
         case 3:
            ++deleteCorrectClickCount;
            message = TextBuilder.f("\u56de\u5220--\u7ea0\u9519--\u70b9\u51fb: ").append(deleteCorrectClickCount).toString();
            break;
         case 4:
            ++deleteCorrectSpaceCount;
            message = TextBuilder.f("\u56de\u5220--\u7ea0\u9519--\u7a7a\u683c: ").append(deleteCorrectSpaceCount).toString();
            break;
         case 5:
            ++deleteCorrectSymbolCount;
            message = TextBuilder.f("\u56de\u5220--\u7ea0\u9519--\u7b26\u53f7: ").append(deleteCorrectSymbolCount).toString();
            break;
         case 6:
            ++deleteAssocWordCount;
            message = TextBuilder.f("\u56de\u5220--\u8054\u60f3\u8bcd: ").append(deleteAssocWordCount).toString();
            break;
         case 7:
            ++deletePrefixAssocCount;
            message = TextBuilder.f("\u56de\u5220--\u524d-\u8054\u60f3\u8bcd: ").append(deletePrefixAssocCount).toString();
            break;
         default:
            lastAction = -1;
            return;
      }

      logCommit(message);
   }

   /**
    * Counts the dictionary that supplied a word by its mDictType. A null dictionary is only
    * logged, and a null type throws NullPointerException. Types other than hot, main, user and
    * history are logged by name but add to no counter.
    */
   public static void recordDictType(Dictionary dictionary, boolean dlMode) {
      if (dictionary == null) {
         logCommit("dict type null");
         return;
      }
      String dictType = dictionary.mDictType;
      Objects.requireNonNull(dictType);
      String message;
      switch (dictType) {
         case "hot":
            ++hotDictCount;
            message = TextBuilder.f("dict type hot: ").append(hotDictCount).toString();
            break;
         case "main":
            // The same "main" type is split by dlMode between dlDictCount and ngramDictCount.
            if (dlMode) {
               ++dlDictCount;
               message = TextBuilder.f("dict type dl: ").append(dlDictCount).toString();
            } else {
               ++ngramDictCount;
               message = TextBuilder.f("dict type ngram: ").append(ngramDictCount).toString();
            }
            break;
         case "user":
            ++userDictCount;
            message = TextBuilder.f("dict type user: ").append(userDictCount).toString();
            break;
         case "history":
            ++historyDictCount;
            message = TextBuilder.f("dict type history: ").append(historyDictCount).toString();
            break;
         default:
            message = TextBuilder.f("dict type other: ").append(dictionary.mDictType).toString();
            break;
      }

      logCommit(message);
   }

   public static void recordEmojiClick() {
      ++emojiClickCount;
      logCommit(TextBuilder.f("Emoji--\u70b9\u51fb: ").append(emojiClickCount).toString());
   }

   public static void recordPerfectOnScreen() {
      ++perfectOnScreenCount;
      logCommit(TextBuilder.f("\u5b8c\u7f8e--\u70b9\u51fb---\u4e0a\u5c4f: ").append(perfectOnScreenCount).toString());
   }

   public static void recordSeparatorClick() {
      ++separatorClickCount;
      logCommit(TextBuilder.f("\u5206\u9694\u7b26--\u70b9\u51fb: ").append(separatorClickCount).toString());
   }

   /**
    * candidateShown becomes true here, and no method in this class sets it back to false.
    */
   public static void recordCandidateCount() {
      ++candidateCount;
      candidateShown = true;
      logCommit(TextBuilder.f("\u5019\u9009\u8bcd--\u6b21\u6570: ").append(candidateCount).toString());
   }

   /**
    * Expects a Glide Resource whose get() returns a WebpDrawable, and writes its raw buffer bytes
    * to the file. An IOException returns false, with a warning only when the tag is loggable at
    * level 5 (WARN). Other exceptions, such as a failed cast, propagate.
    */
   @Override
   public boolean encode(Object resource, File file, Options options) {
      WebpDrawable image = (WebpDrawable) ((Resource) resource).get();
      boolean written;
      try {
         ByteBufferUtil.toFile(image.getBuffer(), file);
         written = true;
      } catch (IOException e) {
         if (Log.isLoggable("WebpEncoder", 5)) {
            Log.w("WebpEncoder", "Failed to encode WebP drawable data", e);
         }
         written = false;
      }
      return written;
   }

   /**
    * Fraction 0 gives start and 1 gives stop. For example, lerp(10, 20, 0.25) = 20 * 0.25 + 10 *
    * 0.75 = 12.5. Fractions outside 0 to 1 extrapolate.
    */
   public static float lerp(float start, float stop, float fraction) {
      return stop * fraction + start * (1.0F - fraction);
   }

   /**
    * Collections.singletonList returns an immutable one-element list, so callers cannot add to it.
    */
   public static final <T> List<T> singletonListOf(T element) {
      List list = Collections.singletonList(element);
      Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
      return list;
   }

   /**
    * A non-empty array comes back as a fixed-size list view over the array; an empty one gives the
    * shared EmptyList.
    */
   public static final <T> List<T> listOfElements(T... elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      return elements.length > 0 ? (List) ArraysKt.asList(elements) : EmptyList.INSTANCE;
   }

   /**
    * Size 0 maps to the shared EmptyList and size 1 to a new immutable singleton. Larger lists are
    * returned as the same object, not a copy.
    */
   public static final <T> List<T> normalizeList(List list) {
      List result;
      switch (list.size()) {
         case 0:
            result = EmptyList.INSTANCE;
            break;
         case 1:
            result = singletonListOf(list.get(0));
            break;
         default:
            result = list;
      }

      return result;
   }

   /**
    * Comparison is exact and case-sensitive, so anything but "GET" or "HEAD" counts as unsafe,
    * including "get".
    */
   public static final boolean isUnsafeMethod(String method) {
      Intrinsics.checkNotNullParameter(method, "method");
      return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
   }

   /**
    * Setting initFlag here makes later getCategoryValue calls read the array instead of returning
    * the first-call default. Names not in categoryNames are ignored.
    */
   public static void setCategoryValue(String category, int value) {
      // 设置初值
      if (initFlag == 0) {
         initFlag = 1;
      }

      for (int i = 0; i < 6; i++) {
         String name = categoryNames[i];
         if (category.equals(name)) {
            categoryValues[i] = value;
         }
      }
   }

   /**
    * Unknown names change nothing; isCategoryEnabled then keeps returning true for them.
    */
   public static void setCategoryEnabled(String category, boolean enable) {
      for (int i = 0; i < 6; i++) {
         String name = categoryNames[i];
         if (category.equals(name)) {
            categoryEnabled[i] = enable;
         }
      }
   }

   public static final void throwCountOverflow() {
      throw new ArithmeticException("Count overflow has happened.");
   }

   public static final void throwIndexOverflow() {
      throw new ArithmeticException("Index overflow has happened.");
   }

   /**
    * A transform always wins and its result must be a CharSequence. Without one, a Character is
    * appended as a single char and other non-CharSequence values go through String.valueOf. A
    * CharSequence or null is appended directly, and Appendable.append(null) writes "null".
    */
   public static final void appendElement(Appendable appendTo, Object element, Function1 transform) throws IOException {
      CharSequence sequence;
      if (transform != null) {
         sequence = (CharSequence) transform.invoke(element);
      } else if (element != null && !(element instanceof CharSequence)) {
         if (element instanceof Character) {
            appendTo.append(((Character) element).charValue());
            return;
         }
         sequence = String.valueOf(element);
      } else {
         sequence = (CharSequence) element;
      }
      appendTo.append(sequence);
   }

   /**
    * Always returns a new mutable list that does not share storage with the array.
    */
   public static final <T> ArrayList<T> arrayListOf(T... elements) {
      return elements.length == 0 ? new ArrayList() : new ArrayList(ArraysKt.asList(elements));
   }

   /**
    * Debug builds always get 1. Otherwise 0 means blocked, either by the AgentHelper network check
    * or by a category value of 0. The first getCategoryValue call in the process returns 1 unless
    * setCategoryValue ran first.
    */
   public static int checkPermissionStatus(Context context, String category) {
      if (AgentConfig.debug) {
         return 1;
      } else {
         if (!AgentHelper.isNetworkAvailableFor(context, category)) {
            return 0;
         } else {
            if (getCategoryValue(category) == 0) {
               return 0;
            } else {
               return 1;
            }
         }
      }
   }

   /**
    * On the very first call with initFlag still 0, the lookup is skipped and 1 is returned. After
    * that, names not in categoryNames also give 1.
    */
   public static int getCategoryValue(String category) {
      if (initFlag == 0) {
         initFlag = 1;
         return 1;
      }

      int retValue = 1;  //默认开启
      for (int i = 0; i < 6; i++) {
         String name = categoryNames[i];
         if (category.equals(name)) {
            retValue = categoryValues[i];

            break;
         }
      }
      return retValue;
   }

   /**
    * Both strings must be non-empty and prefix strictly shorter. ("ab", "abc") gives true; ("abc",
    * "abc") gives false.
    */
   public static boolean isProperPrefix(String prefix, String str) {
      if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(str)) {
         return prefix.length() >= str.length() ? false : str.startsWith(prefix);
      } else {
         return false;
      }
   }

   /**
    * An IOException from close is printed and swallowed; a null argument does nothing.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Any IOException from close is discarded without logging, and nothing is rethrown.
    */
   public static void closeAndRethrow(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }

      }
   }

   /**
    * Creates an AssetManager by reflection and calls its addAssetPath method with the given path.
    * An empty path, or any reflective failure, yields null.
    */
   public static AssetManager createAssetManager(String assetPath) {
      if (TextUtils.isEmpty(assetPath)) {
         return null;
      } else {
         try {
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", new Class[]{String.class});
            addAssetPath.invoke(assetManager, new Object[]{assetPath});
            return assetManager;
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   }

   /**
    * Formats with the default time zone and locale, so the day can differ from a UTC date near
    * midnight.
    */
   public static String getTodayDate() {
      Date date = new Date();
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      String todayDate = df.format(date);
      return todayDate;
   }

   /**
    * Counts calendar days with fields 6 (DAY_OF_YEAR) and 1 (YEAR), ignoring time of day. For a
    * later year it adds the full length of each year from year1 up to year2 - 1, using the
    * Gregorian leap rule. For example, day 365 of a 365-day year to day 1 of the next gives 1 -
    * 365 + 365 = 1. The year loop only adds anything when year2 is later.
    */
   public static int daysBetween(Date smdate, Date bdate) {
      Calendar cal1 = Calendar.getInstance();
      cal1.setTime(smdate);
      Calendar cal2 = Calendar.getInstance();
      cal2.setTime(bdate);
      int day1 = cal1.get(6);
      int day2 = cal2.get(6);
      int year1 = cal1.get(1);
      int year2 = cal2.get(1);
      if (year1 != year2) {
         int yearAdd = 0;

         for (int intYear = year1; intYear < year2; intYear++) {
            if (intYear % 4 == 0 && intYear % 100 != 0 || intYear % 400 == 0) {
               yearAdd += 366;
            } else {
               yearAdd += 365;
            }
         }

         return day2 - day1 + yearAdd;
      }

      return day2 - day1;
   }

   /**
    * A name not in categoryNames is treated as enabled.
    */
   public static boolean isCategoryEnabled(String category) {
      boolean retVal = true;
      for (int i = 0; i < 6; i++) {
         String name = categoryNames[i];
         if (category.equals(name)) {
            retVal = categoryEnabled[i];

            break;
         }
      }

      return retVal;
   }

   /**
    * Returns -1 for an empty list.
    */
   public static final int lastIndex(List list) {
      Intrinsics.checkNotNullParameter(list, "<this>");
      return list.size() - 1;
   }

   /**
    * Lazily creates the default MMKV under a lock on MmkvHolder.class. A failure is swallowed and
    * null is returned. The next call tries again because the instance is still null.
    */
   public MMKV getMmkvInstance() {
      synchronized (MmkvHolder.class) {
         try {
            if (MmkvHolder.instance == null) {
               MmkvHolder.instance = MMKV.defaultMMKV();
            }
         } catch (Throwable e) {
         }

         MMKV mmkv = MmkvHolder.instance;
         return mmkv;
      }
   }

   public static float distance(float x1, float y1, float x2, float y2) {
      float dx = x2 - x1;
      float dy = y2 - y1;
      return (float)Math.hypot((double)dx, (double)dy);
   }

   /**
    * Returns the largest distance from (x, y) to the corners of the box from (0,0) to (w,h). For
    * the point (10,10) in a 100 by 50 box, the corner distances are about 14.1, 90.6, 98.5 and
    * 41.2, so it returns 98.5. On ties the later corner in the checks is chosen.
    */
   public static float maxCornerDistance(float x, float y, float w, float h) {
      float r1 = distance(x, y, 0.0F, 0.0F);
      float r2 = distance(x, y, w, 0.0F);
      float r3 = distance(x, y, w, h);
      float r4 = distance(x, y, 0.0F, h);
      if (r1 > r2 && r1 > r3 && r1 > r4) {
         return r1;
      } else {
         if (r2 > r3 && r2 > r4) {
            r1 = r2;
         } else if (r3 > r4) {
            r1 = r3;
         } else {
            r1 = r4;
         }

         return r1;
      }
   }

   /**
    * True when both are null or the same object; otherwise it defers to o1.equals.
    */
   public static boolean equalsNullable(Object o1, Object o2) {
      return o1 == o2 || o1 != null && o1.equals(o2);
   }

   /**
    * null sorts before any value, and two nulls compare equal.
    */
   public static int compareNullable(Comparable v1, Comparable v2){
      return v1 == v2 ? 0 : (v1 == null ? -1 : (v2 == null ? 1 : v1.compareTo(v2)));
   }

   /**
    * Deserializes one object from feature.bak in the kk_analysis folder under the app's external
    * cache path. It returns null when the file is missing, the stored value is not an instance of
    * clazz, or anything throws. A stored null comes back as null.
    */
   public static Object readFeatureBackup(Context context, Class clazz) {
      ObjectInputStream in = null;

      try {
         // Skips only when storage is both unmounted and removable; unmounted non-removable
         // storage still goes on to the file check.
         if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            return null;
         }

         String path = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache";
         File file = new File(path + "/kk_analysis", "feature.bak");
         if (!file.isFile()) {
            return null;
         }

         in = new ObjectInputStream(new FileInputStream(file));
         Object value = in.readObject();
         in.close();
         if (value == null || clazz.isInstance(value)) {
            return value;
         }

         return null;
      } catch (Exception e) {
         return null;
      } finally {
         closeQuietly(in);
      }
   }

   /**
    * getResult(IOException.class) rethrows a task failure of that type directly. Keys are checked
    * in order: registration_id, then unregistered, then error. An error of "RST" becomes
    * INSTANCE_ID_RESET and any other error text becomes the exception message. A bundle with none
    * of these keys is logged with a stack trace and ends as SERVICE_NOT_AVAILABLE.
    */
   @Override
   public String then(Task<Bundle> task) throws IOException {
      Bundle bundle = task.getResult(IOException.class);
      if (bundle == null) {
         throw new IOException("SERVICE_NOT_AVAILABLE");
      } else {
         String registrationId = bundle.getString("registration_id");
         if (registrationId != null) {
            return registrationId;
         } else {
            String unregistered = bundle.getString("unregistered");
            if (unregistered != null) {
               return unregistered;
            } else {
               String error = bundle.getString("error");
               if ("RST".equals(error)) {
                  throw new IOException("INSTANCE_ID_RESET");
               } else if (error != null) {
                  throw new IOException(error);
               } else {
                  String response = String.valueOf(bundle);
                  // 21 is the length of "Unexpected response: ", so the builder is sized exactly.
                  Log.w("FirebaseInstanceId", (new StringBuilder(response.length() + 21)).append("Unexpected response: ").append(response).toString(), new Throwable());
                  throw new IOException("SERVICE_NOT_AVAILABLE");
               }
            }
         }
      }
   }

   /**
    * SOURCE tells Glide to cache the original data rather than a transformed result.
    */
   @Override
   public EncodeStrategy getEncodeStrategy(Options options) {
      return EncodeStrategy.SOURCE;
   }

}
