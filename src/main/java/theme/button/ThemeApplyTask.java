/*
 * Runnable that applies a CustomTheme2's blur and brightness to a TortaRenActivity by passing both
 * values to its applyBlur when run.
 */
package theme.button;

import com.bralerix.model.CustomTheme2;
import com.bralerix.tortaren.TortaRenActivity;

public final class ThemeApplyTask implements Runnable {
    public final TortaRenActivity activity;
    public final CustomTheme2 theme;

    public ThemeApplyTask(TortaRenActivity tortaRenActivity, CustomTheme2 customTheme2) {
        this.activity = tortaRenActivity;
        this.theme = customTheme2;
    }

    @Override
    public void run() {
        TortaRenActivity this$0 = activity;
        CustomTheme2 it = theme;
        float blur = it.blur;
        int brightness = it.brightness;
        int[] tabIcons = TortaRenActivity.TAB_ICONS;
        // The values are read when the task runs, not when it is created, so later changes to the
        // theme object are picked up.
        this$0.applyBlur(blur, brightness);
    }
}
