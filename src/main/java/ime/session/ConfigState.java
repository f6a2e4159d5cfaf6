/*
 * Process-wide mutable holder; its orientation is zeroed by ActionReceiver and read by
 * ImeEventHandler.
 */
package ime.session;

public final class ConfigState {

    public static ConfigState instance = new ConfigState();

    public int orientation;
    public String tag = "";
    public long timestamp = 0L;
}
