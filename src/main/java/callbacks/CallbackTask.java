package callbacks;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import app.download.progress.ProgressCallback;

import keyboard.background.KeyboardBackgroundView;

/** Runnables with two captured values that the decompiler put into this package; the kind says whose. */
public final class CallbackTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public CallbackTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // the camera provider is ready: show the front camera in the keyboard background's preview
                KeyboardBackgroundView backgroundView = (KeyboardBackgroundView) target;
                try {
                    ProcessCameraProvider provider = ((ListenableFuture<ProcessCameraProvider>) value).get();
                    backgroundView.cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(backgroundView.cameraPreview.getSurfaceProvider());
                    backgroundView.preview = preview;
                    provider.unbindAll();
                    provider.bindToLifecycle(backgroundView, backgroundView.cameraSelector, preview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 5: {
                // a button effect's download failed or was paused: its progress stops showing
                ((ProgressCallback) target).onFinish();
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
