// Stand-in for CameraX (androidx.camera:camera-core) CameraSelector: no camera device here.
package androidx.camera.core;

/** Chooses a camera by the way its lens faces. */
public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    public final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
