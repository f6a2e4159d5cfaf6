/*
 * Contract for objects that accept an int visibility value.
 */
package app.search2;

public interface VisibilityControl {
    void setVisibility(int visibility);
}
