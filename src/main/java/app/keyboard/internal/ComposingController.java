package app.keyboard.internal;

import app.ime.input.InputController2;
import app.ime.input.InputEvent;

/**
 * The keyboard's shift and symbol state machine (AOSP KeyboardState): which keyboard of the layout set shows
 * (letters unshifted, shifted, shift-locked, symbols, shifted symbols, emoji) as the shift, caps-lock and
 * symbol keys go down and up, as keys are typed and as the auto-caps mode of the field changes. The keyboards are
 * put on the view by the {@link LanguageSwitchCallback} (the keyboard module's presenter).
 */
public final class ComposingController {
    /** Shift modes of {@link #setState}. */
    public static final int UNSHIFT = 0;
    public static final int MANUAL_SHIFT = 1;
    public static final int AUTOMATIC_SHIFT = 2;
    public static final int SHIFT_LOCK_SHIFTED = 3;

    /** Switch states ({@link #pendingAction}). */
    public static final int SWITCH_STATE_ALPHA = 0;
    public static final int SWITCH_STATE_SYMBOL_BEGIN = 1;
    public static final int SWITCH_STATE_SYMBOL = 2;
    public static final int SWITCH_STATE_MOMENTARY_ALPHA_AND_SYMBOL = 3;
    public static final int SWITCH_STATE_MOMENTARY_SYMBOL_AND_MORE = 4;
    public static final int SWITCH_STATE_MOMENTARY_ALPHA_SHIFT = 5;

    /** Keyboard element ids of the layout set (app.sticker.EmojiHelper.getKeyboard). */
    public static final int ELEMENT_ALPHABET = 0;
    public static final int ELEMENT_ALPHABET_MANUAL_SHIFTED = 1;
    public static final int ELEMENT_ALPHABET_AUTOMATIC_SHIFTED = 2;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCKED = 3;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED = 4;
    public static final int ELEMENT_SYMBOLS = 5;
    public static final int ELEMENT_SYMBOLS_SHIFTED = 6;

    private static final int CODE_SHIFT = -1;
    private static final int CODE_SWITCH_ALPHA_SYMBOL = -3;
    private static final int CODE_OUTPUT_TEXT = -4;
    private static final int CODE_EMOJI = -11;
    private static final int CODE_ALPHA_FROM_EMOJI = -14;

    /** Puts the keyboards on the view. */
    public interface LanguageSwitchCallback {
        /** Shows keyboard {@code elementId} of the current layout set. */
        void setKeyboard(int elementId);

        /** Shows the emoji board. */
        void setEmojiKeyboard();
    }

    /** The state of the shift key of the letters keyboard (AOSP AlphabetShiftState). */
    public static final class AlphabetShiftState {
        public static final int UNSHIFTED = 0;
        public static final int MANUAL_SHIFTED = 1;
        public static final int MANUAL_SHIFTED_FROM_AUTO = 2;
        public static final int AUTOMATIC_SHIFTED = 3;
        public static final int SHIFT_LOCKED = 4;
        public static final int SHIFT_LOCK_SHIFTED = 5;

        public int state = UNSHIFTED;

        public void setShifted(boolean newShiftState) {
            if (newShiftState) {
                if (state == UNSHIFTED) {
                    state = MANUAL_SHIFTED;
                } else if (state == AUTOMATIC_SHIFTED) {
                    state = MANUAL_SHIFTED_FROM_AUTO;
                } else if (state == SHIFT_LOCKED) {
                    state = SHIFT_LOCK_SHIFTED;
                }
            } else {
                if (state == MANUAL_SHIFTED || state == MANUAL_SHIFTED_FROM_AUTO || state == AUTOMATIC_SHIFTED) {
                    state = UNSHIFTED;
                } else if (state == SHIFT_LOCK_SHIFTED) {
                    state = SHIFT_LOCKED;
                }
            }
        }

        /** Caps lock on or off. */
        public void setEnabled(boolean shiftLocked) {
            if (shiftLocked) {
                if (state != SHIFT_LOCKED && state != SHIFT_LOCK_SHIFTED) {
                    state = SHIFT_LOCKED;
                }
            } else {
                state = UNSHIFTED;
            }
        }

        public void setAutomaticShifted() {
            state = AUTOMATIC_SHIFTED;
        }

        /** Shifted in any way, locked included. */
        public boolean canSwitch() {
            return state != UNSHIFTED;
        }

        /** Caps lock is on. */
        public boolean isDown() {
            return state == SHIFT_LOCKED || state == SHIFT_LOCK_SHIFTED;
        }

        /** Shift pressed while caps lock is on. */
        public boolean isManualShifted() {
            return state == SHIFT_LOCK_SHIFTED;
        }

        /** Shifted by the user (shift key). */
        public boolean isPending() {
            return state == MANUAL_SHIFTED || state == MANUAL_SHIFTED_FROM_AUTO || state == SHIFT_LOCK_SHIFTED;
        }

        /** Shifted by auto-caps. */
        public boolean isLocked() {
            return state == AUTOMATIC_SHIFTED;
        }
    }

    /** The state of a modifier key (AOSP ModifierKeyState / ShiftKeyState). */
    public static final class ModeState {
        public static final int RELEASING = 0;
        public static final int PRESSING = 1;
        public static final int CHORDING = 2;
        public static final int PRESSING_ON_SHIFTED = 3;
        public static final int IGNORING = 4;

        public int mode = RELEASING;

        /** Another key went down while this one is held: they are chorded. */
        public void release() {
            if (mode == PRESSING) {
                mode = CHORDING;
            }
        }

        public boolean isReady() {
            return mode == RELEASING;
        }

        public boolean isChording() {
            return mode == CHORDING;
        }
    }

    /** The state kept while the keyboard is rebuilt (AOSP SavedKeyboardState). */
    public static final class PendingState {
        /** A state was saved and is still to be restored. */
        public boolean pending;
        /** The letters keyboard was showing. */
        public boolean resumed;
        /** The emoji board was showing. */
        public boolean mixed;
        /** Caps lock was on (letters) or was on before the symbols were shown. */
        public boolean autoCommit;
        /** The shift mode of the letters, or 1 for shifted symbols. */
        public int mode;
    }

    public final LanguageSwitchCallback panel;
    public final AlphabetShiftState keyState = new AlphabetShiftState();
    /** The shift key. */
    public final ModeState modeState = new ModeState();
    /** The symbol key. */
    public final ModeState tracker = new ModeState();
    public final PendingState pendingState = new PendingState();

    /** The letters keyboard is showing. */
    public boolean enabled;
    public boolean emojiShowing;
    public boolean symbolShifted;
    /** Caps lock was on when the symbols were shown: coming back restores it. */
    public boolean symbolLocked;
    /** The symbols were shifted when the letters were shown: coming back restores it. */
    public boolean locked;
    public int pendingAction = SWITCH_STATE_ALPHA;
    /** The recapitalize mode of a selection (-1: none). */
    public int activeKey = -1;
    /** The shift key was tapped twice. */
    public boolean skipNext;
    /** The letters were unshifted from shifted by the shift key going down. */
    public boolean pendingSwitch;
    /** The space bar shows the language-switch arrows. */
    public boolean active;
    /** The symbols keyboard was put up by the pause key; resume() goes back. */
    public boolean paused;

    public ComposingController(LanguageSwitchCallback panel) {
        this.panel = panel;
    }

    /** Shows the letters keyboard, shifted as caps lock or the field's auto-caps mode say. */
    public void confirm() {
        enabled = true;
        emojiShowing = false;
        active = true;
        symbolShifted = false;
        pendingAction = SWITCH_STATE_ALPHA;
        if (!keyState.isDown()) {
            InputController2 controller = InputController2.INSTANCE;
            keyState.state = controller.getInputType() != 0 && controller.getSuggestionIndex() == -1
                    ? AlphabetShiftState.AUTOMATIC_SHIFTED : AlphabetShiftState.UNSHIFTED;
        }
        refresh();
    }

    /** Shows the emoji board. */
    public void startComposing() {
        enabled = false;
        emojiShowing = true;
        panel.setEmojiKeyboard();
    }

    /** Shows the shifted symbols. */
    public void cancelComposing() {
        setSymbols(true);
    }

    /** Shows the symbols. */
    public void commitComposing() {
        setSymbols(false);
    }

    private void setSymbols(boolean shifted) {
        enabled = false;
        emojiShowing = false;
        active = false;
        symbolShifted = shifted;
        pendingAction = SWITCH_STATE_SYMBOL_BEGIN;
        panel.setKeyboard(shifted ? ELEMENT_SYMBOLS_SHIFTED : ELEMENT_SYMBOLS);
    }

    /** Back from the emoji board to the letters. */
    public void finishComposing() {
        if (emojiShowing) {
            confirm();
        }
    }

    /** Letters to symbols or back, keeping caps lock and symbol shift to restore. */
    public void cancel() {
        if (enabled) {
            symbolLocked = keyState.isDown();
            if (locked) {
                cancelComposing();
            } else {
                commitComposing();
            }
            locked = false;
        } else {
            locked = symbolShifted;
            confirm();
            if (symbolLocked) {
                flush(true);
            }
            symbolLocked = false;
        }
    }

    /** Symbols to shifted symbols or back. */
    public void beginHold() {
        if (symbolShifted) {
            commitComposing();
        } else {
            cancelComposing();
        }
    }

    /** Caps lock on or off (letters only). */
    public void flush(boolean shiftLocked) {
        if (!enabled) {
            return;
        }
        if (shiftLocked && (!keyState.isDown() || keyState.isManualShifted())) {
            panel.setKeyboard(ELEMENT_ALPHABET_SHIFT_LOCKED);
        } else if (!shiftLocked && keyState.isDown()) {
            panel.setKeyboard(ELEMENT_ALPHABET);
        }
        keyState.setEnabled(shiftLocked);
    }

    /** The letters' shift mode: UNSHIFT, MANUAL_SHIFT, AUTOMATIC_SHIFT or SHIFT_LOCK_SHIFTED. */
    public void setState(int shiftMode) {
        if (!enabled) {
            return;
        }
        int prevState = keyState.state;
        if (shiftMode == AUTOMATIC_SHIFT) {
            keyState.setAutomaticShifted();
            if (prevState != keyState.state) {
                panel.setKeyboard(ELEMENT_ALPHABET_AUTOMATIC_SHIFTED);
            }
            return;
        }
        boolean shifted = shiftMode == MANUAL_SHIFT;
        if (shiftMode == SHIFT_LOCK_SHIFTED) {
            keyState.setShifted(true);
            if (prevState != keyState.state) {
                panel.setKeyboard(ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED);
            }
            return;
        }
        if (!keyState.isDown() || shiftMode == UNSHIFT) {
            keyState.setShifted(shifted);
        }
        if (prevState == keyState.state) {
            return;
        }
        if (keyState.state == AlphabetShiftState.UNSHIFTED) {
            panel.setKeyboard(ELEMENT_ALPHABET);
        } else if (keyState.state == AlphabetShiftState.SHIFT_LOCKED) {
            panel.setKeyboard(ELEMENT_ALPHABET_SHIFT_LOCKED);
        } else {
            panel.setKeyboard(ELEMENT_ALPHABET_MANUAL_SHIFTED);
        }
    }

    /** A key other than shift went down on the letters: auto-caps and a released shift end here. */
    public void updateShiftState() {
        keyState.setShifted(false);
        panel.setKeyboard(ELEMENT_ALPHABET);
    }

    /** The field's auto-caps mode or the selection's recapitalize mode changed. */
    public void updateShift(int autoCaps, int recapitalizeMode) {
        activeKey = recapitalizeMode;
        if (!enabled) {
            return;
        }
        if (recapitalizeMode != -1) {
            onOtherKeyReleased(recapitalizeMode);
            return;
        }
        if (!modeState.isReady()) {
            return;
        }
        if (!keyState.isDown() && modeState.mode != ModeState.IGNORING) {
            setState(autoCaps != 0 ? AUTOMATIC_SHIFT : UNSHIFT);
        }
    }

    /** Shows the shift state that a recapitalize mode (0 original, 1 lower, 2 first upper, 3 all upper) needs. */
    public void onOtherKeyReleased(int recapitalizeMode) {
        switch (recapitalizeMode) {
            case 2:
                setState(MANUAL_SHIFT);
                break;
            case 3:
                flush(true);
                break;
            default:
                setState(UNSHIFT);
                break;
        }
    }

    /** The selection changed: the shift state follows the text before the cursor. */
    public void updateSelection(int start, int end) {
        InputController2 controller = InputController2.INSTANCE;
        updateShift(controller.getInputType(), controller.getSuggestionIndex());
    }

    /** A code was typed (AOSP onCodeInput): leaves momentary symbols, follows auto-caps, opens or leaves emoji. */
    public void onEvent(InputEvent event, int autoCaps) {
        int code = event.mCodePoint > 0 || event.mKeyCode == 0 ? event.mCodePoint : event.mKeyCode;
        switch (pendingAction) {
            case SWITCH_STATE_MOMENTARY_ALPHA_AND_SYMBOL:
                if (code == CODE_SWITCH_ALPHA_SYMBOL) {
                    pendingAction = enabled ? SWITCH_STATE_ALPHA : SWITCH_STATE_SYMBOL_BEGIN;
                }
                break;
            case SWITCH_STATE_MOMENTARY_SYMBOL_AND_MORE:
                if (code == CODE_SHIFT) {
                    pendingAction = SWITCH_STATE_SYMBOL_BEGIN;
                }
                break;
            case SWITCH_STATE_SYMBOL_BEGIN:
                if (code != ' ' && code != '\n' && (code > 0 || code == CODE_OUTPUT_TEXT)) {
                    pendingAction = SWITCH_STATE_SYMBOL;
                }
                break;
            case SWITCH_STATE_SYMBOL:
                if (code == ' ' || code == '\n') {
                    cancel();
                }
                break;
            default:
                break;
        }
        if (code > 0) {
            updateShift(autoCaps, activeKey);
        } else if (code == CODE_EMOJI) {
            startComposing();
        } else if (code == CODE_ALPHA_FROM_EMOJI) {
            confirm();
        }
    }

    /** Sliding input ended on a momentary switch: back to where it began. */
    public void onFinishSlidingInput() {
        switch (pendingAction) {
            case SWITCH_STATE_MOMENTARY_ALPHA_AND_SYMBOL:
                cancel();
                break;
            case SWITCH_STATE_MOMENTARY_SYMBOL_AND_MORE:
                beginHold();
                break;
            case SWITCH_STATE_MOMENTARY_ALPHA_SHIFT:
                confirm();
                break;
            default:
                break;
        }
    }

    /** The pause key: the symbols come up until resume(). */
    public void pause() {
        if (enabled) {
            cancel();
        }
        paused = true;
    }

    public void resume() {
        paused = false;
        if (!enabled) {
            cancel();
        }
    }

    /** The finish key: back to the letters. */
    public void finish() {
        paused = false;
        confirm();
    }

    /** Shows again the keyboard of the current state (after the layout changed). */
    public void refresh() {
        if (emojiShowing) {
            panel.setEmojiKeyboard();
        } else if (!enabled) {
            panel.setKeyboard(symbolShifted ? ELEMENT_SYMBOLS_SHIFTED : ELEMENT_SYMBOLS);
        } else if (keyState.isDown()) {
            panel.setKeyboard(keyState.isManualShifted() ? ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED
                    : ELEMENT_ALPHABET_SHIFT_LOCKED);
        } else if (keyState.isLocked()) {
            panel.setKeyboard(ELEMENT_ALPHABET_AUTOMATIC_SHIFTED);
        } else if (keyState.canSwitch()) {
            panel.setKeyboard(ELEMENT_ALPHABET_MANUAL_SHIFTED);
        } else {
            panel.setKeyboard(ELEMENT_ALPHABET);
        }
    }

    /** Keeps the state before the keyboard is rebuilt (restored by the keyboard module). */
    public void saveState() {
        PendingState state = pendingState;
        state.resumed = enabled;
        state.mixed = emojiShowing;
        if (enabled) {
            state.autoCommit = keyState.isDown();
            state.mode = keyState.isPending() ? MANUAL_SHIFT : keyState.isLocked() ? AUTOMATIC_SHIFT : UNSHIFT;
        } else {
            state.autoCommit = symbolLocked;
            state.mode = symbolShifted ? MANUAL_SHIFT : UNSHIFT;
        }
        state.pending = true;
    }
}
