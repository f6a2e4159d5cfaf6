package z3;

import app.keyboard.extras.ClipboardHistory;
import com.bralerix.model.app.ClipBoardItem;

import ui.panel.ClipboardPanel;

/** Clip listeners the decompiler put into this package; the kind number says whose. */
public final class y_2 implements ClipboardHistory.ClipItemListener {
    public final Object target;
    public final int kind;

    public y_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClipAdded(ClipBoardItem item) {
        switch (kind) {
            case 5: {
                // the clipboard bar counts the clips
                ClipboardPanel panel = (ClipboardPanel) target;
                panel.updateCount(panel.manager.getItems().size());
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
