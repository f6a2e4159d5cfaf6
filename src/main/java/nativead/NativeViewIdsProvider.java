/*
 * Gives access to the NativeViewIds for a native ad layout.
 */
package nativead;

public interface NativeViewIdsProvider {
    NativeViewIds getViewIds();
}
