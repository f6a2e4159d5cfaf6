/*
 * Builds the language panel. With more than one enabled subtype it shows a LanguageView; with one,
 * none or a null list it shows an AddMoreLanguageGuideView, and isGuide records which. The panel
 * always reports itself active. Back is consumed only in guide mode, where it dispatches
 * BOARD_LANGUAGE and logs a keyboard_language_add close event.
 */
package app.keyboard.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.AddMoreLanguageGuideView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.LanguageView;
import com.bralerix.event.app.EventLogger;

import java.util.ArrayList;

import app.panel.BoardType;
import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import app.keyboard.ui.PanelAccess;
import appcontext.AppContextHolder;
import app.panel2.SimpleModule;

public final class LanguageModule extends SimpleModule {

    public ViewGroup languageView;
    /**
     * True when the guide view was built; read by handleBack.
     */
    public boolean isGuide;

    @Override
    public final View createView(ViewGroup container) {
        Context context = PanelAccess.getContext();
        ArrayList<KeyboardSubtype> enabledSubtypes = SubtypeContainer.getInstance().enabledSubtypes;
        if (enabledSubtypes != null && enabledSubtypes.size() > 1) {
            languageView = new LanguageView(context, null);
            isGuide = false;
        } else {
            languageView = new AddMoreLanguageGuideView(context, null);
            isGuide = true;
        }
        ViewGroup.LayoutParams fillParent = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        languageView.setLayoutParams(fillParent);
        return languageView;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean handleBack() {
        if (isGuide) {
            PanelAccess.dispatchToPanel(BoardType.BOARD_LANGUAGE);
            EventLogger.logEvent(AppContextHolder.getInstance().getContext(), "keyboard_language_add", "close",
                    "event");
            return true;
        }
        // With the language list shown, the back press is left unhandled here.
        return false;
    }
}
