/*
 * Holds the word being typed. It keeps the text, the lower-cased key codes and the touch
 * coordinates of the first 48 keys, and counters for uppercase letters, digits and trailing
 * apostrophes. addCodePoint appends a key: Vietnamese text is rewritten by the Telex engine, and
 * long Thai, Lao or Khmer text is split by a segmenter that commits every word but the last.
 * codePointCount is recomputed from typedText after each change, and hasPendingChange compares it
 * with savedLength, which the edit methods set. finishComposingWord packs the word into a
 * CorrectionEntry and clears the state, while setBatchWord and setBatchInput rebuild the word from
 * a whole string.
 */
package app.ime;

import java.util.Arrays;
import java.util.List;

import app.keyboard.ui.PanelAccess;
import app.sticker.Key;
import app.sticker.KeyDetector2;
import app.ime.input.InputController2;
import segment.KhmerSegmenter;
import segment.LaoSegmenter;
import segment.ThaiSegmenter;
import touch.TouchPositionBuffer;
import vietnamese.telex.TelexEngine;

public final class WordComposer implements WordComposerApi {

    /**
     * Incremented for each digit key in addCodePoint and decremented when a digit is deleted.
     */
    public int digitCount;
    public boolean fromBatch;
    /**
     * Set by the first key's case, then stays true only while no later key is uppercase: "Hello"
     * gives true, while "HEllo" and "hello" give false.
     */
    public boolean capitalizing;

    /**
     * codePointCount as of the last edit; hasPendingChange reports any difference.
     */
    public int savedLength;
    public String lastComposedWord;

    public boolean finished;

    /** Lower-cased code points of each keystroke */
    public int[] codes;

    /** Number of uppercase characters in the current word */
    public int uppercaseCount;


    /**
     * Passed into the CorrectionEntry; values 3 and 7 make a word of at most one code point
     * underlineable.
     */
    public int composeState;

    /** The typed chars */
    public final StringBuilder typedText;

    /** Cleared whenever the typed text changes. */
    public String cachedWord;


    /**
     * Number of consecutive apostrophes at the end of the word; any other key resets it to 0.
     */
    public int apostropheCount;


    /**
     * Touch positions indexed by key number, sized for the same 48 keys as codes.
     */
    public final TouchPositionBuffer coordinates;

    /**
     * Starts from an empty state, then copies each field: codes is copied into a new array so
     * later edits don't touch the original, and cachedWord is left null.
     */
    public WordComposer(final WordComposer copy) {
        coordinates = new TouchPositionBuffer(48);
        codes = new int[48];
        typedText = new StringBuilder(48);
        cachedWord = null;
        finished = false;
        fromBatch = false;
        savedLength = 0;
        lastComposedWord = null;
        updateCodePointCount();

        this.codes = Arrays.copyOf(copy.codes, copy.codes.length);
        this.typedText.append(copy.typedText);
        this.coordinates.copyFrom(copy.coordinates);
        this.uppercaseCount = copy.uppercaseCount;
        this.digitCount = copy.digitCount;
        this.capitalizing = copy.capitalizing;
        this.composeState = copy.composeState;
        this.apostropheCount = copy.apostropheCount;
        this.finished = copy.finished;
        this.fromBatch = copy.fromBatch;
        this.savedLength = copy.savedLength;
        this.lastComposedWord = copy.lastComposedWord;
        updateCodePointCount();
    }

    public WordComposer() {
        coordinates = new TouchPositionBuffer(48);
        codes = new int[48];
        typedText = new StringBuilder(48);
        cachedWord = null;
        apostropheCount = 0;
        finished = false;
        fromBatch = false;
        savedLength = 0;
        lastComposedWord = null;
        updateCodePointCount();
    }

    public String getTypedWord() {
        return typedText.toString();
    }

    public boolean isComposingWord() {
        // codePointCount is kept in step with typedText by updateCodePointCount, so this is true
        // once the text holds at least one code point.
        return codePointCount > 0;
    }

    /** Number of code points in the typed text. */
    public int codePointCount;

    /**
     * Process an input character.
     *
     * @param primaryCode The unicode of the character being processed.
     * @param x The x coordinate at which the keypress occurred.
     * @param y The y coordinate at which the keypress occurred.
     */
    public void addCodePoint(final int primaryCode, final int x, final int y) {
        // This is the count before the key is added, and it indexes codes and coordinates for this
        // key.
        final int codeCount = codePointCount;

        // In the Vietnamese branch no code or coordinate is recorded for the key.
        if (PanelAccess.isLocaleEqual("vi") && typedText != null) {
            // Vietnamese input is transformed by the Telex engine
            if (TelexEngine.instance == null) {
                synchronized (TelexEngine.class) {
                    if (TelexEngine.instance == null) {
                        TelexEngine.instance = new TelexEngine();
                    }
                }
            }
            // A non-empty result from the engine replaces the whole text, and a null or empty
            // result appends the key as a single char.
            String out = TelexEngine.instance.applyKey(typedText.toString(), (char) primaryCode, typedText.toString());
            if (out != null && out.length() > 0) {

                typedText.setLength(0);
            } else {
                out = String.valueOf((char)primaryCode);
            }
            typedText.append(out);
            updateCodePointCount();
            savedLength = codePointCount;
        }
        else if (PanelAccess.isLocaleEqual("th") || PanelAccess.isLocaleEqual("lo_LA") || PanelAccess.isLocaleEqual("km_KH")) {
            typedText.appendCodePoint(primaryCode);
            updateCodePointCount();
            savedLength = codePointCount;
            // Long text is segmented; all words but the last are committed directly
            List<String> out = null;
            // Segmenting starts once the text reaches 8 UTF-16 chars, so a seventh char plus one
            // more key triggers it.
            if (typedText.length() >= 8) {
                if (PanelAccess.isLocaleEqual("th")) {
                    out = ThaiSegmenter.segment(typedText.toString());
                }
                else if (PanelAccess.isLocaleEqual("lo_LA")) {
                    out = LaoSegmenter.segment(typedText.toString());
                }
                else if (PanelAccess.isLocaleEqual("km_KH")) {
                    out = KhmerSegmenter.segment(typedText.toString());
                }
            }
            // With segments [a, b, c], a and b are committed directly and c becomes the new typed
            // text.
            if (out != null && out.size() > 0) {
                typedText.delete(0, typedText.length());
                if (out.size() > 1) {
                    for (int i = 0; i < out.size() - 1; i++) {
                        InputController2.INSTANCE.commitDirect(out.get(i));
                    }
                }
                typedText.append(out.get(out.size() - 1));
                updateCodePointCount();
                savedLength = codePointCount;
            }
            // Keys after the 48th still extend typedText but get no code or coordinate.
            if (codeCount < 48) {
                // Control codes below 32 are stored as they are, and all other codes are
                // lower-cased.
                codes[codeCount] = primaryCode < 32
                        ? primaryCode : Character.toLowerCase(primaryCode);
                // Batch words from setBatchWord set fromBatch, so no coordinates are recorded for
                // them.
                if (!fromBatch) {
                    coordinates.set(codeCount, x, y);
                }
            }
        }
        else {
            typedText.appendCodePoint(primaryCode);
            updateCodePointCount();
            savedLength = codePointCount;
            if (codeCount < 48) {
                codes[codeCount] = primaryCode < 32
                        ? primaryCode : Character.toLowerCase(primaryCode);
                if (!fromBatch) {
                    coordinates.set(codeCount, x, y);
                }
            }
        }
        if (0 == codeCount) {
            capitalizing = Character.isUpperCase(primaryCode);
        } else {
            capitalizing = capitalizing && !Character.isUpperCase(primaryCode);
        }
        if (Character.isUpperCase(primaryCode)) uppercaseCount++;
        if (Character.isDigit(primaryCode)) digitCount++;
        if ('\'' == primaryCode) {
            ++apostropheCount;
        } else {
            apostropheCount = 0;
        }
        // Any change to the text invalidates the cached word.
        cachedWord = null;
    }

    public CorrectionEntry finishComposingWord(int prevStates, String left, String leftPre, String leftPre2) {
        // codes is replaced with a fresh zeroed array, and the entry is built from the text and
        // state before the reset below.
        codes = new int[48];
        final CorrectionEntry correctionEntry = new CorrectionEntry(coordinates, getTypedWord(), left, leftPre, leftPre2, composeState);
        coordinates.reset();
        // The entry stays enabled only when prevStates is 1 or 2.
        if (!(prevStates == 2 || prevStates == 1)) {
            correctionEntry.enabled = false;
        }

        uppercaseCount = 0;
        digitCount = 0;
        fromBatch = false;
        typedText.setLength(0);
        codePointCount = 0;
        apostropheCount = 0;
        capitalizing = false;
        composeState = 0;
        updateCodePointCount();
        cachedWord = null;
        savedLength = 0;
        finished = false;
        lastComposedWord = null;
        return correctionEntry;
    }

    /**
     * Delete the last code point from the composer.
     *
     * @return true if the composer held any code point before this call, false otherwise.
     */
    public boolean deleteLastCodePoint() {
        final int codePointCount = this.codePointCount;
        if (codePointCount > 0) {
            final int length = typedText.length();
            // A char length smaller than the code point count means the two are out of step, and
            // the method throws.
            if (length < codePointCount) {
                throw new RuntimeException("In WordComposer: mCodes and mTypedWords have non-matching lengths");
            }
            try {
                if (length <= typedText.length()) {
                    final int deleteCode = typedText.codePointBefore(length);
                    // A supplementary code point takes two chars, so both are removed.
                    if (Character.isSupplementaryCodePoint(deleteCode)) {
                        typedText.delete(length - 2, length);
                    }
                    else {
                        typedText.deleteCharAt(length - 1);
                    }
                    if (Character.isUpperCase(deleteCode)) {
                        uppercaseCount--;
                    }
                    if (Character.isDigit(deleteCode)) {
                        digitCount--;
                    }
                }
            } catch (Exception exception) {

            }
            updateCodePointCount();
        }
        // An emptied word can no longer be capitalized.
        if (0 == this.codePointCount) {
            capitalizing = false;
        }
        // We may have deleted the apostrophe
        if (apostropheCount > 0) {
            --apostropheCount;
        } else {
            int i = typedText.length();
            // Count the apostrophes at the end of the text
            while (i > 0) {
                i = typedText.offsetByCodePoints(i, -1);
                final int codePoint = typedText.codePointAt(i);
                if ('\'' != codePoint) {
                    break;
                }
                ++apostropheCount;
            }
        }
        savedLength = this.codePointCount;
        cachedWord = null;
        // The result is based on the count before the deletion, so it is false only when the word
        // was already empty.
        return codePointCount > 0;
    }

    /**
     * Whether more than one typed character is uppercase.
     */
    public boolean hasMultipleUppercase() {
        return uppercaseCount > 1;
    }

    public boolean hasPendingChange() {
        // Both edit methods set savedLength to codePointCount, so this differs only when another
        // path changed the count, such as setBatchInput for Thai, Lao or Khmer.
        return savedLength != codePointCount;
    }

    public void updateCodePointCount() {
        this.codePointCount = typedText.codePointCount(0, typedText.length());
    }

    public boolean isUnderlineable() {
        if (codePointCount <= 1) {
            // With zero or one code point, only composeState 3 or 7 qualifies; longer words need
            // every code point uppercase, so "ABC" with uppercaseCount 3 gives true.
            return composeState == 7 || composeState == 3;
        } else {
            return uppercaseCount == codePointCount;
        }
    }

    /**
     * Unlike finishComposingWord, this leaves codes, coordinates and composeState as they are.
     */
    public void reset() {
        this.typedText.setLength(0);
        this.cachedWord = null;
        this.uppercaseCount = 0;
        this.digitCount = 0;
        this.capitalizing = false;
        this.apostropheCount = 0;
        finished = false;
        fromBatch = false;
        savedLength = 0;
        lastComposedWord = null;
        updateCodePointCount();
    }
    /**
     * Each code point goes through addCodePoint with fromBatch set, so no coordinates are
     * recorded, but the locale-specific rewriting and segmenting still apply.
     */
    public void setBatchWord(String batchWord) {
        reset();
        fromBatch = true;
        for (int i = 0; i < batchWord.length();
             i = Character.offsetByCodePoints(batchWord, i, 1)) {
            int codePoint = Character.codePointAt(batchWord, i);
            addCodePoint(codePoint, -1, -1);
        }
    }

    public void setBatchInput(final CharSequence charSequence, final KeyDetector2 keyDetector2) {
        reset();
        int i = 0;
        // Each code point is placed at the centre of its key when the detector finds one (x 100
        // and width 40 give 120), and otherwise at (-1, -1).
        final int length = charSequence.length();
        while (length > i) {
            final int codePoint = Character.codePointAt(charSequence, i);
            int y = -1;
            int x = -1;
            final KeyDetector2 keyDetector = keyDetector2;
            if (keyDetector != null) {
                final Key key = keyDetector.getKey(codePoint);
                if (key != null) {
                    x = key.x + key.width / 2;
                    y = key.y + key.height / 2;
                }
            }

            // For Thai, Lao and Khmer the keys skip addCodePoint; the whole sequence is copied in
            // afterwards, so no codes, coordinates or counters are recorded and no segmenting
            // happens.
            if (!PanelAccess.isLocaleEqual("th") && !PanelAccess.isLocaleEqual("lo_LA") && !PanelAccess.isLocaleEqual("km_KH")) {
                addCodePoint(codePoint, x, y);
            }

            i = Character.offsetByCodePoints(charSequence, i, 1);
        }

        if (PanelAccess.isLocaleEqual("th") || PanelAccess.isLocaleEqual("lo_LA") || PanelAccess.isLocaleEqual("km_KH")) {
            typedText.delete(0, typedText.length());
            typedText.append(charSequence);
            updateCodePointCount();
        }

        // finished is set only here, after the batch input has been fully loaded.
        finished = true;
    }

}
