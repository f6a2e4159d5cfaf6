/*
 * Runs after all bitmaps of an image are delivered and sets the renderer's texturesDirty flag, the
 * same flag ImageHandler sets when a new image arrives.
 */
package parallax;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReadyFlagSetter extends Lambda implements Function0 {
    public final ParallaxView view;

    @Override
    public final Object invoke() {
        view.renderer.texturesDirty = true;
        return Unit.INSTANCE;
    }

    public ReadyFlagSetter(ParallaxView view) {
        super(0);
        this.view = view;
    }
}
