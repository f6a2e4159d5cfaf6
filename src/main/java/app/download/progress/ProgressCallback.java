/*
 * No-op start, finish and progress hooks that download listeners override as needed.
 */
package app.download.progress;

public abstract class ProgressCallback {
    public void onStart() {
    }

    public void onFinish() {
    }

    public void onProgress(Object progress) {
    }
}
