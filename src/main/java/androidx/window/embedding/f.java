/*
 * Runnable that holds an int tag and two objects. Every run, whatever the tag, passes c as a
 * ButtonEffectItem to b's ProgressCallback.onProgress.
 */
package androidx.window.embedding;

import com.bralerix.tortaren.model.ButtonEffectItem;

import app.download.progress.ProgressCallback;

public final class f implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    @Override
    public final void run() {
        switch (a) {
            default:
                ((ProgressCallback) b).onProgress((ButtonEffectItem) c);
                return;
        }
    }

    public f(Object obj, Object obj2, int i) {
        a = i;
        b = obj;
        c = obj2;
    }
}
