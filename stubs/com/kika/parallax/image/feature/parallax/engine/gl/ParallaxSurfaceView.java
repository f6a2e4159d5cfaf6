// Stand-in for the Kika parallax GL view (com.kika.parallax ... engine.gl.ParallaxSurfaceView): a plain GLSurfaceView
// the parallax renderer (parallax.ParallaxView) is set on.
package com.kika.parallax.image.feature.parallax.engine.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class ParallaxSurfaceView extends GLSurfaceView {
    public ParallaxSurfaceView(Context context) {
        super(context);
    }

    public ParallaxSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
