/*
 * Keeps a local mirror of the editor text around the cursor and forwards edits to the editor.
 * committedText holds text before the composing region, composingBuffer the composing text,
 * textAfterCursor a snapshot after the cursor, and cursorPosition a tracked offset where -1 means
 * unknown. Edit methods update the mirror and send the same edit to the InputConnection chosen by
 * currentConnection(), which prefers the override connection. Reads use the mirror when it is long
 * enough; otherwise they query the editor, and on the main thread that query runs as an IO task
 * awaited for at most 50 ms.
 */
package app.ime.input;

import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.modularization.ZalleRio;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import ime.util.ComposingRange;

import app.ads.core.FeatureConfigManager;

import app.common.LatchHolder;
import app.common.ValueHolder;

import app.keyboard.module.InputViewModule;

import app.keyboard.ui.PanelAccess;

import app.panel.BoardType;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import app.listeners.SettingService;

import editor.TextEditor;

import segment.KhmerSegmenter;
import segment.LaoSegmenter;
import segment.ThaiSegmenter;


/**
 * 文本输入管理器
 * 负责管理键盘输入文本的处理、光标位置追踪、文本缓冲等功能
 */
public final class TextInputManager implements TextEditor {

    /** 空白分隔符 */
    public static final java.util.regex.Pattern WHITESPACE_PATTERN = java.util.regex.Pattern.compile("\\s+");

    /** 输入服务相关引用 */
    public final InputMethodService service;
    /**
     * Last connection fetched through currentConnection(); most methods refresh it first and the
     * IO callbacks write it from another thread, hence volatile. onKeyEvent, commitText,
     * finishComposing, setComposingText and setSelection use it without refreshing.
     */
    public volatile InputConnection inputConnection;
    /**
     * When non-null, currentConnection() returns this instead of the service's connection;
     * setOverrideConnection toggles it.
     */
    public volatile InputConnection overrideConnection;
    /** 光标位置 */
    public int cursorPosition = -1;

    /** 文本缓冲区 */
    public final StringBuffer committedText;
    /**
     * Composing text that logically follows committedText; setComposingText and commitText shift
     * cursorPosition by the change in its length.
     */
    public final StringBuilder composingBuffer;
    /** 光标后文本的锁 */
    public final Object lock = new Object();
    /** 光标后的文本 */
    public CharSequence textAfterCursor;
    /**
     * Set by each constructor from feature config key delete_update_cursor_true (default "1");
     * being static, the last constructed manager's value applies to all. When false,
     * deleteSurrounding checks that the editor really deleted before trimming the mirror.
     */
    public static boolean deleteUpdateCursor;

    static {
        Pattern.compile("\\s+|;+|\\.+|,+|\\?+|!+|/+|:+");
        Pattern.compile(";+|,+|\\?+|!+|/+|:+");
    }

    /**
     * 构造函数
     *
     * @param service 输入法服务实例
     */
    public TextInputManager(InputMethodService service) {
        this.service = service;
        committedText = new StringBuffer();
        composingBuffer = new StringBuilder();
        textAfterCursor = "";
        ExecutorService executor = FeatureConfigManager.executor;
        deleteUpdateCursor = "1".equals(FeatureConfigManager.InstanceHolder.instance.getString("delete_update_cursor_true", "1"));
    }

    /**
     * Reads straight from the editor, bypassing the mirror. On the main thread the read runs as an
     * IO task and this waits at most 50 ms; if the task has not finished, the preset "" is
     * returned and the late result is never read. Off the main thread it reads directly and may
     * return null, as InputConnection allows; with no connection it returns "".
     */
    public final CharSequence textBeforeCursor(final int length) {
        // 主线程上异步获取，超时时间50毫秒
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            LatchHolder latchHolder = new LatchHolder();

            final ValueHolder result = new ValueHolder();
            result.value = "";

            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new BeforeCursorCallback(this, length, result, latchHolder));
            // 同步等待
            try {
                // The count check skips the wait if the task already finished; an interrupt just
                // ends the wait early.
                if (latchHolder.latch.getCount() > 0) {
                    // 同步等待结果
                    latchHolder.latch.await(50, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException exception) {
            }

            return (CharSequence) result.value;
        } else {
            inputConnection = currentConnection();
            if (inputConnection != null) {
                return inputConnection.getTextBeforeCursor(length, 0);
            }
            return "";
        }
    }

    /**
     * Finds the word around the cursor: the text between the nearest characters from boundaryCodes
     * on each side, kept within the stretch that has no CJK character. Returns null with no
     * connection, null boundaryCodes, a null read or an index error. needUpdate reads fresh from
     * the editor with flag 1 (GET_TEXT_WITH_STYLES); otherwise the cached mirror is used.
     */
    public ComposingRange findComposingRange(String boundaryCodes, boolean needUpdate) {
        inputConnection = currentConnection();
        if (inputConnection == null || boundaryCodes == null) {
            return null;
        }
        CharSequence before = needUpdate ? inputConnection.getTextBeforeCursor(1024, 1) : cachedTextBeforeCursor(1024);
        CharSequence after = needUpdate ? inputConnection.getTextAfterCursor(1024, 1) : cachedTextAfterCursor(1024);
        if (before == null || after == null) {
            return null;
        }

        // Scan back to the last CJK character so the range never crosses it; with none the index
        // ends at -1 and all of before is kept. Example: before "你好abc" gives index 1, so before
        // becomes "abc".
        int beforeLastCjkIndex = before.length() - 1;
        while (beforeLastCjkIndex >= 0 && !isCjkChar(before.charAt(beforeLastCjkIndex))) {
            beforeLastCjkIndex--;
        }

        try {
            before = before.subSequence(beforeLastCjkIndex + 1, before.length());
            // after is cut at its first CJK character the same way, or kept whole when it has
            // none.
            int afterFirstCjkIndex = 0;
            while (afterFirstCjkIndex < after.length() && !isCjkChar(after.charAt(afterFirstCjkIndex))) {
                afterFirstCjkIndex++;
            }
            after = after.subSequence(0, afterFirstCjkIndex);
            // Walk back one code point at a time, two chars for a supplementary one, until the
            // code point before startIndex is a boundary. Example: before "go bar" with boundary "
            // " stops at 3, the start of "bar".
            int startIndex = before.length();
            while (startIndex > 0) {
                int codePoint = Character.codePointBefore(before, startIndex);
                if (boundaryCodes.indexOf(codePoint) != -1) {
                    break;
                }
                startIndex--;
                if (Character.isSupplementaryCodePoint(codePoint)) {
                    startIndex--;
                }
            }
            // azIndex starts at -1 because the loop increments first; it stops at the first
            // boundary or at after.length(). Example: after "ing now" stops at 3.
            int azIndex = -1;
            while (true) {
                azIndex++;
                if (azIndex >= after.length()) {
                    break;
                }
                int codePoint = Character.codePointAt(after, azIndex);
                if (boundaryCodes.indexOf(codePoint) != -1) {
                    break;
                }
                if (Character.isSupplementaryCodePoint(codePoint)) {
                    azIndex++;
                }
            }

            // Thai, Lao and Khmer do not separate words with spaces, so a segmenter supplies the
            // last word of before and the range covers before only, ignoring after. A null or
            // empty segment list falls through to the boundary-based range.
            if (PanelAccess.isLocaleEqual("th") || PanelAccess.isLocaleEqual("lo_LA") || PanelAccess.isLocaleEqual("km_KH")) {
                List<String> strings = null;
                if (PanelAccess.isLocaleEqual("th")) {
                    strings = ThaiSegmenter.segment(before.toString());
                } else if (PanelAccess.isLocaleEqual("lo_LA")) {
                    strings = LaoSegmenter.segment(before.toString());
                } else if (PanelAccess.isLocaleEqual("km_KH")) {
                    strings = KhmerSegmenter.segment(before.toString());
                }

                if (strings != null && strings.size() > 0) {
                    String lastWord = strings.get(strings.size() - 1);
                    // Example: before "abcde" whose last segment is "de" gives start 3 and end 5.
                    int startRange = before.length() - lastWord.length();
                    return new ComposingRange(before, startRange, before.length(), before.length());
                }
            }

            // The range runs from startIndex to the end of the word in after, and before.length()
            // marks the cursor. Example: "go bar" plus "ing now" gives range 3 to 9 with the
            // cursor at 6.
            CharSequence text = TextUtils.concat(before, after);
            return new ComposingRange(text, startIndex, before.length() + azIndex, before.length());
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Updates the mirror on ACTION_DOWN only, then sends every event, down or up, to the stored
     * connection. DEL removes the last composing char if any, otherwise the last committed char,
     * and lowers cursorPosition but not below 0. ENTER and KEYCODE_UNKNOWN events carrying
     * characters append to committedText; DPAD left and right move cursorPosition without bounds
     * checks.
     */
    public final void onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DEL:
                    if (composingBuffer.length() == 0) {
                        synchronized (committedText) {
                            if (committedText.length() > 0) {
                                int start = committedText.length() - 1;
                                int end = committedText.length();
                                synchronized (committedText) {
                                    committedText.delete(start, end);
                                }
                            }
                        }
                    } else {
                        int start = composingBuffer.length() - 1;
                        int end = composingBuffer.length();
                        composingBuffer.delete(start, end);
                    }
                    if (cursorPosition > 0) {
                        cursorPosition--;
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    appendCommitted("\n");
                    cursorPosition++;
                    break;
                case KeyEvent.KEYCODE_UNKNOWN:
                    if (event.getCharacters() != null) {
                        appendCommitted(event.getCharacters());
                        cursorPosition += event.getCharacters().length();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    cursorPosition--;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    cursorPosition++;
                    break;
                default:
                    // Any other key appends its Unicode value as one code point, a String of one
                    // or two chars, and the cursor moves by that char length.
                    String c = new String(new int[]{event.getUnicodeChar()}, 0, 1);
                    appendCommitted(c);
                    cursorPosition += c.length();
                    break;
            }
        }
        if (inputConnection != null) {
            inputConnection.sendKeyEvent(event);
        }
    }

    /**
     * Reloads textAfterCursor with up to 1024 chars, the same way textBeforeCursor reads: an IO
     * task awaited for 50 ms on the main thread, a direct read elsewhere. No connection or a
     * timeout leaves it "", and a null read leaves it null, which cachedTextAfterCursor treats as
     * empty.
     */
    public final void refreshTextAfterCursor() {
        // 主线程上交给IO线程读取，其他线程直接读取
        inputConnection = currentConnection();
        CharSequence data = "";
        if (inputConnection != null) {
            if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
                LatchHolder latchHolder = new LatchHolder();

                final ValueHolder result = new ValueHolder();
                result.value = "";

                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new AfterCursorCallback(this, result, latchHolder));
                // 同步等待
                try {
                    if (latchHolder.latch.getCount() > 0) {
                        // 同步等待结果
                        latchHolder.latch.await(50, TimeUnit.MILLISECONDS);
                    }
                } catch (InterruptedException exception) {
                }

                data = (CharSequence) result.value;
            } else {
                inputConnection = currentConnection();
                if (inputConnection != null) {
                    data = inputConnection.getTextAfterCursor(1024, 0);
                }
            }
        }
        textAfterCursor = data;
    }

    /**
     * Used by findComposingRange to clip context; besides ideographs it accepts CJK symbols and
     * punctuation, half-width and full-width forms and general punctuation, so those also end the
     * range.
     */
    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock character = Character.UnicodeBlock.of(c);
        return character == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                character == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                character == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                character == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                character == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                character == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                character == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Writes and compound reads of committedText all hold its monitor, so length checks and edits
     * elsewhere see a consistent buffer.
     */
    public final void appendCommitted(CharSequence text) {
        synchronized (committedText) {
            committedText.append(text);
        }
    }

    /**
     * Opens a batch edit on the editor; pair it with endBatch so the editor applies the edits in
     * between together.
     */
    public final void beginBatch() {
        inputConnection = currentConnection();
        if (inputConnection != null) {
            inputConnection.beginBatchEdit();
        }
    }

    /**
     * Commits text to the editor and moves it into the mirror in place of the composing text. When
     * the styled-text feature is supported, enabled and has a style set, text is converted first
     * so the mirror matches what the editor receives.
     */
    public final void commitText(CharSequence text, int i) {
        Objects.toString(text);
        if (ZalleRio.isSupport() && ZalleRio.isUseZalleRio() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
            text = ZalleRio.getInstance().getZalleRioString(text.toString());
        }
        appendCommitted(text);
        // The commit replaces the composing text, so the cursor moves by the difference. Example:
        // cursor 10 with composing "hel" and text "hello" gives 12.
        cursorPosition += text.length() - composingBuffer.length();
        composingBuffer.setLength(0);
        // With an override connection the commit goes to the stored connection and the input
        // panel's popup state is not reset.
        if (overrideConnection != null) {
            inputConnection.commitText(text, i);
            return;
        } else {
            if (inputConnection != null) {
                inputConnection.commitText(text, i);
            }
        }
        InputViewModule panel = (InputViewModule) PanelAccess.getPanel(BoardType.BOARD_INPUT);
        if (panel != null) {
            panel.resetPopupState();
        }
    }

    /**
     * Deletes leftLength chars before the cursor and rightOffset after it in the editor, then
     * trims the mirror by leftLength only; rightOffset never changes the mirror.
     */
    public final void deleteSurrounding(int leftLength, int rightOffset) {
        if (currentConnection() != null) {
            if (deleteUpdateCursor) {
                currentConnection().deleteSurroundingText(leftLength, rightOffset);
            } else {
                // Compare the length of the text before the cursor around the delete; if it did
                // not shrink, only the after-cursor cache is reloaded and the mirror is left
                // alone.
                CharSequence charSequence = currentConnection().getTextBeforeCursor(1024, 0);
                int length = (charSequence != null) ? charSequence.length() : 0;
                currentConnection().deleteSurroundingText(leftLength, rightOffset);
                charSequence = currentConnection().getTextBeforeCursor(1024, 0);
                int length1 = (charSequence != null) ? charSequence.length() : 0;
                if (length == length1) {
                    refreshTextAfterCursor();
                    return;
                }
            }
        }
        // Trim composing text first and carry the rest into committedText, clamped at 0. Example:
        // composing "ab", committed "hello" and leftLength 4 give -2, so composing is cleared and
        // committed becomes "hel".
        int length = composingBuffer.length() - leftLength;
        if (length >= 0) {
            composingBuffer.setLength(length);
        } else {
            composingBuffer.setLength(0);
            synchronized (committedText) {
                length = Math.max(committedText.length() + length, 0);
                committedText.setLength(length);
            }
        }
        // cursorPosition falls by leftLength but stops at 0.
        int i = cursorPosition;
        if (i > leftLength) {
            cursorPosition = i - leftLength;
        } else {
            cursorPosition = 0;
        }
    }

    public final void endBatch() {
        inputConnection = currentConnection();
        if (inputConnection != null) {
            inputConnection.endBatchEdit();
        }
    }

    /**
     * Moves the composing text into committedText and empties the buffer, matching the editor once
     * it drops its composing region.
     */
    public final void finishComposing() {
        appendCommitted(composingBuffer);
        composingBuffer.setLength(0);
        if (inputConnection != null) {
            inputConnection.finishComposingText();
        }
    }

    /**
     * Reads committedText only, not composing text, taking a full surrogate pair when one ends it;
     * -1 when empty.
     */
    public int lastCodePoint() {
        synchronized (committedText) {
            if (committedText.length() < 1) {
                return -1;
            }
            return Character.codePointBefore(committedText, committedText.length());
        }
    }

    /**
     * The override connection wins; otherwise the service's current connection, which may be null
     * when no editor is bound.
     */
    public InputConnection currentConnection() {
        if (overrideConnection != null) {
            return overrideConnection;
        }
        return service.getCurrentInputConnection();
    }

    /**
     * Returns the i-th whitespace-separated token counting back from the cursor (i = 1 is the
     * last) within the last 97 chars, "" with no connection, and null when the text is null,
     * tokens are too few, the token is empty or its last char appears in str. Example: "see you
     * later" with i 2 gives "you".
     */
    public final String findLastWord(String str, int i) {
        inputConnection = currentConnection();
        if (inputConnection == null) {
            return "";
        }
        CharSequence text = cachedTextBeforeCursor(97);
        String str2 = null;
        if (text != null) {
            String[] split = WHITESPACE_PATTERN.split(text);
            if (split.length >= i) {
                String word = split[split.length - i];
                if (word.length() > 0 && !str.contains(String.valueOf(word.charAt(word.length() - 1)))) {
                    str2 = word;
                }
            }
        }
        return str2;
    }

    /**
     * Returns the first i chars of the cached after-cursor text, all of it when shorter, and ""
     * when null or empty, without querying the editor.
     */
    public final CharSequence cachedTextAfterCursor(int i) {
        synchronized (lock) {
            if (TextUtils.isEmpty(textAfterCursor)) {
                return "";
            }
            if (textAfterCursor.length() >= i) {
                try {
                    return textAfterCursor.subSequence(0, i);
                } catch (IndexOutOfBoundsException ignore) {
                }
            }
            return textAfterCursor;
        }
    }

    @NonNull
    public final String getAllText() {
        StringBuilder builder = new StringBuilder();
        try {
            if (committedText != null) {
                builder.append(new String(committedText));
            }
            if (textAfterCursor != null) {
                synchronized (lock) {
                    builder.append(textAfterCursor);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Serves the last n chars of committedText plus composing text when the cursor is known and
     * the mirror holds at least n chars or at least cursorPosition chars; otherwise it asks the
     * editor through textBeforeCursor outside the lock. Example: a 30-char mirror with cursor 30
     * and n 1024 returns all 30 chars; a 2000-char mirror returns its last 1024.
     */
    @Nullable
    public CharSequence cachedTextBeforeCursor(int n) {
        synchronized (committedText) {
            String charSequence = composingBuffer.toString();
            if (cursorPosition != -1 && (committedText.length() + charSequence.length() >= n ||
                    committedText.length() + charSequence.length() >= cursorPosition)) {
                StringBuilder sb = new StringBuilder(committedText);
                sb.append(charSequence);
                if (sb.length() > n) {
                    int len = sb.length() - n;
                    sb.delete(0, len);
                }

                return sb;
            }
        }
        return textBeforeCursor(n);
    }

    /**
     * True when the code point before the cursor in committedText, or else the first cached char
     * after the cursor, exists and is neither a word separator nor a word connector per the
     * setting service.
     */
    public final boolean hasWordContext() {
        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        int lastCodePoint = lastCodePoint();
        if (-1 != lastCodePoint && !settingService.isWordSeparator(lastCodePoint) && !settingService.isWordConnector(lastCodePoint)) {
            return true;
        }
        CharSequence cachedTextAfterCursor = cachedTextAfterCursor(1);
        return !TextUtils.isEmpty(cachedTextAfterCursor) && !settingService.isWordSeparator(cachedTextAfterCursor.charAt(0)) && !settingService.isWordConnector(cachedTextAfterCursor.charAt(0));
    }

    public final void performEditorAction(int actionId) {
        inputConnection = currentConnection();
        if (inputConnection != null) {
            inputConnection.performEditorAction(actionId);
        }
    }

    /**
     * Rebuilds the mirror from the editor: up to 1024 chars before the cursor become
     * committedText, composing is cleared, cursorPosition takes the caller's position and the
     * after-cursor cache is reloaded. With no connection or a null read it marks the cursor
     * unknown and returns false; a main-thread timeout yields "", which still counts as success.
     */
    public final boolean resetWithText(int position, boolean reset) {
        inputConnection = currentConnection();
        CharSequence text;
        if (inputConnection != null) {
            text = textBeforeCursor(1024);
        } else {
            text = null;
        }
        if (text == null) {
            cursorPosition = -1;
            return false;
        }
        cursorPosition = position;
        composingBuffer.setLength(0);
        clearCommitted();
        appendCommitted(text);
        if (reset) {
            // reset also ends the editor's composing region so it matches the cleared
            // composingBuffer.
            inputConnection.finishComposingText();
        }
        refreshTextAfterCursor();
        return true;
    }


    public final void clearCommitted() {
        synchronized (committedText) {
            committedText.setLength(0);
        }
    }

    /**
     * Replaces the composing text; cursorPosition moves by the change in length, so "ca" to "cat"
     * adds 1. The argument 1 puts the editor cursor after the new text.
     */
    public final void setComposingText(CharSequence text) {
        cursorPosition += text.length() - composingBuffer.length();
        composingBuffer.setLength(0);
        composingBuffer.append(text);
        if (inputConnection != null) {
            inputConnection.setComposingText(text, 1);
        }
    }

    /**
     * Acts as a toggle: it installs conn only when no override is set and conn is non-null, and
     * any other call, including a second non-null conn, clears the override. inputConnection is
     * then refreshed to the new choice.
     */
    public final synchronized void setOverrideConnection(InputConnection conn) {
        if (overrideConnection == null && conn != null) {
            overrideConnection = conn;
        } else {
            overrideConnection = null;
        }
        inputConnection = currentConnection();
    }

    /**
     * Moves the editor selection, puts the cursor at start and rebuilds committedText. Clearing
     * first means cachedTextBeforeCursor serves from the mirror only when the composing buffer
     * alone holds at least start chars; otherwise it reads the editor.
     */
    public final void setSelection(int start, int end) {
        if (inputConnection != null) {
            inputConnection.setSelection(start, end);
        }
        cursorPosition = start;
        clearCommitted();
        appendCommitted(cachedTextBeforeCursor(1024));
    }
}
