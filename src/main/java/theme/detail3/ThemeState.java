/*
 * States of the detail page's theme button; refreshState never sets REWARD_UNLOCK.
 */
package theme.detail3;

public enum ThemeState {
    APPLIED,
    APPLY,
    DOWNLOAD,
    DOWNLOADING,
    REWARD_UNLOCK,
    FREE
}
