/*
 * Every getViewIds call yields a new MaxNative6Style instance as the view-id set.
 */
package ads.nativeview;

import nativead.NativeViewIds;
import nativead.NativeViewIdsProvider;

public final class MaxNative6StyleFactory implements NativeViewIdsProvider {
    @Override
    public final NativeViewIds getViewIds() {
        return new MaxNative6Style();
    }
}
