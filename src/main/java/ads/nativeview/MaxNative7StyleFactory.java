/*
 * Supplies view ids by returning a fresh MaxNative7Style on each getViewIds call.
 */
package ads.nativeview;

import nativead.NativeViewIds;
import nativead.NativeViewIdsProvider;

public final class MaxNative7StyleFactory implements NativeViewIdsProvider {
    @Override
    public final NativeViewIds getViewIds() {
        return new MaxNative7Style();
    }
}
