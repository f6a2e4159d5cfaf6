/*
 * Derives a field's keyboard behaviour once from EditorInfo.inputType at construction: whether the
 * suggestion strip is allowed, whether auto-correct is off, whether app completions are on, and a
 * special-input flag. Fields whose class is not text get false for all four. hasPrivateOption
 * checks the comma-separated privateImeOptions for a named option.
 */
package app.ime;

import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import appcontext.AppContextHolder;
import ime.session.InputSession;
import text.TextBuilder;
import ime.util.CodePoints;
import ime.util.InputTypeUtils;

public final class InputAttributes {
    public final boolean settingsSuggestionOn;
    public final int inputType;
    public final boolean noAutoCorrect;
    public final boolean completionOn;
    /**
     * True only for text fields whose variation is not one of the first four ENTRY_VARIATIONS
     * entries.
     */
    public final boolean specialInput;

    public InputAttributes(EditorInfo editorInfo, boolean applicationHasOwnCompletion) {
        // A null EditorInfo is read as TYPE_NULL, whose class is not text, so every flag becomes
        // false.
        final int inputType = editorInfo != null ? editorInfo.inputType : InputType.TYPE_NULL;
        final int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        this.inputType = inputType;
        if (InputType.TYPE_CLASS_TEXT != inputClass) {
            settingsSuggestionOn = false;
            noAutoCorrect = false;
            completionOn = false;
            specialInput = false;
        } else {
            final int variation = inputType & InputType.TYPE_MASK_VARIATION;
            final boolean flagNoSuggestion = (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0;
            final boolean flagAutoCorrect = (inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) != 0;
            final boolean flagAutoComplete = (inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0;
            final boolean flagMultiLine = (inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
            // Suggestions are off for password, visible-password and email variations, for the
            // no-suggestions or auto-complete flags, and for URI or filter fields while the
            // current package is this app's own package.
            final boolean settingsSuggestionOn = !(InputTypeUtils.isPasswordVariation(inputType)
                    || InputTypeUtils.isVisiblePasswordVariation(inputType)
                    || InputTypeUtils.isEmailVariation(variation)
                    || (AppContextHolder.getInstance().getContext().getPackageName().equals(InputSession.instance.currentPackageName())
                    && ((InputType.TYPE_TEXT_VARIATION_URI == variation) || (InputType.TYPE_TEXT_VARIATION_FILTER == variation)))
                    || flagNoSuggestion
                    || flagAutoComplete);

            this.settingsSuggestionOn = settingsSuggestionOn;
            // Set only when the variation is none of the first four excluded ones
            boolean isSpecialInput = false;
            if (InputType.TYPE_CLASS_TEXT == inputClass) {
                isSpecialInput = true;
                final int[] excludedVariations = InputTypeUtils.ENTRY_VARIATIONS;
                // Only the first four entries of ENTRY_VARIATIONS are compared, so that array
                // needs at least four entries.
                for (int i = 0; i < 4; i++) {
                    if (variation == excludedVariations[i]) {
                        isSpecialInput = false;
                        break;
                    }
                }
            }
            specialInput = isSpecialInput;
            boolean inputNoAutoCorrect;
            // For example, a single-line field without the auto-correct flag gives true, while a
            // multi-line field without it gives false unless it is a web edit field or has the
            // no-suggestions flag.
            if((InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT == variation && !flagAutoCorrect) || flagNoSuggestion || (!flagAutoCorrect && !flagMultiLine)) {
                inputNoAutoCorrect = true;
            } else {
                inputNoAutoCorrect = false;
            }

            noAutoCorrect = inputNoAutoCorrect;
            // App completions need both the field's auto-complete flag and the caller's statement
            // that the app supplies its own completions.
            completionOn = flagAutoComplete && applicationHasOwnCompletion;
        }
    }

    /**
     * The option name is prefix + "." + name, or name alone for a null prefix; for example, prefix
     * "a.b" and name "c" gives "a.b.c". It is looked up among the comma-split, untrimmed entries,
     * and a null EditorInfo or empty options give false.
     */
    public static boolean hasPrivateOption(String prefix, String name, EditorInfo info) {
        if (info == null) {
            return false;
        }
        final String optionName = prefix == null ? name : prefix + "." + name;
        final String privateImeOptions = info.privateImeOptions;
        if (!TextUtils.isEmpty(privateImeOptions)) {
            final String[] options = privateImeOptions.split(",");
            return CodePoints.contains(optionName, options);
        }
        return false;
    }

    @Override
    public String toString() {
        // Only three of the flags are printed; inputType and specialInput are left out.
        return TextBuilder
                .start("\n mInputTypeNoAutoCorrect = ")
                .append(noAutoCorrect)
                .append("\n mIsSettingsSuggestionStripOn = ")
                .append(settingsSuggestionOn)
                .append("\n mApplicationSpecifiedCompletionOn = ")
                .append(completionOn)
                .toString();
    }
}
