/*
 * Callback that receives an event code together with a state string.
 */
package app.engagement;

public interface EventCallback {
    void onEvent(String code, String state);
}
