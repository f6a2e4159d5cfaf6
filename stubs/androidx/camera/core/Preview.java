// Stand-in for CameraX (androidx.camera:camera-core) Preview: no camera device here, so no frame is ever produced.
package androidx.camera.core;

/** The preview use case: frames go to the surface provider it is given. */
public final class Preview extends UseCase {
    /** Gives the surface the preview draws into. */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
