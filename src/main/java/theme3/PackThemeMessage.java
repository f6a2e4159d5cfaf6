/*
 * Supplies a log message naming the pack theme passed to its constructor, after a fixed label.
 */
package theme3;

import text.TextBuilder;
import app.util.Logger;

public final class PackThemeMessage implements Logger.LogMessage {

    public final String packThemeName;

    public PackThemeMessage(String packThemeName) {
        this.packThemeName = packThemeName;
    }

    @Override
    public final String message() {
        return TextBuilder.of("pack theme name: ").append(packThemeName).toString();
    }
}
