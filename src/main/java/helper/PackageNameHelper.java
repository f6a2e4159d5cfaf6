package helper;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/** Finds the package of the keyboard (input method) that themes of this app are applied to. */
public final class PackageNameHelper {

    private PackageNameHelper() {
    }

    /**
     * The package name of this app's input method when the system lists it among the installed
     * input methods, else the empty string (no keyboard to apply themes to).
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            return "";
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return "";
        }
        List<InputMethodInfo> methods = imm.getInputMethodList();
        if (methods == null) {
            return "";
        }
        String own = context.getPackageName();
        for (InputMethodInfo info : methods) {
            if (own.equals(info.getPackageName())) {
                return own;
            }
        }
        return "";
    }
}
