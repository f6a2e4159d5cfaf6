/*
 * Pool of up to ten reusable PipelineEvent objects built on the androidx SimplePool. Every path
 * into or out of the pool clears an event's pipeline and name, so a pooled event holds no
 * pipeline. obtain reuses a cleared event when one is free and otherwise creates a new one tied to
 * this pool.
 */
package app.pipeline;

import androidx.core.util.Pools;

public final class EventPool extends Pools.SimplePool {
    public final PipelineEvent obtain(String event, Pipeline pip) {
        PipelineEvent obj = (PipelineEvent) super.acquire();

        // super.acquire skips this class's acquire override, so the clearing has to be done here.
        if (obj != null) {
            obj.pipeline = null;
            obj.name = null;
        }

        // An empty pool makes a new event whose pool field points back here, so recycle can return
        // it.
        if (obj == null)
            obj = new PipelineEvent(event, pip, this);
        else {
            obj.pipeline = pip;
            obj.name = event;
        }

        return obj;
    }

    public EventPool() {
        // Capacity is ten; extra released events are not kept.
        super(10);
    }

    @Override
    public final Object acquire() {
        PipelineEvent obj = (PipelineEvent) super.acquire();
        if (obj != null) {
            obj.pipeline = null;
            obj.name = null;
        }

        return obj;
    }

    /**
     * Called by PipelineEvent.recycle; does the same clearing as release.
     */
    public final boolean recycleEvent(PipelineEvent e) {
        e.pipeline = null;
        e.name = null;
        // SimplePool returns false when all ten slots are full, leaving the event to the garbage
        // collector, and throws if the same event is released twice.
        return super.release(e);
    }

    @Override
    public final boolean release(Object instance) {
        PipelineEvent e = (PipelineEvent) instance;
        e.pipeline = null;
        e.name = null;
        return super.release(e);
    }
}
