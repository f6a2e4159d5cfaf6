package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.kika.parallax.image.feature.parallax.model.Layer;
import com.kika.parallax.image.feature.parallax.model.Mask;
import com.kika.parallax.image.feature.parallax.model.Power;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;
import parallax.SensorState;

/**
 * Draws a parallax image: the background colour, then each layer's bitmap as a full-screen quad shifted by the
 * phone's tilt times the layer's power, cut by the layer's mask when it has one. Each frame first asks the sensor
 * loop (SensorState.callback) for the tilt, which arrives through SensorState.listener as {@link #offset}.
 */
public final class ParallaxGlRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER =
            "attribute vec2 aPos;\n"
            + "attribute vec2 aTex;\n"
            + "uniform vec2 uShift;\n"
            + "uniform vec2 uMaskShift;\n"
            + "varying vec2 vTex;\n"
            + "varying vec2 vMaskTex;\n"
            + "void main() {\n"
            + "  vTex = aTex - uShift;\n"
            + "  vMaskTex = aTex - uMaskShift;\n"
            + "  gl_Position = vec4(aPos, 0.0, 1.0);\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uLayer;\n"
            + "uniform sampler2D uMask;\n"
            + "uniform float uHasMask;\n"
            + "varying vec2 vTex;\n"
            + "varying vec2 vMaskTex;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(uLayer, vTex);\n"
            + "  float maskAlpha = mix(1.0, texture2D(uMask, vMaskTex).a, uHasMask);\n"
            + "  gl_FragColor = vec4(color.rgb, color.a * maskAlpha);\n"
            + "}\n";
    // x, y, u, v of a full-screen quad (triangle strip)
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f};

    public final Context context;
    public final SensorState callbacks;
    public final Map<Integer, Bitmap> layerBitmaps = new HashMap<>();
    public final Map<Integer, Bitmap> maskBitmaps = new HashMap<>();
    public volatile boolean texturesDirty;
    public float[] backgroundColor = {0f, 0f, 0f};
    public List<Layer> layers = new ArrayList<>();
    public int program;
    public float[] offset = {0f, 0f};

    private final Map<Integer, Integer> layerTextures = new HashMap<>();
    private final Map<Integer, Integer> maskTextures = new HashMap<>();
    private final FloatBuffer quad;

    public ParallaxGlRenderer(Context context, SensorState callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        this.quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        callbacks.listener = angles -> {
            offset = new float[]{angles[0], angles[1]};
            return Unit.INSTANCE;
        };
    }

    /** Deletes the layer and mask textures (they are uploaded again when the textures are dirty). */
    public final void releaseTextures() {
        int[] ids = new int[layerTextures.size() + maskTextures.size()];
        int i = 0;
        for (int id : layerTextures.values()) {
            ids[i++] = id;
        }
        for (int id : maskTextures.values()) {
            ids[i++] = id;
        }
        if (ids.length > 0) {
            GLES20.glDeleteTextures(ids.length, ids, 0);
        }
        layerTextures.clear();
        maskTextures.clear();
    }

    /** Forgets the image: no layers, no bitmaps, no tilt. */
    public final void resetState() {
        synchronized (layerBitmaps) {
            layerBitmaps.clear();
        }
        synchronized (maskBitmaps) {
            maskBitmaps.clear();
        }
        layers = new ArrayList<>();
        offset = new float[]{0f, 0f};
        texturesDirty = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // a new surface has no textures: upload what we have again
        layerTextures.clear();
        maskTextures.clear();
        texturesDirty = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (callbacks.callback != null) {
            callbacks.callback.invoke();
        }
        if (texturesDirty) {
            texturesDirty = false;
            releaseTextures();
            synchronized (layerBitmaps) {
                for (Map.Entry<Integer, Bitmap> entry : layerBitmaps.entrySet()) {
                    layerTextures.put(entry.getKey(), upload(entry.getValue()));
                }
            }
            synchronized (maskBitmaps) {
                for (Map.Entry<Integer, Bitmap> entry : maskBitmaps.entrySet()) {
                    maskTextures.put(entry.getKey(), upload(entry.getValue()));
                }
            }
        }
        GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uLayer"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uMask"), 1);
        float[] tilt = offset;
        for (Layer layer : layers) {
            Integer layerTexture = layerTextures.get(layer.getIndex());
            if (layerTexture == null) {
                continue;
            }
            Power power = layer.getPower();
            float shiftX = power == null ? 0f : tilt[0] * power.x;
            float shiftY = power == null ? 0f : tilt[1] * power.y;
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uShift"), shiftX, shiftY);
            Mask mask = layer.getMask();
            Integer maskTexture = maskTextures.get(layer.getIndex());
            Power maskPower = mask == null ? null : mask.getOffset();
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uMaskShift"),
                    maskPower == null ? shiftX : tilt[0] * maskPower.x, maskPower == null ? shiftY : tilt[1] * maskPower.y);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uHasMask"), maskTexture == null ? 0f : 1f);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layerTexture);
            if (maskTexture != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
            }
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static int upload(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return ids[0];
    }
}
