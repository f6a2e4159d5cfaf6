/*
 * Routes keyboard input from the key view into the editor. handleKeyEvent runs Hangul composition
 * for Korean layouts, adjusts touch coordinates and codes, then passes the event to
 * processKeyEvent. processKeyEvent dispatches deletes, cursor moves, editor actions, suggestion
 * picks, casing cycles and typed characters inside one edit batch. Gesture typing uses
 * onSlideBegin, commitPendingWord and onFinishBatch, which share the pending flag and status
 * counter on InputController2.INSTANCE. Key down, up and repeat callbacks drive the shift and
 * symbol state held by the ComposingController panel and trigger sound and haptics, and the
 * handler only works after onBind has set its fields and registered it on EventBus.
 */
package app.inputmenu;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import analytics.AnalyticsService;
import core.AgentUtil;
import app.config.ThemeConfig;
import appcontext.AppContextHolder;
import app.debug.CorrectionStats;
import app.emoji.popup.EmojiItem;
import app.emoji.popup.EmojiPopup;
import app.emoji.text.EmojiStrings;
import ime.util.CodePoints;
import app.engine.EngineLoader;
import app.event.EventMsg;
import stats2.EventManager;
import touch.TouchPositionBuffer;
import app.hangul.HangulComposer;
import app.ime.AudioHapticManager;
import app.ime.CorrectionEntry;
import app.ime.SubtypeSwitcher;
import app.ime.WordComposer;
import app.ime.input.InputController;
import app.ime.input.InputController2;
import app.ime.input.InputEvent;
import app.ime.input.TextInputManager;
import app.keyboard.extras.ClipboardHistory;
import app.keyboard.internal.ComposingController;
import app.keyboard.internal.ComposingController.ModeState;

import app.keyboard.state.PointerQueue;
import app.keyboard.ui.PanelAccess;
import app.keystate.KeyStateStats;
import app.listeners.AnalyticsTracker;
import app.listeners.EmojiCategoryLoader;
import app.listeners.SettingService;
import app.messaging.MessageSender;
import app.panel.BoardType;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.stats.TraceBuffer;
import tracking.ViewEventTracker;
import app.sticker.GlobalFlags;
import app.sticker.Key;
import app.sticker.KeyActionListener;
import app.sticker.KeyDetector;
import app.sticker.KeyDetector2;
import app.sticker.KeyboardKey;
import e0.SuggestionSet;
import app.trace.KeyboardTraceLogger;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import ime.session.InputSession;
import ime.util.CasingInfo;
import ime.util.ComposingRange;
import ime.util.InputTypeUtils;
import view.binding.ItemBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound to a KeyboardView item, it receives presses, releases, text and gesture steps through
 * KeyActionListener and the same actions as EventBus messages.
 */
public final class KeyEventHandler extends ItemBinding implements KeyActionListener {
    /**
     * Set to InputController2.INSTANCE in onBind; onTextInput and onKeyDown read the input type
     * through it, so they must not run before binding.
     */
    public InputController2 inputLogic;
    /**
     * Taken from itemView in onBind; supplies touch offsets, the key detector, the loaded
     * keyboard, sliding state and the view used for haptic feedback.
     */
    public KeyboardView keyboardView;

    /**
     * Entry point for one key press. It counts the press and lets Korean composition consume it if
     * it can. Otherwise it rewrites the event in place (shifted coordinates, adjusted code point
     * and key code) before calling processKeyEvent. A consumed event returns early, so
     * processKeyEvent and the panel notification at its end are skipped for it.
     */
    @Override
    public final void handleKeyEvent(InputEvent event) {
        // Zeroes the clipboard history's last clip time on every key press, whatever the key.
        ClipboardHistory.getInstance().lastClipTime = 0L;
        // Flag bit 8 marks an emoji key; it only picks which counter event is recorded below.
        boolean isEmoji = (event.mFlags & 8) != 0;
        int keyCode = 0;
        int codePoint = event.mCodePoint;
        int x = event.mX;
        int y = event.mY;
        AppContextHolder.getInstance().getContext();
        KeyboardTraceLogger.logTrace(codePoint, x, y);
        Context context;
        String eventName;
        if (isEmoji) {
            context = AppContextHolder.getInstance().getContext();
            eventName = "core_count_emoji_click";
        } else {
            context = AppContextHolder.getInstance().getContext();
            eventName = "core_count_key_stroke";
        }
        KeyboardTraceLogger.countEvent(context, eventName);
        int code = event.mCodePoint;
        int touchX = event.mX;
        int touchY = event.mY;
        boolean handled;
        // Codes -6, -8, -9 and -21 to -24 never enter Hangul composition and go straight to the
        // normal pipeline.
        if (code != -6 && code != -21 && code != -22 && code != -23 && code != -24 && code != -8 && code != -9) {
            // Type 28 is Character.OTHER_SYMBOL; such symbols are reported unhandled on the Korean
            // path and reach the normal pipeline.
            boolean isSymbol = Character.getType(code) == 28;
            // Korean handling applies only when the panel locale starts with the Korean language
            // code, and never to code 10 (newline), which must reach the editor-action logic in
            // processKeyEvent.
            if (PanelAccess.startsWithLocale(Locale.KOREAN.getLanguage()) && code != 10) {
                // Composition needs real touch coordinates, and a delete (-5) only composes while
                // the Hangul buffer holds text. Events with -1 coordinates, such as those from
                // sendKey and onBackspace, and a delete on an empty buffer take the
                // commit-or-delete branch further down.
                if (touchX != -1 && touchY != -1 && (code != -5 || HangulComposer.getInstance().buffer.length() > 0)) {
                    if (isSymbol) {
                        handled = false;
                    } else {
                        HangulComposer composer = HangulComposer.getInstance();
                        compose: {
                            // Negative codes other than delete are control keys here: some are
                            // forwarded to the input panel, the rest do nothing in this block but
                            // still count as handled.
                            if (code < 0 && code != -5) {
                                // -26 toggles the panel between paused and running, and -25
                                // finishes it; both do nothing when there is no panel.
                                if (code == -26) {
                                    ComposingController inputPanel = PanelAccess.getInputPanel();
                                    if (inputPanel != null) {
                                        if (inputPanel.paused) {
                                            inputPanel.resume();
                                        } else {
                                            inputPanel.pause();
                                        }
                                    }
                                } else if (code == -25) {
                                    ComposingController inputPanel = PanelAccess.getInputPanel();
                                    if (inputPanel != null) {
                                        inputPanel.finish();
                                    }
                                } else if (code == -11) {
                                    // -11 and -14 to -17 are forwarded to the panel as fresh
                                    // events without coordinates, tagged with the current input
                                    // type.
                                    PanelAccess.getInputPanel().onEvent(InputEvent.create(code, 0, null, -1, -1, false),
                                            InputController2.INSTANCE.getInputType());
                                } else if (code != -7 && code != -1) {
                                    switch (code) {
                                        case -17:
                                        case -16:
                                        case -15:
                                        case -14:
                                            PanelAccess.getInputPanel().onEvent(InputEvent.create(code, 0, null, -1, -1, false),
                                                    InputController2.INSTANCE.getInputType());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                // Delete, printable code points and jamo are written through the
                                // editor's current InputConnection.
                                InputConnection connection = InputController2.INSTANCE.editor.currentConnection();
                                if (code == -5) {
                                    // A delete while composing is passed to the composer as code
                                    // -2 with mode 0, so the composer removes part of the syllable
                                    // instead of the editor deleting a whole character.
                                    composer.emit(-2, 0, connection);
                                } else if (code != -1 && code != -3) {
                                    // 12592 to 12687 is the Unicode Hangul Compatibility Jamo
                                    // block. Any code point outside it ends composition: pending
                                    // text is committed, the composer is reset and the character
                                    // is written raw.
                                    if (!(code >= 12592 && code <= 12687)) {
                                        if (composer.buffer.length() > 0) {
                                            composer.commitBuffer(connection);
                                        }
                                        composer.reset();
                                        composer.emitRaw(code, connection);
                                    } else if (connection != null) {
                                        int jamo;
                                        boolean isJamo;
                                        if (code >= 97 && code <= 122) {
                                            jamo = HangulComposer.latinToJamo[code - 97];
                                            isJamo = true;
                                        } else if (code >= 65 && code <= 90) {
                                            jamo = HangulComposer.latinToJamo[code - 65 + 26];
                                            isJamo = true;
                                        } else if (code < 12593 || code > 12643) {
                                            jamo = -1;
                                            isJamo = false;
                                        } else {
                                            jamo = code - 12593;
                                            isJamo = true;
                                        }
                                        if (isJamo) {
                                            // Hangul syllable composition state machine; jamo below 30 are consonants
                                            setVowel: {
                                                char syllableLead;
                                                int syllableVowel;
                                                // States: 0 empty, 1 one consonant, 2 compound
                                                // consonant, 3 lone vowel, 4 consonant plus vowel, 5
                                                // syllable with a final, 6 syllable with a compound
                                                // final. slots keeps the raw jamo for each position,
                                                // and indexes keeps the lead, vowel and final used
                                                // in the syllable formula.
                                                switch (composer.state) {
                                                    case 0:
                                                        // From empty, a consonant is shown as its
                                                        // compatibility jamo (index + 12593) and a vowel as
                                                        // index - 30 + 12623, so the vowel with index 30
                                                        // maps back to 12623.
                                                        if (jamo < 30) {
                                                            composer.emit(jamo + 12593, 1, connection);
                                                            HangulComposer.slots[0] = jamo;
                                                            HangulComposer.indexes[0] = jamo;
                                                            break;
                                                        }
                                                        composer.emit(jamo - 30 + 12623, 1, connection);
                                                        HangulComposer.slots[2] = jamo;
                                                        HangulComposer.indexes[1] = jamo;
                                                        break setVowel;
                                                    case 1: {
                                                        if (jamo < 30) {
                                                            // findCompound(0, jamo) tries to join the stored
                                                            // consonant with the new one. A positive result is
                                                            // the compound's index; it is shown alone and
                                                            // composition moves to state 2.
                                                            int compound = composer.findCompound(0, jamo);
                                                            if (compound > 0) {
                                                                HangulComposer.slots[1] = jamo;
                                                                HangulComposer.indexes[0] = compound;
                                                                composer.emit(compound + 12593, 3, connection);
                                                                composer.state = 2;
                                                                break compose;
                                                            }
                                                            // No compound: the first consonant is finalized as a
                                                            // standalone jamo and the new consonant starts the
                                                            // next character, staying in state 1.
                                                            int[] indexes = HangulComposer.indexes;
                                                            composer.emit(indexes[0] + 12593, 3, connection);
                                                            composer.emit(jamo + 12593, 2, connection);
                                                            HangulComposer.slots[0] = jamo;
                                                            indexes[0] = jamo;
                                                            break;
                                                        }
                                                        // A vowel after a lone consonant forms a syllable
                                                        // with the Unicode formula lead * 588 + vowel * 28 +
                                                        // final + 44032, where lead * 21 * 28 equals lead *
                                                        // 588 and vowel is the index minus 30. For example,
                                                        // lead index 1 and jamo 34 (vowel 4) with a final
                                                        // value of 0 give 588 + 112 + 44032 = 44732.
                                                        HangulComposer.slots[2] = jamo;
                                                        int[] indexes = HangulComposer.indexes;
                                                        indexes[1] = jamo;
                                                        char lead = HangulComposer.leads[indexes[0]];
                                                        composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28 + HangulComposer.tails[indexes[2]]
                                                                + 44032, 3, connection);
                                                        composer.state = 4;
                                                        break compose;
                                                    }
                                                    case 2: {
                                                        // Another consonant after a compound: the compound
                                                        // is finalized and the new consonant starts over in
                                                        // state 1.
                                                        if (jamo < 30) {
                                                            int[] indexes = HangulComposer.indexes;
                                                            composer.emit(indexes[0] + 12593, 3, connection);
                                                            HangulComposer.slots[0] = jamo;
                                                            indexes[0] = jamo;
                                                            indexes[1] = 0;
                                                            composer.emit(jamo + 12593, 2, connection);
                                                            break;
                                                        }
                                                        // A vowel after a compound splits it. The first
                                                        // consonant is finalized alone, and the second
                                                        // (slots[1]) becomes the lead of a new syllable with
                                                        // this vowel in state 4.
                                                        int[] slots = HangulComposer.slots;
                                                        int firstLead = slots[0] + 12593;
                                                        slots[0] = slots[1];
                                                        int[] indexes = HangulComposer.indexes;
                                                        indexes[0] = slots[0];
                                                        slots[1] = 0;
                                                        composer.emit(firstLead, 3, connection);
                                                        slots[2] = jamo;
                                                        indexes[1] = slots[2];
                                                        syllableLead = HangulComposer.leads[indexes[0]];
                                                        syllableVowel = indexes[1];
                                                        composer.emit((syllableVowel - 30) * 28 + syllableLead * 21 * 28 + 0 + 44032, 2,
                                                                connection);
                                                        composer.state = 4;
                                                        break compose;
                                                    }
                                                    case 3: {
                                                        // After a lone vowel, a consonant finalizes the
                                                        // vowel and starts a new character in state 1.
                                                        if (jamo < 30) {
                                                            int[] indexes = HangulComposer.indexes;
                                                            composer.emit(indexes[1] - 30 + 12623, 3, connection);
                                                            composer.emit(jamo + 12593, 2, connection);
                                                            HangulComposer.slots[0] = jamo;
                                                            indexes[0] = jamo;
                                                            indexes[1] = 0;
                                                            break;
                                                        }
                                                        int[] slots = HangulComposer.slots;
                                                        // slots[3] holds the second half of a compound
                                                        // vowel, so only a vowel without one can try
                                                        // findCompound(2, jamo). With or without a compound,
                                                        // the result remains a lone vowel in state 3.
                                                        if (slots[3] == 0) {
                                                            int compound = composer.findCompound(2, jamo);
                                                            if (compound > 0) {
                                                                composer.emit(compound - 30 + 12623, 3, connection);
                                                                slots[3] = jamo;
                                                                HangulComposer.indexes[1] = compound;
                                                                break setVowel;
                                                            }
                                                            int[] indexes = HangulComposer.indexes;
                                                            composer.emit(indexes[1] - 30 + 12623, 3, connection);
                                                            composer.emit(jamo - 30 + 12623, 2, connection);
                                                            slots[2] = jamo;
                                                            indexes[1] = jamo;
                                                            break setVowel;
                                                        }
                                                        // A vowel that is already compound cannot grow: it
                                                        // is finalized, and the new vowel starts fresh with
                                                        // slots[3] cleared.
                                                        int[] indexes = HangulComposer.indexes;
                                                        composer.emit(indexes[1] - 30 + 12623, 3, connection);
                                                        composer.emit(jamo - 30 + 12623, 2, connection);
                                                        slots[2] = jamo;
                                                        indexes[1] = jamo;
                                                        slots[3] = 0;
                                                        break setVowel;
                                                    }
                                                    case 4: {
                                                        int[] slots = HangulComposer.slots;
                                                        // A consonant after lead and vowel is tried as a
                                                        // final, looked up as tails[index + 1], and the
                                                        // syllable is re-emitted with it.
                                                        if (jamo < 30) {
                                                            slots[4] = jamo;
                                                            int[] indexes = HangulComposer.indexes;
                                                            indexes[2] = jamo;
                                                            char lead = HangulComposer.leads[indexes[0]];
                                                            int vowel = indexes[1] - 30;
                                                            char tail = HangulComposer.tails[indexes[2] + 1];
                                                            composer.emit(vowel * 28 + lead * 21 * 28 + tail + 44032, 3, connection);
                                                            // A final value of 0 means the consonant cannot
                                                            // close the syllable. The open syllable stays as
                                                            // emitted, and the consonant starts the next
                                                            // character in state 1 with all slots reset.
                                                            if (tail == '\0') {
                                                                slots[0] = jamo;
                                                                slots[1] = 0;
                                                                slots[2] = 0;
                                                                slots[3] = 0;
                                                                slots[4] = 0;
                                                                indexes[0] = jamo;
                                                                indexes[1] = 0;
                                                                indexes[2] = 0;
                                                                composer.emit(jamo + 12593, 2, connection);
                                                                break;
                                                            }
                                                            // The final was accepted; state 5 allows a compound
                                                            // final next, or a split when a vowel follows.
                                                            composer.state = 5;
                                                            break compose;
                                                        }
                                                        // A second vowel may compound with the first via
                                                        // findCompound(2, jamo); on success the syllable is
                                                        // re-emitted with the compound vowel and stays in
                                                        // state 4.
                                                        if (slots[3] == 0) {
                                                            int compound = composer.findCompound(2, jamo);
                                                            if (compound > 0) {
                                                                slots[3] = jamo;
                                                                int[] indexes = HangulComposer.indexes;
                                                                indexes[1] = compound;
                                                                char lead = HangulComposer.leads[indexes[0]];
                                                                composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28 + 0 + 44032, 3,
                                                                        connection);
                                                                composer.state = 4;
                                                                break compose;
                                                            }
                                                            // No compound: the syllable is finalized without a
                                                            // final, and the vowel continues as a lone vowel in
                                                            // state 3 with the lead cleared.
                                                            char[] leads = HangulComposer.leads;
                                                            int[] indexes = HangulComposer.indexes;
                                                            char lead = leads[indexes[0]];
                                                            composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28 + 0 + 44032, 3,
                                                                    connection);
                                                            composer.emit(jamo - 30 + 12623, 2, connection);
                                                            slots[0] = 0;
                                                            slots[1] = 0;
                                                            indexes[0] = 0;
                                                            slots[2] = jamo;
                                                            indexes[1] = jamo;
                                                            break setVowel;
                                                        }
                                                        // The vowel is already compound, so the syllable is
                                                        // finalized and the new vowel stands alone, with
                                                        // slots[3] cleared as well.
                                                        char[] leads = HangulComposer.leads;
                                                        int[] indexes = HangulComposer.indexes;
                                                        char lead = leads[indexes[0]];
                                                        composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28 + 0 + 44032, 3,
                                                                connection);
                                                        composer.emit(jamo - 30 + 12623, 2, connection);
                                                        slots[0] = 0;
                                                        slots[1] = 0;
                                                        indexes[0] = 0;
                                                        slots[2] = jamo;
                                                        indexes[1] = jamo;
                                                        slots[3] = 0;
                                                        break setVowel;
                                                    }
                                                    case 5: {
                                                        if (jamo < 30) {
                                                            // A second consonant after a final tries
                                                            // findCompound(4, jamo) for a compound final, which
                                                            // is kept in slots[5] and moves composition to state
                                                            // 6.
                                                            int compound = composer.findCompound(4, jamo);
                                                            if (compound > 0) {
                                                                HangulComposer.slots[5] = jamo;
                                                                int[] indexes = HangulComposer.indexes;
                                                                indexes[2] = compound;
                                                                char lead = HangulComposer.leads[indexes[0]];
                                                                composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28
                                                                        + HangulComposer.tails[indexes[2] + 1] + 44032, 3,
                                                                        connection);
                                                                composer.state = 6;
                                                                break compose;
                                                            }
                                                            // No compound final: the syllable keeps its single
                                                            // final and the consonant begins a new character in
                                                            // state 1.
                                                            char[] leads = HangulComposer.leads;
                                                            int[] indexes = HangulComposer.indexes;
                                                            char lead = leads[indexes[0]];
                                                            composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28
                                                                    + HangulComposer.tails[indexes[2] + 1] + 44032, 3, connection);
                                                            int[] slots = HangulComposer.slots;
                                                            slots[0] = jamo;
                                                            slots[1] = 0;
                                                            slots[2] = 0;
                                                            slots[3] = 0;
                                                            slots[4] = 0;
                                                            indexes[0] = jamo;
                                                            indexes[1] = 0;
                                                            indexes[2] = 0;
                                                            composer.emit(jamo + 12593, 2, connection);
                                                            break;
                                                        }
                                                        // A vowel after a single final takes that final. The
                                                        // previous syllable is re-emitted without a final,
                                                        // and slots[4] becomes the lead of a new syllable
                                                        // with this vowel in state 4. Consonant, vowel,
                                                        // consonant, vowel therefore yields two open
                                                        // syllables rather than a closed syllable plus a
                                                        // lone vowel.
                                                        char[] leads = HangulComposer.leads;
                                                        int[] indexes = HangulComposer.indexes;
                                                        char lead = leads[indexes[0]];
                                                        composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28 + 0 + 44032, 3,
                                                                connection);
                                                        int[] slots = HangulComposer.slots;
                                                        slots[0] = slots[4];
                                                        slots[1] = 0;
                                                        slots[2] = jamo;
                                                        slots[3] = 0;
                                                        slots[4] = 0;
                                                        indexes[0] = slots[0];
                                                        indexes[1] = slots[2];
                                                        indexes[2] = 0;
                                                        syllableLead = leads[indexes[0]];
                                                        syllableVowel = indexes[1];
                                                        composer.emit((syllableVowel - 30) * 28 + syllableLead * 21 * 28 + 0 + 44032, 2,
                                                                connection);
                                                        composer.state = 4;
                                                        break compose;
                                                    }
                                                    case 6: {
                                                        // A consonant after a compound final finalizes the
                                                        // syllable with that compound and starts a new
                                                        // character in state 1.
                                                        if (jamo < 30) {
                                                            char[] leads = HangulComposer.leads;
                                                            int[] indexes = HangulComposer.indexes;
                                                            char lead = leads[indexes[0]];
                                                            composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28
                                                                    + HangulComposer.tails[indexes[2] + 1] + 44032, 3, connection);
                                                            int[] slots = HangulComposer.slots;
                                                            slots[0] = jamo;
                                                            slots[1] = 0;
                                                            slots[2] = 0;
                                                            slots[3] = 0;
                                                            slots[4] = 0;
                                                            indexes[0] = jamo;
                                                            indexes[1] = 0;
                                                            indexes[2] = 0;
                                                            composer.emit(jamo + 12593, 2, connection);
                                                            break;
                                                        }
                                                        // A vowel after a compound final splits it. The
                                                        // first half (slots[4]) stays as the final of the
                                                        // previous syllable, and the second half (slots[5])
                                                        // leads a new syllable with the vowel in state 4.
                                                        int[] indexes = HangulComposer.indexes;
                                                        int[] slots = HangulComposer.slots;
                                                        indexes[2] = slots[4];
                                                        char[] leads = HangulComposer.leads;
                                                        char lead = leads[indexes[0]];
                                                        composer.emit((indexes[1] - 30) * 28 + lead * 21 * 28 + HangulComposer.tails[indexes[2] + 1]
                                                                + 44032, 3, connection);
                                                        slots[0] = slots[5];
                                                        slots[1] = 0;
                                                        slots[2] = jamo;
                                                        slots[3] = 0;
                                                        slots[4] = 0;
                                                        slots[5] = 0;
                                                        indexes[0] = slots[0];
                                                        indexes[1] = slots[2];
                                                        indexes[2] = 0;
                                                        syllableLead = leads[indexes[0]];
                                                        syllableVowel = indexes[1];
                                                        composer.emit((syllableVowel - 30) * 28 + syllableLead * 21 * 28 + 0 + 44032, 2,
                                                                connection);
                                                        composer.state = 4;
                                                        break compose;
                                                    }
                                                    // Unknown states leave the composer untouched.
                                                    default:
                                                        break compose;
                                                }
                                                composer.state = 1;
                                                break compose;
                                            }
                                            composer.state = 3;
                                        } else {
                                            composer.reset();
                                            composer.emitRaw(code, connection);
                                        }
                                    }
                                }
                            }
                        }
                        // Suggestion-pick codes -18 and -19 still need processKeyEvent, so they
                        // are reported unhandled; every other code reaching this point is consumed
                        // here.
                        if (code == -18 || code == -19) {
                            handled = false;
                        } else {
                            handled = true;
                        }
                    }
                } else {
                    // Reached for events without coordinates and for a delete on an empty buffer.
                    // Pending Hangul text is committed and the event continues to the normal
                    // pipeline. With an empty buffer and an active editor, one character before
                    // the cursor is deleted and the event stops here.
                    HangulComposer composer = HangulComposer.getInstance();
                    InputConnection connection = InputController2.INSTANCE.editor.currentConnection();
                    if (composer.buffer.length() > 0) {
                        composer.commitBuffer(connection);
                        composer.reset();
                        handled = false;
                    } else if (InputSession.instance.editorInfo == null) {
                        handled = false;
                    } else {
                        connection.deleteSurroundingText(1, 0);
                        composer.reset();
                        handled = true;
                    }
                }
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        // Consumed events stop before any coordinate or code is rewritten.
        if (handled) {
            return;
        }
        // Coordinates of -1 mean no touch position and are kept. Valid ones get the view's touch
        // offset, then the key detector's offset when both axes are valid; x 100 with touch offset
        // 5 and detector offset -3 becomes 102.
        int adjustedX = event.mX;
        if (adjustedX >= 0) {
            adjustedX += this.keyboardView.touchOffset.offsetX;
        }
        int adjustedY = event.mY;
        if (adjustedY >= 0) {
            adjustedY += this.keyboardView.touchOffset.offsetY;
        }
        if (adjustedX >= 0 && adjustedY >= 0) {
            KeyDetector keyDetector = this.keyboardView.getKeyDetector();
            adjustedX += keyDetector.offsetX;
            adjustedY += keyDetector.offsetY;
        }
        int resultCode = event.mCodePoint;
        // A -1 code is remapped to -3 when the keyboard is missing or its subtype is not loaded.
        if (-1 == resultCode) {
            KeyDetector2 keyboard = this.keyboardView.getKeyboard();
            if (keyboard == null || !keyboard.subtypeInfo.isLoaded()) {
                resultCode = -3;
            }
        }
        // Codes of 0 or below without output text become key codes: mKeyCode takes the code and
        // mCodePoint becomes -1. A delete therefore arrives in processKeyEvent as key code -5 with
        // code point -1, while positive code points keep key code 0.
        if (resultCode <= 0 && TextUtils.isEmpty(event.mOutputText)) {
            keyCode = resultCode;
            resultCode = -1;
        }
        // The event object is updated in place, so every later reader of it sees the adjusted
        // values.
        event.mX = adjustedX;
        event.mY = adjustedY;
        event.mCodePoint = resultCode;
        event.mKeyCode = keyCode;
        processKeyEvent(event);
    }

    /**
     * Called with the touch trail of an ongoing gesture. With auto-correct on, the top candidate
     * can be committed early if its kind is 1, it has a position, the source dictionary allows it
     * and the current word's index has reached the status counter. Each of the four trail buffers
     * is trimmed to that candidate's position before the commit.
     */
    @Override
    public final void commitPendingWord(TouchPositionBuffer touchPositionBuffer) {
        InputController2 inputController2 = InputController2.INSTANCE;
        if (((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isAutoCorrectOn()) {
            SuggestionSet suggestionState = inputController2.currentWord;
            int size = suggestionState.candidates.size();
            SuggestionSet.Suggestion entry = null;
            if (size > 0) {
                SuggestionSet.Suggestion candidate = suggestionState.candidates.get(0);
                // The kind test depends on the engine: the native engine uses isKind(1), otherwise
                // getKind() must equal 1. In both cases the position must not be -1.
                if (candidate != null && (!EngineLoader.isNativeEngineActive()
                        ? 1 == candidate.getKind() && -1 != candidate.position
                        : candidate.isKind(1) && -1 != candidate.position)) {
                    entry = candidate;
                }
            }
            if (entry != null && inputController2.currentWord.index >= inputController2.status
                    && entry.sourceDict.shouldAutoCommit(entry)) {
                // Only the text before the first space is committed, so a candidate "new york"
                // commits "new".
                String[] split = entry.word.split(" ", 2);
                int position = entry.position;
                touchPositionBuffer.xCoords.trimTo(position);
                touchPositionBuffer.yCoords.trimTo(position);
                touchPositionBuffer.timestamps.trimTo(position);
                touchPositionBuffer.pointers.trimTo(position);
                // After the commit, inputMode 4 is set, pending suggestion updates are dropped and
                // the compose state is refreshed from the keyboard mode. status is incremented so
                // the next part of the gesture is counted separately.
                inputController2.dispatcher.commitDone();
                inputController2.editor.commitText(split[0], 0);
                inputController2.inputMode = 4;
                inputController2.dispatcher.cancelPendingUpdate();
                inputController2.session.composeState = inputController2.dispatcher.getKeyboardMode();
                inputController2.status++;
            }
        }
        // While a gesture is pending, message 1005 carries the current status and the touch buffer
        // to the input handler; onFinishBatch sends the same message with -1 to close the gesture.
        if (inputController2.pending) {
            InputController controller = inputController2.dispatcher;
            int status = inputController2.status;
            MessageSender.send(controller.inputHandler, 1005, status, touchPositionBuffer, 20);
        }
    }

    /**
     * Plays key sound and haptic feedback unless the view is sliding or some active pointer is
     * dragging. During auto-repeat, even repeat counts are silent and only repeat count 0
     * vibrates, so counts 0, 1, 2, 3 give sound plus haptic, sound, nothing, sound.
     */
    public final void notifyKeyFeedback(int code, Key key, int repeatCount) {
        boolean sliding = this.keyboardView.touchState.isSliding();
        boolean skip = true;
        if (!sliding) {
            PointerQueue queue = KeyboardKey.queue;
            // The pointer list is scanned while holding its lock, and only the first queue.size
            // entries are checked.
            synchronized (queue.activePointers) {
                ArrayList<PointerQueue.Element> activePointers = queue.activePointers;
                int size = queue.size;
                boolean anyDragging = false;
                for (int i = 0; i < size; i++) {
                    if (activePointers.get(i).isDragging()) {
                        anyDragging = true;
                        break;
                    }
                }
                if (!anyDragging) {
                    skip = false;
                }
            }
        }
        if (skip) {
            return;
        }
        if (repeatCount > 0 && repeatCount % 2 == 0) {
            return;
        }
        AudioHapticManager audioHapticManager = AudioHapticManager.getInstance();
        if (repeatCount == 0) {
            audioHapticManager.hapticFeedback(this.keyboardView);
        }
        audioHapticManager.playKey(code, key);
    }

    /**
     * Performs the effect of one adjusted event. Events without a code point are dispatched by key
     * code: delete, cursor moves, editor actions, suggestion picks, casing cycle and -12. Events
     * with a code point are typed, or for newline may run the editor's action. No branch returns
     * early, so endBatch always runs before the last correction is updated and the event is
     * forwarded to the input panel.
     */
    public final void processKeyEvent(InputEvent event) {
        KeyStateStats keyStateStats = KeyStateStats.INSTANCE;
        keyStateStats.setLastActionTime(System.currentTimeMillis());
        if (event.mKeyCode != -11) {
            PanelAccess.isPanelShown(BoardType.BOARD_EMOJI);
        }
        keyStateStats.flush();
        EventManager.getInstance().ensureDefaultReporter();
        InputController2 inputController2 = InputController2.INSTANCE;
        SystemClock.elapsedRealtime();
        InputController keyController = inputController2.dispatcher;
        long uptimeMillis = SystemClock.uptimeMillis();
        int keyCode = event.mKeyCode;
        // Consecutive deletes within 200 ms keep repeatDeleteCount growing; any other key or a
        // longer gap resets it. Deletes at 1000 and 1150 ms continue the count, while a delete at
        // 1400 ms after one at 1150 starts over. The delete branch stops re-composing words once
        // the count reaches 10.
        if (keyCode != -5 || uptimeMillis - keyController.lastKeyTime > 200L) {
            InputController.repeatDeleteCount = 0;
        }
        keyController.lastKeyTime = uptimeMillis;
        // Only a space (code point 32) keeps spaceTime, and only a delete keeps revertText, so
        // both stay valid only for an immediately following key of that kind.
        if (event.mCodePoint != 32) {
            keyController.spaceTime = 0L;
        }
        if (-5 != keyCode) {
            keyController.revertText = null;
        }
        // A pending auto-correction is dropped once no word is being composed.
        if (!keyController.delegate.session.isComposingWord()) {
            keyController.autoCorrectPending = false;
        }
        // active stays true past endBatch and lets the closing code disable the last correction.
        keyController.active = true;
        inputController2.editor.beginBatch();
        handle: {
            if (event.hasNoCodePoint()) {
                InputController controller = inputController2.dispatcher;
                ServiceType settingType = ServiceType.SERVICE_SETTING;
                int code = event.mKeyCode;
                int step;
                // -19 and -18 move the suggestion selection by +1 and -1 through
                // postPickSuggestion.
                if (code != -19) {
                    if (code != -18) {
                        // The default delete length of 2 covers a surrogate pair; it drops to 1
                        // further down when the last code point is not supplementary.
                        int deleteLength = 2;
                        if (code != -12) {
                            if (code != -1) {
                                actions: switch (code) {
                                    // Cursor keys: -23 and -24 are sent as Android DPAD left (21)
                                    // and right (22), and -21 and -22 as DPAD up (19) and down
                                    // (20).
                                    case -24:
                                    case -23:
                                    case -22:
                                    case -21: {
                                        KeyStateStats.INSTANCE.cursorMoveCount++;
                                        // A horizontal move while composing first commits the word
                                        // and sets the caret to the end of the text before the
                                        // cursor, so the move starts from committed text rather
                                        // than from inside the composition.
                                        if ((code == -23 || code == -24) && controller.delegate.session.isComposingWord()) {
                                            String textBeforeCursor = controller.delegate.getTextBeforeCursor();
                                            if (textBeforeCursor == null) {
                                                textBeforeCursor = "";
                                            }
                                            controller.commitAndReset("");
                                            controller.delegate.editor.setSelection(textBeforeCursor.length(),
                                                    textBeforeCursor.length());
                                        }
                                        int direction = event.mKeyCode;
                                        InputController2 target;
                                        int androidKeyCode;
                                        if (direction == -23) {
                                            target = controller.delegate;
                                            androidKeyCode = 21;
                                        } else if (direction == -24) {
                                            target = controller.delegate;
                                            androidKeyCode = 22;
                                        } else if (direction == -21) {
                                            target = controller.delegate;
                                            androidKeyCode = 19;
                                        } else {
                                            if (direction != -22) {
                                                break;
                                            }
                                            target = controller.delegate;
                                            androidKeyCode = 20;
                                        }
                                        target.sendKeyPress(androidKeyCode);
                                        break;
                                    }
                                    // Codes outside the cursor group fall to this inner switch. -9
                                    // and -8 break only out of the inner switch and reach the
                                    // enterCount increment after it; all other cases break out of
                                    // actions and skip it.
                                    default:
                                        switch (code) {
                                            case -9:
                                                // Editor action 7 is EditorInfo.IME_ACTION_PREVIOUS
                                                // and 5 is IME_ACTION_NEXT.
                                                controller.delegate.editor.performEditorAction(7);
                                                break;
                                            case -8:
                                                controller.delegate.editor.performEditorAction(5);
                                                break;
                                            case -7:
                                                SubtypeSwitcher.instance.onVoiceInputStarted(controller.delegate.service);
                                                break actions;
                                            case -6:
                                                KeyStateStats.INSTANCE.otherCount++;
                                                // -6 posts message 2012 to the UI handler instead of
                                                // editing text.
                                                MessageSender.send(controller.uiHandler, 2012, 0, null, 0);
                                                break actions;
                                            // Delete updates counters and suggestions, then
                                            // deletes in the first way that applies: shrink the
                                            // composing word, undo the last auto-correction,
                                            // remove revertText, delete the selection, or delete
                                            // before the cursor (one code point or a whole emoji
                                            // sequence). After a plain delete, the word before the
                                            // cursor may become a composing word again.
                                            case -5: {
                                                KeyStateStats.INSTANCE.deleteCount++;
                                                SettingService settings = (SettingService) ServiceManager.getService(settingType);
                                                // Outside a word, with suggestions on, the current
                                                // suggestion set is replaced with
                                                // SuggestionSet.EMPTY.
                                                if (!controller.delegate.session.isComposingWord() && settings.isSuggestionEnabled()) {
                                                    InputController2 delegate = controller.delegate;
                                                    SuggestionSet current = delegate.currentWord;
                                                    SuggestionSet empty = SuggestionSet.EMPTY;
                                                    if (current != empty) {
                                                        delegate.currentWord = empty;
                                                    }
                                                }
                                                controller.delegate.inputMode = 0;
                                                InputController.repeatDeleteCount++;
                                                controller.composingChanged = true;
                                                // The native engine is given the typed word with
                                                // reason 1 before the delete changes it; reasons 2
                                                // and 3 follow for a dropped gesture word and an
                                                // undone correction.
                                                if (EngineLoader.isNativeEngineActive()) {
                                                    controller.hasSuggestions(controller.delegate.session.getTypedWord(), 1);
                                                }
                                                // A pending change to the composing word is
                                                // committed at the selection start first.
                                                if (controller.delegate.session.hasPendingChange()) {
                                                    controller.commitCurrentWord(controller.delegate.selectionStart);
                                                }
                                                if (controller.revertPending) {
                                                    CorrectionStats.revertCount++;
                                                    CorrectionStats.log(new StringBuilder("\u5b8c\u7f8e--\u56de\u5220\uff1a ")
                                                            .append(CorrectionStats.revertCount).toString());
                                                    controller.revertPending = false;
                                                }
                                                TextInputManager editor;
                                                String committed;
                                                // While composing, a gesture word (fromBatch) is
                                                // dropped whole and kept as lastComposedWord, and a
                                                // tapped word loses its last code point. In both
                                                // cases suggestions are rescheduled with 300 and the
                                                // editor's composing text is replaced with the
                                                // session's current typed word.
                                                if (controller.delegate.session.isComposingWord()) {
                                                    WordComposer session = controller.delegate.session;
                                                    if (session.fromBatch) {
                                                        String typedWord = session.getTypedWord();
                                                        controller.delegate.session.reset();
                                                        controller.delegate.session.lastComposedWord = typedWord;
                                                        if (!TextUtils.isEmpty(typedWord) && EngineLoader.isNativeEngineActive()) {
                                                            controller.hasSuggestions(typedWord, 2);
                                                        }
                                                    } else {
                                                        session.deleteLastCodePoint();
                                                        // toggled becomes true if pending was set, or false
                                                        // if it was set without pending; pending is cleared
                                                        // in every case.
                                                        if (GlobalFlags.pending) {
                                                            boolean pendingFlag = GlobalFlags.pending;
                                                            GlobalFlags.toggled = true;
                                                        } else if (GlobalFlags.toggled) {
                                                            boolean pendingFlag = GlobalFlags.pending;
                                                            GlobalFlags.toggled = false;
                                                        }
                                                        GlobalFlags.pending = false;
                                                    }
                                                    controller.updateSuggestions(300);
                                                    InputController2 delegate = controller.delegate;
                                                    editor = delegate.editor;
                                                    committed = delegate.session.getTypedWord();
                                                    editor.setComposingText(committed);
                                                } else {
                                                    CorrectionEntry lastEntry = controller.lastCorrection;
                                                    if (lastEntry != null && lastEntry.enabled) {
                                                        TextUtils.equals(lastEntry.prefix, " ");
                                                    }
                                                    // Undoing an auto-correction deletes the prefix plus
                                                    // the committed replacement and composes the
                                                    // original word again. With prefix " " and
                                                    // replacement text "their", 1 + 5 = 6 characters are
                                                    // removed. lastCorrection is then reset to EMPTY so
                                                    // a second delete cannot undo it again.
                                                    if (controller.lastCorrection.isActive() && controller.revertEnabled) {
                                                        CorrectionEntry entry = controller.lastCorrection;
                                                        String typedWord = entry.original;
                                                        String correctedWord = entry.original;
                                                        String committedText = controller.toText(entry.replacement);
                                                        int length = committedText.length();
                                                        int revertLength = controller.lastCorrection.prefix.length() + length;
                                                        TraceBuffer traceBuffer = TraceBuffer.INSTANCE;
                                                        String corrected = "";
                                                        String typed = typedWord == null ? "" : typedWord;
                                                        if (correctedWord != null) {
                                                            corrected = correctedWord;
                                                        }
                                                        StringBuilder log;
                                                        // Entries are appended only while count is at most
                                                        // 100. Because usePrimary is cleared after each
                                                        // entry, only the first one can go to primaryLog and
                                                        // later ones go to secondaryLog.
                                                        if (traceBuffer.usePrimary) {
                                                            if (traceBuffer.count <= 100) {
                                                                log = traceBuffer.primaryLog;
                                                                log.append("[").append(typed).append(",").append(corrected);
                                                                log.append(",").append(committedText).append("]");
                                                            }
                                                        } else if (traceBuffer.count <= 100) {
                                                            log = traceBuffer.secondaryLog;
                                                            log.append("[").append(typed).append(",").append(corrected);
                                                            log.append(",").append(committedText).append("]");
                                                        }
                                                        traceBuffer.count++;
                                                        traceBuffer.usePrimary = false;
                                                        controller.delegate.editor.deleteSurrounding(revertLength, 0);
                                                        if (!TextUtils.isEmpty(typedWord) && !TextUtils.isEmpty(committedText)) {
                                                            controller.hasSuggestions(committedText, 3);
                                                        }
                                                        controller.delegate.session.setBatchInput(correctedWord,
                                                                PanelAccess.getCurrentKeyboard());
                                                        controller.delegate.editor.setComposingText(correctedWord);
                                                        controller.lastCorrection = CorrectionEntry.EMPTY;
                                                        controller.updateSuggestions(0);
                                                        CorrectionStats.onCorrectionReverted();
                                                        break actions;
                                                    }
                                                    // A correction that is active while revert is
                                                    // disabled is only counted, not undone.
                                                    if (controller.lastCorrection.isActive() && !controller.revertEnabled) {
                                                        CorrectionStats.onCorrectionReverted();
                                                    }
                                                    // revertText is removed only if the cached text
                                                    // right before the cursor still equals it; otherwise
                                                    // deletion continues with the next case.
                                                    String revertText = controller.revertText;
                                                    if (revertText != null) {
                                                        TextInputManager revertEditor = controller.delegate.editor;
                                                        if (TextUtils.equals(revertText,
                                                                revertEditor.cachedTextBeforeCursor(revertText.length()))) {
                                                            controller.delegate.editor.deleteSurrounding(controller.revertText.length(), 0);
                                                            controller.revertText = null;
                                                            break actions;
                                                        }
                                                    }
                                                    InputController2 delegate = controller.delegate;
                                                    int selectionStart = delegate.selectionStart;
                                                    int selectionEnd = delegate.selectionEnd;
                                                    // A non-empty selection is deleted by moving the
                                                    // caret to its end and deleting its length
                                                    // backwards: selection 3 to 8 becomes caret 8 with 5
                                                    // characters removed.
                                                    if (selectionStart != selectionEnd) {
                                                        delegate.editor.setSelection(selectionEnd, selectionEnd);
                                                        InputController2 selectionOwner = controller.delegate;
                                                        selectionOwner.selectionEnd = selectionOwner.selectionStart;
                                                        selectionOwner.editor.deleteSurrounding(selectionEnd - selectionStart, 0);
                                                    } else {
                                                        // With no selection, the character before the cursor
                                                        // is taken from the cached committed plus composing
                                                        // text when the cache is non-empty or covers the
                                                        // cursor, keeping only its last character. Otherwise
                                                        // it is read through the editor, and for one host
                                                        // package named in the code directly from a fresh
                                                        // InputConnection.
                                                        int lastCodePoint = delegate.editor.lastCodePoint();
                                                        TextInputManager beforeEditor = controller.delegate.editor;
                                                        StringBuffer committedBuffer = beforeEditor.committedText;
                                                        CharSequence beforeCursor;
                                                        readBefore: {
                                                            synchronized (committedBuffer) {
                                                                int cachedLength = beforeEditor.committedText.length()
                                                                        + beforeEditor.composingBuffer.length();
                                                                if (cachedLength >= 1 || cachedLength >= beforeEditor.cursorPosition) {
                                                                    StringBuilder builder = new StringBuilder(beforeEditor.committedText);
                                                                    builder.append(beforeEditor.composingBuffer);
                                                                    if (builder.length() > 1) {
                                                                        builder.delete(0, builder.length() - 1);
                                                                    }
                                                                    beforeCursor = builder;
                                                                    break readBefore;
                                                                }
                                                            }
                                                            EditorInfo currentInputEditorInfo = LatinIME.instance.getCurrentInputEditorInfo();
                                                            if (currentInputEditorInfo != null
                                                                    && "com.ikeyboard.theme.crystal.diamonds"
                                                                    .equals(currentInputEditorInfo.packageName)) {
                                                                beforeEditor.inputConnection = beforeEditor.currentConnection();
                                                                beforeCursor = beforeEditor.inputConnection != null
                                                                        ? beforeEditor.inputConnection.getTextBeforeCursor(1, 0) : "";
                                                            } else {
                                                                beforeCursor = beforeEditor.textBeforeCursor(1);
                                                            }
                                                        }
                                                        // With nothing before the cursor there is nothing to
                                                        // delete. The delete counter is rolled back,
                                                        // composingChanged is cleared, and the suggestion
                                                        // updates at the end of this case are skipped.
                                                        if (lastCodePoint == -1 && TextUtils.isEmpty(beforeCursor)) {
                                                            InputController.repeatDeleteCount--;
                                                            controller.composingChanged = false;
                                                            break actions;
                                                        }
                                                        // deleteMode 0 sends a DEL key event (Android key
                                                        // code 67) and lets the editor handle it; any other
                                                        // mode deletes text directly, sized to the last code
                                                        // point or to an emoji sequence.
                                                        if (settings.getInputConfig().deleteMode == 0) {
                                                            controller.delegate.sendKeyPress(67);
                                                        } else {
                                                            if (!Character.isSupplementaryCodePoint(controller.delegate.editor.lastCodePoint())) {
                                                                deleteLength = 1;
                                                            }
                                                            TextInputManager recentEditor = controller.delegate.editor;
                                                            CharSequence recent;
                                                            synchronized (recentEditor.committedText) {
                                                                int cachedLength = recentEditor.committedText.length()
                                                                        + recentEditor.composingBuffer.length();
                                                                // The last 14 cached characters are examined only
                                                                // when the cache holds at least 14 characters or
                                                                // covers the cursor position; otherwise the emoji
                                                                // scan is skipped.
                                                                if (cachedLength < 14 && cachedLength < recentEditor.cursorPosition) {
                                                                    recent = "";
                                                                } else {
                                                                    StringBuilder builder = new StringBuilder(recentEditor.committedText);
                                                                    builder.append(recentEditor.composingBuffer);
                                                                    if (builder.length() > 14) {
                                                                        builder.delete(0, builder.length() - 14);
                                                                    }
                                                                    recent = builder;
                                                                }
                                                            }
                                                            // Deletes a whole emoji sequence when the text before the cursor ends with one
                                                            if (!TextUtils.isEmpty(recent) && recent.length() > 1) {
                                                                EmojiCategoryLoader emojiService = (EmojiCategoryLoader) ServiceManager
                                                                        .getService(ServiceType.SERVICE_EMOJI);
                                                                int length = recent.length();
                                                                // Suffixes are tried longest first, so the longest
                                                                // emoji sequence ending at the cursor wins;
                                                                // single-character suffixes are never tested. With
                                                                // 14 characters and a match from start 10, 4
                                                                // characters are deleted.
                                                                for (int start = 0; start < length - 1; start++) {
                                                                    CharSequence tail = recent.subSequence(start, length);
                                                                    Map emojiSet = emojiService.emojiMap;
                                                                    // The emoji lookup map is filled on first use. It
                                                                    // receives the labels of category items with code
                                                                    // -4, every emoji string combined with each of the
                                                                    // first 6 SKIN_TONE_CODE_POINTS entries, and each
                                                                    // getSkinToneCodePoints value paired with each of
                                                                    // those entries. Items that throw are skipped. With
                                                                    // no categories the map stays empty, and the build
                                                                    // is tried again for the next suffix.
                                                                    if (emojiSet == null || emojiSet.size() <= 0) {
                                                                        if (emojiService.emojiMap == null) {
                                                                            emojiService.emojiMap = new LinkedHashMap<>();
                                                                        }
                                                                        ArrayList categories = emojiService.categories;
                                                                        if (categories != null && categories.size() != 0) {
                                                                            for (int category = 0; category < emojiService.categories.size(); category++) {
                                                                                for (int item = 0; item
                                                                                        < ((List) emojiService.categories.get(category)).size(); item++) {
                                                                                    Key key = (EmojiItem) ((List) emojiService.categories.get(category))
                                                                                            .get(item);
                                                                                    if (key.code == -4) {
                                                                                        emojiService.emojiMap.put(key.getLabel(), 0);
                                                                                    }
                                                                                }
                                                                            }
                                                                            for (int tone = 0; tone < 6; tone++) {
                                                                                for (int item = 0; item < EmojiPopup.getInstance().getEmojiStrings().length; item++) {
                                                                                    StringBuilder builder = new StringBuilder();
                                                                                    try {
                                                                                        StringBuilder toned = builder.append(EmojiStrings.appendModifier(
                                                                                                CodePoints.toCodePoints(EmojiPopup.getInstance()
                                                                                                        .getEmojiStrings()[item]), EmojiPopup.SKIN_TONE_CODE_POINTS[tone]));
                                                                                        emojiService.emojiMap.put(toned.toString(), 0);
                                                                                    } catch (Exception e) {}
                                                                                }
                                                                                for (int item = 0; item < EmojiPopup.getInstance().getSkinToneCodePoints().length; item++) {
                                                                                    try {
                                                                                        StringBuilder builder = new StringBuilder();
                                                                                        builder.appendCodePoint(EmojiPopup.getInstance().getSkinToneCodePoints()[item]);
                                                                                        builder.appendCodePoint(EmojiPopup.SKIN_TONE_CODE_POINTS[tone]);
                                                                                        emojiService.emojiMap.put(builder.toString(), 0);
                                                                                    } catch (Exception e) {}
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    if (emojiService.emojiMap.containsKey(tail.toString())) {
                                                                        deleteLength = length - start;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            controller.delegate.editor.deleteSurrounding(deleteLength, 0);
                                                        }
                                                        // Within the first 10 repeated deletes, and with
                                                        // auto-correct and revert both on, the word now
                                                        // ending at the cursor may become a composing word
                                                        // again. This needs either no text after the cursor
                                                        // or a separator right after it.
                                                        if (InputController.repeatDeleteCount < 10 && settings.isAutoCorrectOn()
                                                                && settings.isRevertOn()) {
                                                            TextInputManager wordEditor = controller.delegate.editor;
                                                            SettingService wordSettings = (SettingService) ServiceManager.getService(settingType);
                                                            CharSequence afterCursor = wordEditor.cachedTextAfterCursor(1);
                                                            CharSequence word;
                                                            if (TextUtils.isEmpty(afterCursor)
                                                                    || wordSettings.isWordSeparator(afterCursor.charAt(0))) {
                                                                ComposingRange range = wordEditor.findComposingRange(wordSettings.getSeparators(),
                                                                        false);
                                                                if (range == null) {
                                                                    word = null;
                                                                } else {
                                                                    word = range.word;
                                                                }
                                                                // Leading apostrophes are stripped. The word is kept
                                                                // only if its last code point is defined and not a
                                                                // separator and its first character is a letter. In
                                                                // "hello wor", "wor" is deleted and inserted again
                                                                // as composing text, so suggestions resume for it.
                                                                for (; !TextUtils.isEmpty(word)
                                                                        && '\'' == word.charAt(0); word = word.subSequence(1,
                                                                        word.length())) {}
                                                                if (!TextUtils.isEmpty(word)) {
                                                                    int codePointBefore = Character.codePointBefore(word,
                                                                            word.length());
                                                                    if (Character.isDefined(codePointBefore)
                                                                            && !wordSettings.isWordSeparator(codePointBefore)) {
                                                                        char firstChar = word.charAt(0);
                                                                        if (word.length() == 1
                                                                                && !Character.isLetter(firstChar)
                                                                                || !Character.isLetter(firstChar)) {
                                                                            word = null;
                                                                        }
                                                                    } else {
                                                                        word = null;
                                                                    }
                                                                } else {
                                                                    word = null;
                                                                }
                                                            } else {
                                                                word = null;
                                                            }
                                                            if (word != null) {
                                                                controller.delegate.session.setBatchInput(word, PanelAccess.getCurrentKeyboard());
                                                                int wordLength = word.length();
                                                                controller.delegate.editor.deleteSurrounding(wordLength, 0);
                                                                editor = controller.delegate.editor;
                                                                committed = String.valueOf(word);
                                                                editor.setComposingText(committed);
                                                            }
                                                        }
                                                    }
                                                }
                                                InputController2 delegate = controller.delegate;
                                                WordComposer session = delegate.session;
                                                SuggestionSet currentWord = delegate.currentWord;
                                                SettingService currentSettings = (SettingService) ServiceManager.getService(settingType);
                                                if ((session.isComposingWord() || !currentSettings.isSuggestionEnabled()
                                                        || currentWord == SuggestionSet.EMPTY) && session.isComposingWord()) {
                                                    ArrayList entries = ViewEventTracker.entries;
                                                }
                                                // Any queued suggestion update is cancelled and a
                                                // new one is scheduled with 300, as on the
                                                // composing-word path.
                                                controller.cancelPendingUpdate();
                                                controller.updateSuggestions(300);
                                                break actions;
                                            }
                                            default:
                                                break actions;
                                        }
                                        // Reached only by -9 and -8.
                                        KeyStateStats.INSTANCE.enterCount++;
                                        break;
                                }
                            } else {
                                // Key code -1 cycles the casing of the selected text. A collapsed
                                // caret away from position 0 only refreshes the compose state and
                                // suggestions.
                                KeyStateStats.INSTANCE.selectionCount++;
                                SettingService settings = (SettingService) ServiceManager.getService(settingType);
                                InputController2 delegate = controller.delegate;
                                int caretStart = delegate.selectionStart;
                                if (caretStart == delegate.selectionEnd && caretStart != 0) {
                                    delegate.session.composeState = controller.getKeyboardMode();
                                    controller.updateSuggestions(0);
                                }
                                InputController2 selectionOwner = controller.delegate;
                                int selectionStart = selectionOwner.selectionStart;
                                int selectionEnd = selectionOwner.selectionEnd;
                                if (selectionStart != selectionEnd) {
                                    // The cached CasingInfo is reused while it is ready and
                                    // matches the selection. Otherwise the selected text is
                                    // fetched, and an empty or unavailable selection ends the
                                    // event.
                                    CasingInfo casingInfo = controller.logCompletion;
                                    if (!casingInfo.ready || !casingInfo.matchesSpan(selectionStart, selectionEnd)) {
                                        TextInputManager editor = controller.delegate.editor;
                                        CharSequence selectedText;
                                        if (editor.inputConnection != null) {
                                            try {
                                                selectedText = editor.inputConnection.getSelectedText(0);
                                            } catch (IndexOutOfBoundsException e) {
                                                selectedText = null;
                                            }
                                        } else {
                                            selectedText = null;
                                        }
                                        if (TextUtils.isEmpty(selectedText)) {
                                            break handle;
                                        }
                                        CasingInfo startInfo = controller.logCompletion;
                                        InputController2 startOwner = controller.delegate;
                                        startInfo.configure(startOwner.selectionStart, startOwner.selectionEnd, selectedText.toString(),
                                                SubtypeSwitcher.instance.getLocale(), settings.getSeparators());
                                        CasingInfo trimInfo = controller.logCompletion;
                                        int length = trimInfo.text.length();
                                        int begin;
                                        // Whitespace at both ends is trimmed from the span,
                                        // starting from the span start kept in sessionId.
                                        // Selecting "  foo " at 10 to 16 gives begin 2 and end 5,
                                        // so the span becomes 12 to 15 with text "foo". The
                                        // selection is moved only if it no longer matches the
                                        // trimmed span.
                                        for (begin = 0; begin < length && Character.isWhitespace(trimInfo.text.codePointAt(begin)); begin = trimInfo.text
                                                .offsetByCodePoints(begin, 1)) {}
                                        int end;
                                        for (end = length; end > 0 && Character.isWhitespace(trimInfo.text.codePointBefore(end)); end = trimInfo.text
                                                .offsetByCodePoints(end, -1)) {}
                                        if ((begin != 0 || length != end) && begin < end) {
                                            int originalStart = trimInfo.sessionId;
                                            trimInfo.spanEnd = originalStart + end;
                                            trimInfo.sessionId = trimInfo.spanStart = originalStart + begin;
                                            trimInfo.original = trimInfo.text = trimInfo.text.substring(begin, end);
                                        }
                                        CasingInfo checkInfo = controller.logCompletion;
                                        InputController2 checkOwner = controller.delegate;
                                        if (!checkInfo.matchesSpan(checkOwner.selectionStart, checkOwner.selectionEnd)) {
                                            InputController2 moveOwner = controller.delegate;
                                            CasingInfo moveInfo = controller.logCompletion;
                                            int newStart = moveOwner.selectionStart = moveInfo.spanStart;
                                            int newEnd = moveOwner.selectionEnd = moveInfo.spanEnd;
                                            moveOwner.editor.setSelection(newStart, newEnd);
                                        }
                                    }
                                    // casingType advances modulo 4 through CASING_TYPES, skipping
                                    // a 0 entry when flagged. Mode 1 lowercases, 3 uppercases, and
                                    // 2 uppercases the first character and each one after a
                                    // separator while lowercasing the rest, so "hello WORLD"
                                    // becomes "Hello World" with space as a separator. The loop
                                    // repeats up to 5 times until the result differs from the
                                    // previous text.
                                    CasingInfo cycler = controller.logCompletion;
                                    String previous = cycler.original;
                                    int attempts = 0;
                                    String cased;
                                    do {
                                        int next = cycler.casingType + 1;
                                        int[] modes = CasingInfo.CASING_TYPES;
                                        int index = next % 4;
                                        cycler.casingType = index;
                                        if (modes[index] == 0 && cycler.flagged) {
                                            index++;
                                            cycler.casingType = index % 4;
                                        }
                                        attempts++;
                                        int mode = modes[cycler.casingType];
                                        if (mode != 0) {
                                            if (mode == 1) {
                                                cased = cycler.text.toLowerCase(cycler.locale);
                                            } else if (mode == 2) {
                                                String text = cycler.text;
                                                String separators = cycler.separators;
                                                Locale locale = cycler.locale;
                                                StringBuilder builder = new StringBuilder();
                                                int textLength = text.length();
                                                boolean capitalizeNext = true;
                                                for (int i = 0; i < textLength; i = text.offsetByCodePoints(i, 1)) {
                                                    String character = text.substring(i, text.offsetByCodePoints(i, 1));
                                                    builder.append(capitalizeNext ? character.toUpperCase(locale) : character.toLowerCase(locale));
                                                    capitalizeNext = -1 != separators.indexOf(character.codePointAt(0));
                                                }
                                                cased = builder.toString();
                                            } else if (mode == 3) {
                                                cased = cycler.text.toUpperCase(cycler.locale);
                                            } else {
                                                cased = cycler.text;
                                            }
                                        } else {
                                            cased = cycler.text;
                                        }
                                        cycler.original = cased;
                                    } while (cased.equals(previous) && attempts < 5);
                                    // spanEnd is recomputed from the new text because case mapping
                                    // can change its length. The old selection is deleted
                                    // backwards from its end, the new text is committed and the
                                    // new span is selected.
                                    int cursorStart = cycler.spanStart;
                                    cycler.spanEnd = cycler.original.length() + cursorStart;
                                    InputController2 replaceOwner = controller.delegate;
                                    int replaceEnd = replaceOwner.selectionEnd;
                                    int replaceLength = replaceEnd - replaceOwner.selectionStart;
                                    replaceOwner.editor.setSelection(replaceEnd, replaceEnd);
                                    controller.delegate.editor.deleteSurrounding(replaceLength, 0);
                                    controller.delegate.editor.commitText(controller.logCompletion.original, 0);
                                    InputController2 resultOwner = controller.delegate;
                                    CasingInfo resultInfo = controller.logCompletion;
                                    int resultStart = resultOwner.selectionStart = resultInfo.spanStart;
                                    int resultEnd = resultOwner.selectionEnd = resultInfo.spanEnd;
                                    resultOwner.editor.setSelection(resultStart, resultEnd);
                                    controller.cancelPendingUpdate();
                                }
                            }
                        } else {
                            // -12 is typed as a newline (code point 10) that carries key code -12,
                            // with event flag bit 2 passed as the last argument of
                            // InputEvent.create.
                            KeyStateStats.INSTANCE.keyCount++;
                            controller.keyboardState(InputEvent.create(10, code, null, event.mX, event.mY, (event.mFlags & 2) != 0));
                        }
                    } else {
                        step = -1;
                        controller.postPickSuggestion(step);
                    }
                } else {
                    step = 1;
                    controller.postPickSuggestion(step);
                }
            } else {
                InputController controller = inputController2.dispatcher;
                // Newline may run the editor's action instead of inserting a line break. The
                // EditorInfo comes from InputSession when the strip reporter is enabled, otherwise
                // from the service.
                if (event.mCodePoint == 10) {
                    KeyStateStats.INSTANCE.enterCount++;
                    InputController2 delegate = controller.delegate;
                    EditorInfo currentInputEditorInfo;
                    if (EventManager.getInstance().stripReporter.enabled) {
                        currentInputEditorInfo = InputSession.instance.editorInfo;
                    } else {
                        currentInputEditorInfo = delegate.service.getCurrentInputEditorInfo();
                    }
                    int imeAction = InputTypeUtils.getImeActionId(currentInputEditorInfo);
                    // Action id 256 runs the editor's own actionId, and 1
                    // (EditorInfo.IME_ACTION_NONE) types the newline. Any other id is performed
                    // and message 2011 is posted to the UI handler.
                    if (256 == imeAction) {
                        controller.delegate.editor.performEditorAction(currentInputEditorInfo.actionId);
                    } else if (1 != imeAction) {
                        controller.delegate.editor.performEditorAction(imeAction);
                        MessageSender.send(controller.uiHandler, 2011, 0, null, 0);
                    } else {
                        controller.keyboardState(event);
                    }
                } else {
                    controller.keyboardState(event);
                }
            }
        }
        // The batch is closed before the correction check and the panel notification, so both see
        // the finished edit.
        inputController2.editor.endBatch();
        InputController endController = inputController2.dispatcher;
        CorrectionEntry lastCorrection = endController.lastCorrection;
        // Any key code other than -1, -2 and -3 clears the last correction's enabled flag, so only
        // those codes keep it for the next event.
        if (lastCorrection != null && endController.active) {
            int endKeyCode = event.mKeyCode;
            if (endKeyCode != -1 && endKeyCode != -2 && endKeyCode != -3) {
                lastCorrection.enabled = false;
            }
        }
        synchronized (ViewEventTracker.instance.lock) {}
        // The panel receives every event that reached processKeyEvent, with its final code point
        // and key code.
        ComposingController inputPanel = PanelAccess.getInputPanel();
        if (inputPanel != null) {
            inputPanel.onEvent(event, InputController2.INSTANCE.getInputType());
        }
    }

    /**
     * Starts a gesture: it marks the gesture pending for commitPendingWord and onFinishBatch, then
     * commits any composing word inside an edit batch. A word with a pending change is committed
     * directly, a word of at most one code point is logged and reset, and a longer word has its
     * split suggestions applied before the reset. autoCommit defaults to true when the suggestion
     * set or its flag is null.
     */
    @Override
    public final void onSlideBegin() {
        InputController2 inputController2 = InputController2.INSTANCE;
        KeyStateStats.INSTANCE.setLastActionTime(System.currentTimeMillis());
        KeyStateStats.INSTANCE.flush();
        EventManager.getInstance().ensureDefaultReporter();
        inputController2.pending = true;
        inputController2.committed = true;
        inputController2.editor.beginBatch();
        if (inputController2.session.isComposingWord()) {
            WordComposer wordComposer = inputController2.session;
            int codePointCount = wordComposer.codePointCount;
            if (wordComposer.hasPendingChange()) {
                if (EngineLoader.isNativeEngineActive()) {
                    inputController2.dispatcher.hasSuggestions(inputController2.session.getTypedWord(), 1);
                }
                inputController2.dispatcher.commitCurrentWord(inputController2.selectionStart);
            } else if (codePointCount <= 1) {
                ThemeConfig.logWordCommit(inputController2.session, inputController2.currentWord, 5);
                inputController2.dispatcher.commitAndReset("");
            } else {
                WordComposer wordComposer2 = inputController2.session;
                SuggestionSet suggestionState = inputController2.currentWord;
                Vector vector = (Vector) ThemeConfig.splitSuggestions(wordComposer2, suggestionState).second;
                Boolean autoCommit;
                boolean booleanValue;
                if (suggestionState != null && (autoCommit = suggestionState.autoCommit) != null) {
                    booleanValue = autoCommit;
                } else {
                    booleanValue = true;
                }
                ThemeConfig.applySuggestions(0, vector, booleanValue, 5);
                ThemeConfig.highlight(0, vector);
                inputController2.dispatcher.commitAndReset("");
            }
            // composingChanged is set only when a composing word was committed here.
            inputController2.dispatcher.composingChanged = true;
        }
        int lastCodePoint = inputController2.editor.lastCodePoint();
        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // inputMode 4 is set when the character before the cursor is a letter, digit or word
        // connector; commitPendingWord sets the same mode after an early commit.
        if (Character.isLetterOrDigit(lastCodePoint) || settingService.isWordConnector(lastCodePoint)) {
            inputController2.inputMode = 4;
        }
        inputController2.editor.endBatch();
        // The compose state is refreshed after endBatch, so it reflects the committed text.
        inputController2.session.composeState = inputController2.dispatcher.getKeyboardMode();
        AnalyticsService analyticsService = ((AnalyticsTracker) ServiceManager.getService(ServiceType.SERVICE_LOG)).analytics;
        analyticsService.lastUploadTime = System.currentTimeMillis();
        // The message is logged only when the agent log flag is on.
        if (AgentUtil.isLogEnabled()) {
            AgentUtil.logMessage("onWord", new StringBuilder("onSlideBegin:").append(analyticsService.lastUploadTime).toString());
        }
    }

    /**
     * Commits a whole string and sends the panel an InputEvent of type 6 that carries the text;
     * null text is ignored. Relies on onBind having set inputLogic.
     */
    @Override
    public final void onTextInput(String text) {
        if (text == null) {
            return;
        }
        // The text goes to InputController2 directly without handleKeyEvent, so Hangul composition
        // and key-code adjustment do not apply to it.
        InputController2.INSTANCE.commitText(text);
        ComposingController panel = PanelAccess.getInputPanel();
        if (panel != null) {
            panel.onEvent(new InputEvent(6, text, null, 0, -1, -4, -1, -1), this.inputLogic.getInputType());
        }
    }

    /**
     * Updates the panel's shift and symbol state on a key press, then plays feedback; with no
     * panel, neither happens. -1 changes shift state only when no other key is active, and -2
     * changes no state. -3 cancels and records pendingAction 3 for onRepeatAction. Any other key
     * moves the mode from 1 to 2 or from 3 to 4, releases the tracker and may refresh shift.
     */
    @Override
    public final void onKeyDown(int code, Key key, int repeatCount, boolean withSliding) {
        ComposingController inputPanel = PanelAccess.getInputPanel();
        if (inputPanel != null) {
            int inputType = this.inputLogic.getInputType();
            int nextMode = 4;
            if (code == -1) {
                // For -1 on a disabled panel, a hold begins with pendingAction 4. On an enabled
                // panel, a down key state goes to state 3, and an unlocked switchable state goes
                // to mode 3 or, when a switch is pending, flushes and sets skipNext. Anything else
                // goes to state 1. skipNext makes onKeyUp ignore the next -1 release.
                if (-1 == inputPanel.activeKey) {
                    if (inputPanel.enabled) {
                        if (inputPanel.keyState.isDown()) {
                            inputPanel.setState(3);
                            inputPanel.modeState.mode = 1;
                        } else if (!inputPanel.keyState.isLocked() && inputPanel.keyState.canSwitch()) {
                            if (!inputPanel.keyState.isPending() && !inputPanel.pendingSwitch) {
                                inputPanel.modeState.mode = 3;
                            } else {
                                inputPanel.skipNext = true;
                                inputPanel.flush(true);
                            }
                        } else {
                            inputPanel.setState(1);
                            inputPanel.modeState.mode = 1;
                        }
                    } else {
                        inputPanel.beginHold();
                        inputPanel.pendingAction = 4;
                        inputPanel.modeState.mode = 1;
                    }
                }
            } else if (code != -2) {
                if (code == -3) {
                    inputPanel.cancel();
                    inputPanel.tracker.mode = 1;
                    inputPanel.pendingAction = 3;
                } else {
                    ModeState modeState = inputPanel.modeState;
                    int mode = modeState.mode;
                    if (mode == 1) {
                        nextMode = 2;
                        modeState.mode = nextMode;
                    } else if (mode == 3) {
                        modeState.mode = nextMode;
                    }
                    inputPanel.tracker.release();
                    // Shift is refreshed only for a press without sliding on an enabled panel
                    // whose input type is not 4096, and only when the key state is locked or
                    // pending with the mode ready.
                    if (!withSliding && inputPanel.enabled && inputType != 4096
                            && (inputPanel.keyState.isLocked() || (inputPanel.keyState.isPending() && inputPanel.modeState.isReady()))) {
                        inputPanel.updateShiftState();
                    }
                }
            }
            // Feedback gets the original repeat count, so repeats follow the odd and even rule in
            // notifyKeyFeedback.
            notifyKeyFeedback(code, key, repeatCount);
        }
    }

    /**
     * Closes a pending gesture. Message 1005 is sent with -1 in place of a status, status advances
     * and pending is cleared, so a second call sends nothing.
     */
    @Override
    public final void onFinishBatch(TouchPositionBuffer touchPositionBuffer) {
        InputController2 inputController2 = InputController2.INSTANCE;
        if (inputController2.pending) {
            MessageSender.send(inputController2.dispatcher.inputHandler, 1005, -1, touchPositionBuffer, 20);
            inputController2.status++;
            inputController2.pending = false;
        }
    }

    /**
     * Only releases of -1, -2 and -3 change the panel; other codes, and any release with no panel,
     * are ignored. -2 flushes with true unless the key state is down. -3 cancels while the tracker
     * is chording, otherwise clears symbolLocked unless sliding, and then resets the tracker mode.
     */
    @Override
    public final void onKeyUp(int code, boolean withSliding) {
        ComposingController inputPanel = PanelAccess.getInputPanel();
        if (inputPanel != null) {
            // For a -1 release with another key active, that key's release is reported instead. On
            // an enabled panel, a skipNext left by onKeyDown swallows this release. Chording
            // resets state and mode, refreshes shift and returns early. Sliding releases flush or
            // set pendingAction 5, and a plain release may flush or arm pendingSwitch. A disabled
            // panel in chording mode begins a hold.
            if (code == -1) {
                int activeKey = inputPanel.activeKey;
                release: {
                    if (-1 != activeKey) {
                        inputPanel.onOtherKeyReleased(activeKey);
                    } else if (inputPanel.enabled) {
                        boolean wasDown = inputPanel.keyState.isDown();
                        inputPanel.pendingSwitch = false;
                        if (inputPanel.skipNext) {
                            inputPanel.skipNext = false;
                        } else {
                            if (inputPanel.modeState.isChording()) {
                                if (inputPanel.keyState.isManualShifted()) {
                                    inputPanel.flush(true);
                                } else {
                                    inputPanel.setState(0);
                                }
                                inputPanel.modeState.mode = 0;
                                InputController2 inputController2 = InputController2.INSTANCE;
                                inputPanel.updateShift(inputController2.getInputType(), inputController2.getSuggestionIndex());
                                return;
                            }
                            if (inputPanel.keyState.isManualShifted() && withSliding) {
                                inputPanel.flush(true);
                            } else if (inputPanel.keyState.isPending() && withSliding) {
                                inputPanel.pendingAction = 5;
                            } else {
                                // A press that started down and is not manually shifted stays as
                                // it is when the mode is 1 or 3 without sliding; break release
                                // goes straight to resetting the mode.
                                if (wasDown && !inputPanel.keyState.isManualShifted()) {
                                    int mode = inputPanel.modeState.mode;
                                    if ((mode == 1 || mode == 3) && !withSliding) {
                                        break release;
                                    }
                                }
                                if (wasDown && inputPanel.modeState.mode != 4 && !withSliding) {
                                    inputPanel.flush(false);
                                } else if (inputPanel.keyState.canSwitch() && inputPanel.modeState.mode == 3 && !withSliding
                                        || inputPanel.keyState.state == 2 && inputPanel.modeState.mode == 1 && !withSliding) {
                                    if (!inputPanel.locked) {
                                        inputPanel.setState(0);
                                    }
                                    inputPanel.pendingSwitch = true;
                                }
                            }
                        }
                    } else if (inputPanel.modeState.isChording()) {
                        inputPanel.beginHold();
                    }
                }
                // The mode returns to 0 after every -1 release except the chording path, which set
                // it to 0 before returning.
                inputPanel.modeState.mode = 0;
            } else if (code == -2) {
                inputPanel.flush(!inputPanel.keyState.isDown());
            } else if (code == -3) {
                if (inputPanel.tracker.isChording()) {
                    inputPanel.cancel();
                } else if (!withSliding) {
                    inputPanel.symbolLocked = false;
                }
                inputPanel.tracker.mode = 0;
            }
        }
    }

    @Override
    public final void onStartView() {
    }

    /**
     * Both fields are set before registering, so EventBus messages never find them null.
     * Registering the same instance again without onUnbind makes EventBus throw because the
     * subscriber is already registered.
     */
    @Override
    public final void onBind(Object data) {
        this.keyboardView = (KeyboardView) this.itemView;
        this.inputLogic = InputController2.INSTANCE;
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with onBind; after it, the handler no longer receives EventBus messages.
     */
    @Override
    public final void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the event with key code 0 and sends it through the full handleKeyEvent path.
     */
    @Override
    public final void onKeyEvent(int code, String text, int x, int y, boolean isKeyRepeat) {
        handleKeyEvent(InputEvent.create(code, 0, text, x, y, isKeyRepeat));
    }

    /**
     * Same as onKeyEvent without output text.
     */
    @Override
    public final void sendKey(int code, int x, int y, boolean isKeyRepeat) {
        onKeyEvent(code, null, x, y, isKeyRepeat);
    }

    /**
     * Simulates a complete delete press: down with repeat count 1 (sound, no haptic) and sliding
     * true, then the event with coordinates -1, then up. With no coordinates, a Korean layout
     * commits or deletes directly instead of composing, and no touch offsets are applied.
     */
    @Override
    public final void onBackspace() {
        onKeyDown(-5, null, 1, true);
        sendKey(-5, -1, -1, false);
        onKeyUp(-5, false);
    }

    /**
     * Runs on the main thread. Type 14 is a key down, 15 a key event, 16 a key up, 17 text input
     * and 18 feedback only; other types are ignored. obj is cast without a check, so each type
     * must carry its matching payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg eventMsg) {
        int type = eventMsg.type;
        if (type == 14) {
            EventMsg.EventParams params = (EventMsg.EventParams) eventMsg.obj;
            onKeyDown(params.id, null, params.count, params.flag);
        } else if (type == 15) {
            EventMsg.EventParams params = (EventMsg.EventParams) eventMsg.obj;
            onKeyEvent(params.id, params.key, params.width, params.height, params.enabled);
        } else if (type == 16) {
            onKeyUp(((EventMsg.EventParams) eventMsg.obj).id, false);
        } else if (type == 17) {
            onTextInput((String) eventMsg.obj);
        } else if (type == 18) {
            EventMsg.EventParams params = (EventMsg.EventParams) eventMsg.obj;
            notifyKeyFeedback(params.id, null, params.count);
        }
    }

    /**
     * Runs the panel action recorded by the key callbacks. 3 (set when -3 goes down) cancels, 4
     * (set when -1 goes down on a disabled panel) begins a hold, and 5 (set on a sliding -1
     * release) confirms; any other value does nothing.
     */
    @Override
    public final void onRepeatAction() {
        ComposingController inputPanel = PanelAccess.getInputPanel();
        if (inputPanel != null) {
            int pendingAction = inputPanel.pendingAction;
            if (pendingAction != 3) {
                if (pendingAction != 4) {
                    if (pendingAction == 5) {
                        inputPanel.confirm();
                    }
                } else {
                    inputPanel.beginHold();
                }
            } else {
                inputPanel.cancel();
            }
        }
    }
}
