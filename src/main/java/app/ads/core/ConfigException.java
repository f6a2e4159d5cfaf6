/*
 * Checked failure for config loading, built either from a server error code and message or from
 * plain text.
 */
package app.ads.core;

public final class ConfigException extends Exception {
    public ConfigException(int errorCode, String errorMsg) {
        super("request failed code=" + errorCode + " \n\tmessage:" + errorMsg);
    }

    public ConfigException(String message) {
        super(message);
    }
}
