package androidx.camera.core;

import com.kika.modulesystem.workman.WorkMan;

/**
 * Decompiler lambda class (the obfuscator put it into this package). Kinds:
 * 0 ({@link #i}): the WorkMan end step of {@code CameraTaskUtils.runCameraTask()}: frees memory after an
 * OutOfMemoryError or when a list becomes idle, by running the garbage collector and pending finalizers.
 */
public final class b0_2 implements WorkMan.WorkSubmitCallback {

    public static final b0_2 i = new b0_2(0);

    public final int kind;

    public b0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void done(Object result) {
        Runtime.getRuntime().gc();
        System.runFinalization();
    }
}
