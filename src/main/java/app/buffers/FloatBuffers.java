/*
 * Holds two float arrays, input and output, each sized by BufferConfig.length.
 */
package app.buffers;

import config.BufferConfig;

public final class FloatBuffers {

    public float[] inputBuffer = new float[BufferConfig.length];
    public float[] outputBuffer = new float[BufferConfig.length];

}
