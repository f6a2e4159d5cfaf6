/*
 * Loads the given contents into a HinglishModel on whatever thread runs it, then signals that
 * loading has finished. Loading and recording loadedContents happen only when the model's handle
 * is positive. The latch countdown and the done flag are set after the handle check whatever its
 * result.
 */
package app.ime;

import android.util.SparseArray;

import com.android.inputmethod.latin.HinglishModel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HinglishLoadTask implements Runnable {
    public final String contents;
    public final SparseArray array;
    public final HinglishModel model;
    public final int[] codes;
    public final AtomicBoolean done;

    public HinglishLoadTask(HinglishModel model, SparseArray array, String contents, int[] codes, AtomicBoolean done) {
        this.model = model;
        this.array = array;
        this.contents = contents;
        this.codes = codes;
        this.done = done;
    }

    @Override
    public void run() {
        System.currentTimeMillis();
        
        // A handle of zero or less skips loading, so loadedContents keeps its earlier value.
        if (model.handle > 0L) {
            HinglishModel.loadContents(model, array, contents, codes);
            model.loadedContents = contents;
        }
        
        // Released even when nothing was loaded, so a thread waiting on loadLatch still wakes up
        // when the handle is not positive.
        model.loadLatch.countDown();
        done.set(true);
    }
}
