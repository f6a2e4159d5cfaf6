/*
 * Keeps the keyboard's styled-letter fonts: a table of preset fonts, each giving replacement
 * strings for the 26 Latin letters in keyboard row order, plus the font the user applied and a
 * list of recently added fonts. getInstance builds one shared manager and fills fontsById from the
 * presets and the applied font. convertCharacter then looks up the active style in that map and
 * swaps each typed ASCII letter for its styled string. getAppliedFont and setAppliedFont keep the
 * applied font in memory and in a stored object file, and move a legacy JSON preference into that
 * file when one is found. applyFontStyle records a new style through ZalleRio and asks the
 * keyboard to redraw, either directly or by a local broadcast.
 */
package app.observer;

import text.TextBuilder;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.latin.LatinIME;
import com.google.gson.Gson;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.ZalleRio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import app.keyboard.ui.PanelAccess;
import ime.util.InputTypeUtils;
import app.common.FileUtils;
import util.Prefs;
import appcontext.AppContextHolder;

/**
 * One shared instance holds all state, so callers go through getInstance rather than the
 * constructor.
 */
public final class ZalleRioManager {

    /**
     * The shared instance, created lazily. It is assigned before initFontMap runs, so nested
     * getInstance calls made during setup return this object instead of building another.
     */
    public static ZalleRioManager newInstance = null;
    /**
     * Recent fonts, loaded from preferences on the first getAddedFonts call and reused after that;
     * null until then.
     */
    public List<ZalleRioResouce> addedFonts;
    /**
     * In-memory copy of the applied font; null until getAppliedFont finds a stored font or
     * setAppliedFont sets one.
     */
    public ZalleRioResouce appliedFont = null;
    /**
     * Lookup used by convertCharacter: presets are keyed by getID, and the applied font by its
     * preview, with the empty string used as the key when that preview is Default.
     */
    public final HashMap<String, ZalleRioResouce> fontsById = new HashMap<>();
    // Maps a letter's alphabet index to its position in the QWERTY-ordered case arrays.
    public final int[] shuffleOrder = new int[]{10, 23, 21, 12, 2, 13, 14, 15, 7, 16, 17, 18, 25, 24, 8, 9, 0, 3, 11, 4, 6, 22, 1, 20, 5, 19};

    /**
     * Each array lists 26 letter strings in keyboard row order (q w e r t y u i o p a s d f g h j
     * k l z x c v b n m, as the first entry shows). Because shuffleOrder reaches index 25, a
     * shorter array hits the caught exception in convertCharacter and the plain letter comes back.
     * Entries set only a lower or only an upper array in line with their first two boolean flags.
     * The first entry is getAppliedFont's fallback, and on API 22 and below initFontMap replaces
     * this array with a shorter copy.
     */
    public ZalleRioResouce[] presetFonts = new ZalleRioResouce[]{
            TextBuilder.createZalleRio("", "Default", true, true, false).setLowCaseArray(new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"}).setUpperCaseArray(new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"}),
            TextBuilder.createZalleRio("h\u0489e\u0489l\u0489l\u0489o\u0489", "h\u0489e\u0489l\u0489l\u0489o\u0489", true, true, false).setLowCaseArray(new String[]{"q\u0489", "w\u0489", "e\u0489", "r\u0489", "t\u0489", "y\u0489", "u\u0489", "i\u0489", "o\u0489", "p\u0489", "a\u0489", "s\u0489", "d\u0489", "f\u0489", "g\u0489", "h\u0489", "j\u0489", "k\u0489", "l\u0489", "z\u0489", "x\u0489", "c\u0489", "v\u0489", "b\u0489", "n\u0489", "m\u0489"}).setUpperCaseArray(new String[]{"Q\u0489", "W\u0489", "E\u0489", "R\u0489", "T\u0489", "Y\u0489", "U\u0489", "I\u0489", "O\u0489", "P\u0489", "A\u0489", "S\u0489", "D\u0489", "F\u0489", "G\u0489", "H\u0489", "J\u0489", "K\u0489", "L\u0489", "Z\u0489", "X\u0489", "C\u0489", "V\u0489", "B\u0489", "N\u0489", "M\u0489"}),
            TextBuilder.createZalleRio("H\u018e\u02e5\u02e5O", "H\u018e\u02e5\u02e5O", true, false, false).setLowCaseArray(new String[]{"\u1f49", "M", "\u018e", "\u1d1a", "\u22a5", "\u028e", "\u2229", "I", "O", "\u0500", "\u2200", "S", "\u15e1", "\u2132", "\u0183", "H", "\u017f", "\u029e", "\u02e5", "Z", "X", "\u03fd", "\u039b", "q", "N", "W"}),
            TextBuilder.createZalleRio("h\u035ae\u035al\u035al\u035ao\u035a", "h\u035ae\u035al\u035al\u035ao\u035a", true, false, false).setLowCaseArray(new String[]{"q\u035a", "w\u035a", "e\u035a", "r\u035a", "t\u035a", "y\u035a", "u\u035a", "i\u035a", "o\u035a", "p\u035a", "a\u035a", "s\u035a", "d\u035a", "f\u035a", "g\u035a", "h\u035a", "j\u035a", "k\u035a", "l\u035a", "z\u035a", "x\u035a", "c\u035a", "v\u035a", "b\u035a", "n\u035a", "m\u035a"}),
            TextBuilder.createZalleRio("h\u034ee\u034el\u034el\u034eo\u034e", "h\u034ee\u034el\u034el\u034eo\u034e", false, true, false).setLowCaseArray(new String[]{"q\u034e", "w\u034e", "e\u034e", "r\u034e", "t\u034e", "y\u034e", "u\u034e", "i\u034e", "o\u034e", "p\u034e", "a\u034e", "s\u034e", "d\u034e", "f\u034e", "g\u034e", "h\u034e", "j\u034e", "k\u034e", "l\u034e", "z\u034e", "x\u034e", "c\u034e", "v\u034e", "b\u034e", "n\u034e", "m\u034e"}),
            TextBuilder.createZalleRio("h\u0353\u033de\u0353\u033dl\u0353\u033dl\u0353\u033do\u0353\u033d", "h\u0353\u033de\u0353\u033dl\u0353\u033dl\u0353\u033do\u0353\u033d", false, true, false).setLowCaseArray(new String[]{"q\u0353\u033d", "w\u0353\u033d", "e\u0353\u033d", "r\u0353\u033d", "t\u0353\u033d", "y\u0353\u033d", "u\u0353\u033d", "i\u0353\u033d", "o\u0353\u033d", "p\u0353\u033d", "a\u0353\u033d", "s\u0353\u033d", "d\u0353\u033d", "f\u0353\u033d", "g\u0353\u033d", "h\u0353\u033d", "j\u0353\u033d", "k\u0353\u033d", "l\u0353\u033d", "z\u0353\u033d", "x\u0353\u033d", "c\u0353\u033d", "v\u0353\u033d", "b\u0353\u033d", "n\u0353\u033d", "m\u0353\u033d"}),
            TextBuilder.createZalleRio("h\u0303e\u0303l\u0303l\u0303\u00f5", "h\u0303e\u0303l\u0303l\u0303\u00f5", true, true, false).setLowCaseArray(new String[]{"q\u0303", "w\u0303", "e\u0303", "r\u0303", "t\u0303", "y\u0303", "u\u0303", "i\u0303", "\u00f5", "p\u0303", "\u00e3", "s\u0303", "d\u0303", "f\u0303", "g\u0303", "h\u0303", "j\u0303", "k\u0303", "l\u0303", "z\u0303", "x\u0303", "c\u0303", "v\u0303", "b\u0303", "\u00f1", "m\u0303"}).setUpperCaseArray(new String[]{"Q\u0303", "W\u0303", "E\u0303", "R\u0303", "T\u0303", "Y\u0303", "U\u0303", "I\u0303", "\u00d5", "P\u0303", "\u00c3", "S\u0303", "D\u0303", "F\u0303", "G\u0303", "H\u0303", "J\u0303", "K\u0303", "L\u0303", "Z\u0303", "X\u0303", "C\u0303", "V\u0303", "B\u0303", "\u00d1", "M\u0303"}),
            TextBuilder.createZalleRio("H\u039e\u0141\u0141\u0424", "H\u039e\u0141\u0141\u0424", false, true, false).setUpperCaseArray(new String[]{"\u01ea", "\u0428", "\u039e", "\u042f", "\u0422", "\u040f", "U", "\u0142", "\u0424", "P", "\u039b", "S", "\u00d0", "\u0166", "G", "H", "J", "\u041a", "\u0141", "Z", "\u0416", "\u03fe", "V", "\u0411", "\u041b", "M"}),
            TextBuilder.createZalleRio("\u0266\u025b\u029f\u029f\u0585", "\u0266\u025b\u029f\u029f\u0585", true, false, false).setLowCaseArray(new String[]{"\u0566", "\u0561", "\u025b", "\u0280", "t", "\u028f", "\u028a", "\u0268", "\u0585", "\u0584", "a", "s", "\u0256", "\u0284", "\u0262", "\u0266", "\u029d", "\u04a1", "\u029f", "\u0290", "x", "\u010b", "\u028b", "\u026e", "\u057c", "\u028d"}),
            TextBuilder.createZalleRio("\u04bb\u0454\u0131\u0131o", "\u04bb\u0454\u0131\u0131o", true, false, false).setLowCaseArray(new String[]{"\u0566", "\u0270", "\u0454", "\u044f", "\u0163", "\u028f", "u", "\u0131", "o", "p", "\u0467", "s", "\u0500", "\u0493", "\u0262", "\u04bb", "j", "\u04a1", "\u029f", "z", "\u00d7", "\u010b", "\u03bd", "\u025e", "\u0148", "m"}),
            TextBuilder.createZalleRio("\u24d7\u24d4\u24db\u24db\u24de", "\u24d7\u24d4\u24db\u24db\u24de", true, false, false).setLowCaseArray(new String[]{"\u24e0", "\u24e6", "\u24d4", "\u24e1", "\u24e3", "\u24e8", "\u24e4", "\u24d8", "\u24de", "\u24df", "\u24d0", "\u24e2", "\u24d3", "\u24d5", "\u24d6", "\u24d7", "\u24d9", "\u24da", "\u24db", "\u24e9", "\u24e7", "\u24d2", "\u24e5", "\u24d1", "\u24dd", "\u24dc"}),
            TextBuilder.createZalleRio("\u02b0\u1d49\u02e1\u02e1\u1d52", "\u02b0\u1d49\u02e1\u02e1\u1d52", true, true, true).setLowCaseArray(new String[]{"q", "\u02b7", "\u1d49", "\u02b3", "\u1d57", "\u02b8", "\u1d58", "\u2071", "\u1d52", "\u1d56", "\u1d43", "\u02e2", "\u1d48", "\u1da0", "\u1d4d", "\u02b0", "\u02b2", "\u1d4f", "\u02e1", "\u1dbb", "\u02e3", "\u1d9c", "\u1d5b", "\u1d47", "\u207f", "\u1d50"}).setUpperCaseArray(new String[]{"Q", "\u1d42", "\u1d31", "\u1d3f", "\u1d40", "\u02b8", "\u1d41", "\u1d35", "\u1d3c", "\u1d3e", "\u1d2c", "\u02e2", "\u1d30", "\u1da0", "\u1d33", "\u1d34", "\u1d36", "\u1d37", "\u1d38", "\u1dbb", "\u02e3", "\u1d9c", "\u2c7d", "\u1d2e", "\u1d3a", "\u1d39"}),
            TextBuilder.createZalleRio("\u210e\u2147\u2113\u2113\u2134", "\u210e\u2147\u2113\u2113\u2134", true, false, true).setLowCaseArray(new String[]{"\u2640", "\u2375", "\u2147", "\u213d", "\u2351", "y", "\u2330", "\u2148", "\u2134", "\u2117", "\u237a", "\u21af", "\u2146", "\u2109", "\u210a", "\u210e", "\u2149", "k", "\u2113", "\u2621", "\u2692", "\u2103", "\u2335", "\u266d", "\u213c", "\u2697"}),
            TextBuilder.createZalleRio("HeLLo", "HeLLo", true, false, true).setLowCaseArray(new String[]{"q", "w", "e", "R", "T", "y", "u", "i", "o", "P", "a", "s", "D", "F", "g", "H", "J", "k", "L", "Z", "X", "c", "V", "B\u030a", "N", "m"}),
            TextBuilder.createZalleRio("\u0265\u01dd\u05df\u05dfo", "\u0265\u01dd\u05df\u05dfo", true, false, true).setLowCaseArray(new String[]{"b", "\u028d", "\u01dd", "\u0279", "\u0287", "\u028e", "n", "\u0131", "o", "d", "\u0250", "s", "p", "\u025f", "\u0183", "\u0265", "\u027e", "\u029e", "\u05df", "z", "x", "\u0254", "\u028c", "q", "u", "\u026f"}),
            TextBuilder.createZalleRio("\u050b\u04bd\u0285\u0285\u03c3", "\u050b\u04bd\u0285\u0285\u03c3", true, false, true).setLowCaseArray(new String[]{"\u03d9", "\u026f", "\u04bd", "\u027e", "\u019a", "\u10e7", "\u03c5", "\u03b9", "\u03c3", "\u03c1", "\u03b1", "\u0282", "\u0503", "\u03dd", "\u0260", "\u050b", "\u029d", "\u0199", "\u0285", "\u0225", "x", "\u0188", "\u028b", "\u10a6", "\u0273", "\u0271"}),
            TextBuilder.createZalleRio("\u13c2\u13cb\u13dd\u13dd\u13a7", "\u13c2\u13cb\u13dd\u13dd\u13a7", true, false, true).setLowCaseArray(new String[]{"\u13a4", "\u13c7", "\u13cb", "\u13d2", "\u13d6", "\u13a9", "\u13ec", "\u13a5", "\u13a7", "\u13ae", "\u13d7", "\u13d5", "\u13b4", "\u13a6", "\u13b6", "\u13c2", "\u13e0", "\u13e6", "\u13dd", "\u135a", "\u1300", "\u1348", "\u13c9", "\u13f0", "\u13c1", "\u13b7"}),
            TextBuilder.createZalleRio("H\u0308\u00cbL\u0308L\u0308\u00d6", "H\u0308\u00cbL\u0308L\u0308\u00d6", true, true, true).setLowCaseArray(new String[]{"q\u0308", "w\u0308", "\u00eb", "r\u0308", "t\u0308", "\u00ff", "\u00fc", "\u00ef", "\u00f6", "p\u0308", "\u00e4", "s\u0308", "d\u0308", "f\u0308", "g\u0308", "h\u0308", "j\u0308", "k\u0308", "l\u0308", "z\u0308", "x\u0308", "c\u0308", "v\u0308", "b\u0308", "n\u0308", "m\u0308"}).setUpperCaseArray(new String[]{"Q\u0308", "W\u0308", "\u00cb", "R\u0308", "T\u0308", "\u0178", "\u00dc", "\u00cf", "\u00d6", "P\u0308", "\u00c4", "S\u0308", "D\u0308", "F\u0308", "G\u0308", "H\u0308", "J\u0308", "K\u0308", "L\u0308", "Z\u0308", "X\u0308", "C\u0308", "V\u0308", "B\u0308", "N\u0308", "M\u0308"}),
            TextBuilder.createZalleRio("\u157c\u164d\u14aa\u14aa\u14ce", "\u157c\u164d\u14aa\u14aa\u14ce", false, true, true).setUpperCaseArray(new String[]{"\u1574", "\u164e", "\u164d", "\u1587", "\u15b6", "\u15bb", "\u1457", "\u14ff", "\u14ce", "\u157f", "\u15c5", "S", "\u15eb", "\u15b4", "\u161c", "\u157c", "\u1499", "\u15bd\u1438", "\u14aa", "\u1663", "\u166d", "\u1464", "\u143b", "\u1658", "\u1609", "\u1662"}),
            TextBuilder.createZalleRio("h\u0336e\u0336l\u0336l\u0336o\u0336", "h\u0336e\u0336l\u0336l\u0336o\u0336", true, false, true).setLowCaseArray(new String[]{"q\u0336", "w\u0336", "e\u0336", "r\u0336", "t\u0336", "y\u0336", "u\u0336", "i\u0336", "o\u0336", "p\u0336", "a\u0336", "s\u0336", "d\u0336", "f\u0336", "g\u0336", "h\u0336", "j\u0336", "k\u0336", "l\u0336", "z\u0336", "x\u0336", "c\u0336", "v\u0336", "b\u0336", "n\u0336", "m\u0336"}),
            TextBuilder.createZalleRio("h\u0337e\u0337l\u0337l\u0337o\u0337", "h\u0337e\u0337l\u0337l\u0337o\u0337", true, false, true).setLowCaseArray(new String[]{"q\u0337", "w\u0337", "e\u0337", "r\u0337", "t\u0337", "y\u0337", "u\u0337", "i\u0337", "o\u0337", "p\u0337", "a\u0337", "s\u0337", "d\u0337", "f\u0337", "g\u0337", "h\u0337", "j\u0337", "k\u0337", "l\u0337", "z\u0337", "x\u0337", "c\u0337", "v\u0337", "b\u0337", "n\u0337", "m\u0337"}),
            TextBuilder.createZalleRio("h\u033ee\u033el\u033el\u033eo\u033e", "h\u033ee\u033el\u033el\u033eo\u033e", true, false, true).setLowCaseArray(new String[]{"q\u033e", "w\u033e", "e\u033e", "r\u033e", "t\u033e", "y\u033e", "u\u033e", "i\u033e", "o\u033e", "p\u033e\u033e", "a\u033e", "s\u033e", "d\u033e", "f\u033e", "g\u033e", "h\u033e", "j\u033e", "k\u033e", "l\u033e", "z\u033e", "x\u033e", "c\u033e", "v\u033e", "b\u033e", "n\u033e", "m\u033e"}),
            TextBuilder.createZalleRio("\u0265\u01ddllo", "\u0265\u01ddllo", true, false, true).setLowCaseArray(new String[]{"b", "\u028d", "\u01dd", "\u0279", "\u0287", "\u028e", "n", "\u0131", "o", "d", "\u0250", "s", "p", "\u025f", "\u0183", "\u0265", "\u027e", "\u029e", "l", "z", "x", "\u0254", "\u028c", "q", "n", "\u026f"}),
            TextBuilder.createZalleRio("\u0126\u0247\u0141\u0141\u00d8", "\u0126\u0247\u0141\u0141\u00d8", true, false, true).setLowCaseArray(new String[]{"q", "w", "\u0247", "r", "\u0166", "\u024f", "u", "i", "\u00d8", "p", "\u023a", "s", "\u0110", "f", "g", "\u0126", "\u0249", "k", "\u0141", "\u01b6", "x", "\u023c", "v", "\u0243", "n", "m"}),
            TextBuilder.createZalleRio("h\u00ebll\u00f6", "h\u00ebll\u00f6", true, false, true).setLowCaseArray(new String[]{"q", "w", "\u00eb", "r", "t", "\u00ff", "\u00fc", "\u00ef", "\u00f6", "p", "\u00e4", "s", "d", "f", "\u0121", "h", "j", "k", "l", "\u017c", "x", "\u010b", "v", "b", "n", "m"}),
            TextBuilder.createZalleRio("h\u00a3ll\u06de", "h\u00a3ll\u06de", true, false, true).setLowCaseArray(new String[]{"q", "\u0bf0", "\u00a3", "r", "\u0236", "y", "\u0171", "\u00a1", "\u06de", "p", "a", "\u023f", "\u0221", "f", "g", "h", "j", "k", "l", "\u0293", "x", "c", "v", "b", "\u0235", "\u0bb1"}),
            TextBuilder.createZalleRio("\u0124\u0114\u0139\u0139o", "\u0124\u0114\u0139\u0139o", false, true, true).setUpperCaseArray(new String[]{"Q", "\u0174", "\u0114", "\u0154", "\u0164", "\u0176", "\u00da", "\u0128", "o", "P", "\u00c1", "\u015a", "\u010e", "\u0166", "\u011e", "\u0124", "\u0134", "\u0136", "\u0139", "\u0179", "\u0416", "\u010c", "V", "\u00df", "\u0143", "M"}),
            TextBuilder.createZalleRio("\u0570\u04bd\u04c0\u04c0\u0585", "\u0570\u04bd\u04c0\u04c0\u0585", true, false, true).setLowCaseArray(new String[]{"\u0251", "\u0561", "\u04bd", "\u027e", "\u0535", "\u057e", "\u0574", "\u00ed", "\u0585", "\u0539", "\u0251", "\u054f", "\u056a", "\u0192", "\u0581", "\u0570", "\u0575", "k", "\u04c0", "\u0540", "\u00d7", "\u03c2", "\u0475", "\u048d", "\u0572", "\u028d"}),
            TextBuilder.createZalleRio("\u0570\u04bd\u026d\u026d\u0277", "\u0570\u04bd\u026d\u026d\u0277", true, false, true).setLowCaseArray(new String[]{"q", "w", "\u04bd", "\u027e", "t", "\u028f", "\u0173", "\u0269", "\u0277", "p", "a", "\u0649", "\u0256", "\u0286", "\u0260", "\u0267", "\u025f", "k", "\u026d", "\u0291", "\u04b3", "c", "\u0475", "b", "\u014b", "m"}),
            TextBuilder.createZalleRio("\u0452\u0454ll\u0e4f", "\u0452\u0454ll\u0e4f", true, false, true).setLowCaseArray(new String[]{"\u1ee3", "\u0e2c", "\u0454", "\u0433", "t", "y", "\u0e22", "\u0e40", "\u0e4f", "\u05e7", "\u0e04", "\u0e23", "\u0e54", "\uff93", "\ufeee", "\u0452", "\u05df", "\u043a", "l", "z", "\u05d0", "\u03c2", "\u05e9", "\u0e52", "\u0e20", "\u0e53"}),
            TextBuilder.createZalleRio("\u0267\u025b\u0673\u0673\u01a1", "\u0267\u025b\u0673\u0673\u01a1", true, false, true).setLowCaseArray(new String[]{"\u0566", "\u026f", "\u025b", "\u0159", "\u0167", "\u10e7", "\u0173", "\u0131", "\u01a1", "\u05e7", "\u0105", "\u015e", "\u0256", "\u0284", "\u0260", "\u0267", "\u029d", "\u04a0", "\u0673", "\u0291", "\u04b3", "\u0106", "\u06f7", "\u10ea", "\u014b", "m"}),
            TextBuilder.createZalleRio("\u043dello", "\u043dello", true, false, true).setLowCaseArray(new String[]{"q", "w", "e", "r", "\u0442", "y", "\u03c5", "\u03b9", "o", "p", "a", "\u0455", "d", "\u0493", "g", "\u043d", "j", "\u0138", "l", "z", "\u0445", "c", "v", "\u0432", "n", "\u043c"}),
            TextBuilder.createZalleRio("\u220f\u03bell\u263b", "\u220f\u03bell\u263b", true, false, true).setLowCaseArray(new String[]{"\u03c3", "w", "\u03be", "\u00ae", "t", "\u00ff", "\u222a", "\u00a1", "\u263b", "p", "\u039b", "\u00a7", "\u00d0", "\u222b", "g", "\u220f", "j", "k", "l", "2", "\u00d7", "\u2282", "\u03bd", "\u00de", "\u2229", "m"}),
            TextBuilder.createZalleRio("\u0124\u00ca\u0139\u0139\u00d5", "\u0124\u00ca\u0139\u0139\u00d5", false, true, true).setUpperCaseArray(new String[]{"\u00d8", "\u0174", "\u00ca", "\u0158", "\u0164", "\u0176", "\u0168", "\u0128", "\u00d5", "P", "\u0102", "\u015c", "\u010e", "\u0492", "\u011c", "\u0124", "\u0134", "\u049a", "\u0139", "\u017d", "\u04b2", "\u0108", "V", "\u0431", "\u0147", "M"}),
            TextBuilder.createZalleRio("\u0127\u326b\u3057\u3057\u273f", "\u0127\u326b\u3057\u3057\u273f", true, false, true).setLowCaseArray(new String[]{"q", "\u0174", "\u326b", "r", "\u2020", "\u01b4", "\u00b5", "\u00cf", "\u273f", "p", "A", "\uff04", "d", "\u0192", "\uff27", "\u0127", "\ufedd", "\u0138", "\u3057", "z", "x", "\u0d8b", "v", "\u0299", "\u01f8", "\u0e53"}),
            TextBuilder.createZalleRio("\u0126\u20ac\u0141\u0141\u00d8", "\u0126\u20ac\u0141\u0141\u00d8", false, true, true).setUpperCaseArray(new String[]{"\u03a9", "\u0174", "\u20ac", "\u0158", "\u0166", "\u00a5", "\u1eee", "\u039e", "\u00d8", "\u0420", "\u0394", "\u015e", "\u0110", "\u20a3", "g", "\u0126", "\u0134", "\u049c", "\u0141", "\u017d", "\u0416", "\u0106", "V", "\u03b2", "\u0147", "\u039c"}),
            TextBuilder.createZalleRio("\u0127ELL\u3289", "\u0127ELL\u3289", false, true, true).setUpperCaseArray(new String[]{"Q", "W", "E", "R", "\u0166", "\u04b0", "U", "I", "\u3289", "P", "A", "S", "\u00d0", "\u20a3", "G", "\u0127", "J", "\u049e", "L", "\u01b5", "X", "C", "V", "B", "N", "M"}),
            TextBuilder.createZalleRio("\u0266\u025b\u0286\u0286\u0473", "\u0266\u025b\u0286\u0286\u0473", true, false, true).setLowCaseArray(new String[]{"q", "w", "\u025b", "\u0280", "t", "y", "u", "i", "\u0473", "p", "\u0251", "\u0e23", "\u0257", "\u0532", "g", "\u0266", "\u029d", "k", "\u0286", "z", "x", "c", "\u0475", "\u0253", "\u0273", "\u0271"})
    };

    /**
     * Double-checked creation: the outer check skips the lock once the instance is built, and the
     * inner check stops a thread that waited on the lock from building a second one.
     */
    public static ZalleRioManager getInstance() {
        if (newInstance == null) {
            synchronized (ZalleRioManager.class) {
                if (newInstance == null) {
                    newInstance = new ZalleRioManager();
                    // This runs after the assignment because initFontMap calls getInstance and
                    // getAppliedFont, which then see this object rather than recursing into a new
                    // build.
                    newInstance.initFontMap();
                }
            }
        }
        return newInstance;
    }

    /**
     * Tries the cached font, then the object file, then a font parsed from the legacy JSON
     * preference, and finally the first preset. The preset fallback is not cached, so each later
     * call searches storage again until a font is set.
     */
    public final ZalleRioResouce getAppliedFont() {
        if (this.appliedFont != null) {
            return this.appliedFont;
        }
        try {
            // A failure while reading storage lands in the outer catch, which logs the error and
            // falls back to the first preset.
            this.appliedFont = (ZalleRioResouce) FileUtils.readObject(AppContextHolder.getInstance().getContext(), "applied_zallerio", ZalleRioResouce.class);
            if (this.appliedFont == null) {
                String json = Prefs.getString("applied_zallerio");
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // A malformed JSON string is swallowed below and leaves appliedFont null,
                        // so the preset fallback applies.
                        this.appliedFont = new Gson().fromJson(json, ZalleRioResouce.class);
                        if (this.appliedFont != null) {
                            // Migration step: once the JSON parses, the preference is dropped and
                            // the font is rewritten as the object file, so later starts read the
                            // file first.
                            Prefs.remove("applied_zallerio");
                            FileUtils.writeObject(AppContextHolder.getInstance().getContext(), "applied_zallerio", this.appliedFont, false);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (this.appliedFont != null) {
                return this.appliedFont;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback to the first entry of presetFonts; a null array yields null.
        ZalleRioResouce[] fonts = getInstance().presetFonts;
        return fonts != null ? fonts[0] : null;
    }

    /**
     * Copies the presets into a new list so removal leaves presetFonts intact. It then drops the
     * first font whose preview is Default; because of the break, only one such entry goes, and the
     * rest keep their order.
     */
    public final List<ZalleRioResouce> listFontsWithoutDefault() {
        List<ZalleRioResouce> fonts = new ArrayList<>(Arrays.asList(getInstance().presetFonts));
        ListIterator<ZalleRioResouce> itr = fonts.listIterator();
        while (itr.hasNext()) {
            if ("Default".equals(itr.next().getPreview())) {
                itr.remove();
                break;
            }
        }
        return fonts;
    }

    /**
     * Returns false when the IME instance or its editor info is absent. Otherwise it returns true
     * for password types as judged by InputTypeUtils, or when inputType equals one of the two
     * values tested. Those values are compared as whole numbers, so any extra flag bits make them
     * miss.
     */
    public final boolean isPasswordOrEmailInput() {
        InputMethodService latinIME = LatinIME.instance;
        if (latinIME == null) {
            return false;
        }
        EditorInfo editor = latinIME.getCurrentInputEditorInfo();
        if (editor != null) {
            int inputType = editor.inputType;
            return (InputTypeUtils.isPasswordType(inputType)) || (inputType == 33) || (inputType == 209);
        }
        return false;
    }

    /**
     * Null is ignored. Otherwise this updates the cache and registers the font in fontsById under
     * its preview, using the empty key for Default, which is the key convertCharacter falls back
     * to. It then writes the object file and clears the legacy preference, so getAppliedFont
     * cannot migrate a stale value over the new one.
     */
    public final void setAppliedFont(ZalleRioResouce fontResouce) {
        if (fontResouce == null) {
            return;
        }
        appliedFont = fontResouce;
        ZalleRioManager manager = ZalleRioManager.getInstance();
        String preview = fontResouce.getPreview();
        if (manager.fontsById != null) {
            if ("Default".equals(preview)) {
                manager.fontsById.put("", fontResouce);
            } else {
                manager.fontsById.put(preview, fontResouce);
            }
        }
        FileUtils.writeObject(AppContextHolder.getInstance().getContext(), "applied_zallerio", fontResouce, false);
        Prefs.remove("applied_zallerio");
    }

    /**
     * Null is ignored. A font the list already contains, as judged by contains, stays where it is.
     * A new font is inserted at the front and the whole list is saved under added_coolfonts, so
     * the newest font appears first.
     */
    public final void addRecentFont(ZalleRioResouce fontResouce) {
        if (fontResouce == null) {
            return;
        }
        // This is the cached field itself, so the insertion below also updates addedFonts in
        // memory.
        List<ZalleRioResouce> addedFonts2 = getAddedFonts();
        if (!addedFonts2.contains(fontResouce)) {
            addedFonts2.add(0, fontResouce);
            Prefs.putList(addedFonts2, ZalleRioResouce.class, "added_coolfonts");
        }
    }

    /**
     * Uses origin 0, so the keyboard refresh goes out as a local broadcast.
     */
    public final boolean applyFont(Context context, ZalleRioResouce fontResouce) {
        return applyFontStyle(context, fontResouce, 0);
    }

    /**
     * Returns false for null, or when the font's preview equals the current ZalleRio style, so
     * reapplying the same font stores nothing and redraws nothing. Otherwise it writes the new
     * style. With applyOrigin 1 it refreshes the keyboard view reached through PanelAccess,
     * skipping this if there is none; any other value sends action_refresh_keyboard to local
     * receivers instead.
     */
    public final boolean applyFontStyle(Context context, ZalleRioResouce font, int applyOrigin) {
        if (font == null) {
            return false;
        }
        String oldStyle = ZalleRio.getInstance().getZalleRioStyle();
        String newStyle = font.getPreview();
        if (newStyle.equals(oldStyle)) {
            return false;
        }
        ZalleRio.getInstance().writeZalleRioStyle(context, newStyle, font);
        if (applyOrigin == 1) {
            KeyboardView keyboardView = PanelAccess.getKeyboardView();
            if (keyboardView != null) {
                keyboardView.refreshKeyboard();
            }
        } else {
            // LocalBroadcastManager delivers this intent only to receivers registered in this
            // app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_refresh_keyboard"));
        }
        return true;
    }

    /**
     * Loads the list once; a missing stored list becomes an empty mutable list, so addRecentFont
     * can always insert into it.
     */
    public final List<ZalleRioResouce> getAddedFonts() {
        if (addedFonts == null) {
            addedFonts = Prefs.getList(ZalleRioResouce.class, "added_coolfonts");
            if (addedFonts == null) {
                addedFonts = new ArrayList<>();
            }
        }
        return addedFonts;
    }

    /**
     * Returns null when no font is stored under id; keys follow the rules noted on fontsById.
     */
    public final ZalleRioResouce getFontById(String id) {
        if (fontsById != null) {
            return fontsById.get(id);
        }
        return null;
    }

    /**
     * Maps an ASCII letter code to the active font's string, or returns the character unchanged.
     * Example: with the Default preset active, 'C' (67) gives baseCode 65, index 2,
     * shuffleOrder[2] = 21, and the upper array holds "C" at 21. 'a' (97) gives index 0,
     * shuffleOrder[0] = 10, and the lower array holds "a" at 10.
     */
    public final String convertCharacter(int character, boolean isLast) {
        int baseCode;
        String font = null;
        String[] style;
        int index;
        // Only 'a' to 'z' (97 to 122) and 'A' to 'Z' (65 to 90) are styled; digits, punctuation
        // and other scripts go straight to the final return.
        if ((character >= 97 && character <= 122) || (character >= 65 && character <= 90)) {
            if (character >= 65 && character <= 90) {
                baseCode = 65;
            } else {
                baseCode = 97;
            }
            // Any exception in this block, such as a short array, is swallowed and the plain
            // letter is returned.
            try {
                // The active style is looked up by key; an unknown style falls back to the empty
                // key, which setAppliedFont or initFontMap fill for the Default font.
                ZalleRioResouce cool = fontsById.get(com.bralerix.zallerio.ZalleRio.sZalleRioStyle);
                if (cool == null) {
                    cool = fontsById.get("");
                }
                if (cool != null) {
                    // Picks the array for the typed case when the font supports that case, else
                    // the other one, so a font with only upper strings shows lowercase input in
                    // its upper forms.
                    if (97 == baseCode) {
                        if (!cool.isSupportLowCase()) {
                            style = cool.getUpperCaseArray();
                        } else {
                            style = cool.getLowCaseArray();
                        }
                    } else {
                        if (cool.isSupportUpperCase()) {
                            style = cool.getUpperCaseArray();
                        } else {
                            style = cool.getLowCaseArray();
                        }
                    }
                    // If the chosen array was never set, tries lower and then upper, so a font
                    // with either array still converts both cases.
                    if (style == null) {
                        style = cool.getLowCaseArray();
                    }
                    if (style == null) {
                        style = cool.getUpperCaseArray();
                    }
                    index = character - baseCode;
                    if (style != null) {
                        font = style[shuffleOrder[index]];
                        // Only when the active style equals this one specific style string is a
                        // "." appended, and then to every converted letter except one the caller
                        // marks with isLast.
                        if (!(isLast || !"\ud83c\udded \ud83c\uddee".equals(com.bralerix.zallerio.ZalleRio.sZalleRioStyle))) {
                            return font + ".";
                        }
                        return font;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Fallback for non-letters, a missing font or array, or a caught exception; it returns the
        // first char that toChars produces for the code.
        return String.valueOf(Character.toChars(character)[0]);
    }

    /**
     * Fills fontsById from the presets by ID, then adds the applied font under its preview, or
     * under the empty key for Default, so the applied font wins any clash. getInstance runs this
     * once after creating the instance.
     */
    public final void initFontMap() {
        // Calls back into getInstance, which returns this already-assigned object; getAppliedFont
        // may read storage at this point.
        ZalleRioResouce currentFont = ZalleRioManager.getInstance().getAppliedFont();
        // API levels above 22 keep every preset in the map and in presetFonts.
        if (Build.VERSION.SDK_INT > 22) {
            for (int index = 0; index < presetFonts.length; index++) {
                fontsById.put(presetFonts[index].getID(), presetFonts[index]);
            }
            if (currentFont != null) {
                if ("Default".equals(currentFont.getPreview())) {
                    fontsById.put("", currentFont);
                } else {
                    fontsById.put(currentFont.getPreview(), currentFont);
                }
            }
        } else {
            // Older platforms drop these two presets.
            List<ZalleRioResouce> presetFontList = new ArrayList<>(Arrays.asList(presetFonts));
            // Iterating a copy lets entries be removed; the survivors replace presetFonts at the
            // end.
            ListIterator<ZalleRioResouce> iterator = presetFontList.listIterator();
            ZalleRioResouce fontResouce;
            String name;
            while (iterator.hasNext()) {
                fontResouce = iterator.next();
                name = fontResouce.getID();
                if ("\u13c2\u13cb\u13dd\u13dd\u13a7".equals(name) || "\u157c\u164d\u14aa\u14aa\u14ce".equals(name)) {
                    iterator.remove();
                } else {
                    fontsById.put(name, fontResouce);
                    // This put is repeated after each kept preset, so the applied font overrides
                    // any preset added earlier under the same key.
                    if (currentFont != null) {
                        if ("Default".equals(currentFont.getPreview())) {
                            fontsById.put("", currentFont);
                        } else {
                            fontsById.put(currentFont.getPreview(), currentFont);
                        }
                    }
                }
            }
            // From here on presetFonts is shorter, so getAppliedFont's fallback and
            // listFontsWithoutDefault see only the kept presets.
            presetFonts = presetFontList.toArray(new ZalleRioResouce[presetFontList.size()]);
        }
    }
}
