/*
 * Returns a newly built MaxNative5Style as the NativeViewIds for each getViewIds call.
 */
package ads.nativeview;

import nativead.NativeViewIds;
import nativead.NativeViewIdsProvider;

public final class MaxNative5StyleFactory implements NativeViewIdsProvider {
    @Override
    public final NativeViewIds getViewIds() {
        return new MaxNative5Style();
    }
}
