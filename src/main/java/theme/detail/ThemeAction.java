/*
 * The actions the theme detail view model can publish for a theme.
 */
package theme.detail;

public enum ThemeAction {
    APPLY,
    PURCHASE
}
