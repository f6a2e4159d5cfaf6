package parallax;

import jk.Unit;

import tk.Function0;

import uk.Lambda;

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
