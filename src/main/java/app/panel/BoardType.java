/*
 * Lists each keyboard panel kind with the Panel class that PanelStack instantiates for it, a reuse
 * flag and a layer number. PanelStack matches a kind to a stacked or cached panel only by
 * comparing getClassName with that panel's runtime class name.
 */
package app.panel;

import app.keyboard.module.BoardLayoutModule;
import app.keyboard.module.BoardMenuModule;
import app.keyboard.module.ClipboardModule;
import app.keyboard.module.FunModule;
import app.keyboard.module.InputViewModule;
import app.keyboard.module.LanguageModule;
import app.keyboard.module.ThemeGuideModule;
import app.keyboard.module.ThemeMenuModule;
import clipboard.ExtraClipboardView;
import zallerio.selector.ZalleRioSelectorBar;
import ui.panel.ClipboardPanel;
import ui.panel.BraraTixPanel;
import ui.popup.BubblePanel;
import ui.popup.PasteExtractedPanel;
import ui.popup.PrivacyPanel;

public enum BoardType {

    BOARD_INPUT(InputViewModule.class, 0, 0),
    BOARD_EMOJI(FunModule.class, 0, 1),
    BOARD_MENU(BoardMenuModule.class, 0, 1),
    BOARD_THEME_GUIDE(ThemeGuideModule.class, 1, 1),
    BOARD_LANGUAGE(LanguageModule.class, 1, 1),
    BOARD_THEME(ThemeMenuModule.class, 0, 1),
    EXTRA_COOL_FONT_SELECTOR_BAR(ZalleRioSelectorBar.class, 0, 2),
    EXTRA_CLIPBOARD(ExtraClipboardView.class, 0, 2),
    POPUP_POLICY(PrivacyPanel.class, 1, 3),
    POPUP_PASTE_EXTRACTED(PasteExtractedPanel.class, 1, 3),
    FLOAT_CLIPBOARD_CLEAR(ClipboardPanel.class, 0, 4),
    KEYBOARD_GUIDE(BubblePanel.class, 0, 3),
    BOARD_LAYOUT(BoardLayoutModule.class, 0, 1),
    BOARD_CLIPBOARD(ClipboardModule.class, 0, 1),
    FLOATING_EMOJI(BraraTixPanel.class, 0, 4);

    /**
     * PanelStack.show creates this class through newInstance and casts it to Panel, so it needs a
     * public no-argument constructor.
     */
    public Class panelClass;
    /**
     * Zero lets show() take a cached instance and ignore a repeat of the current top panel; any
     * other value makes show() build a new instance each time.
     */
    public int reusable;
    public int layer;

    private BoardType(Class panel, int reuse, int ly) {
        this.panelClass = panel;
        this.reusable = reuse;
        this.layer = ly;
    }

    public final String getClassName() {
        return panelClass.getName();
    }
}
