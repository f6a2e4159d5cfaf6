// Stand-in for CameraX (androidx.camera:camera-core) UseCase: no camera device here.
package androidx.camera.core;

/** A use of the camera (a preview) that is bound to a lifecycle. */
public abstract class UseCase {
}
