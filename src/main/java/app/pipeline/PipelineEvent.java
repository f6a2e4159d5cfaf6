/*
 * Pooled handle for reading and writing a pipeline's parameter map. Each access is wrapped in the
 * tracker's begin and end calls when the pipeline has a tracker. Events come from EventPool.
 * recycle removes the event from the listener registry list kept under the pipeline's name, then
 * returns it to its pool, which clears its fields.
 */
package app.pipeline;

import java.util.List;

import app.listeners.ListenerRegistry;
import app.registry.ServiceManager;
import app.registry.ServiceType;

public final class PipelineEvent {
    public Pipeline pipeline;

    public String name;
    public EventPool pool;

    public final void recycle() {
        ListenerRegistry listenerRegistry = (ListenerRegistry) ServiceManager.getService(ServiceType.SERVICE_STATE);
        // Precondition: pipeline is still set, so recycle must run before the pool clears the
        // event.
        List list = (List) listenerRegistry.entriesByKey.get(this.pipeline.name);

        // Removes this event from the listeners stored under the pipeline's name, if any are
        // registered.
        if (list != null && list.size() != 0)
            list.remove(this);

        // Afterwards pipeline and name are null and obtain may hand this object out again, so
        // callers must drop their reference.
        this.pool.recycleEvent(this);
    }

    public PipelineEvent(String name, Pipeline pipeline, EventPool pool) {
        this.name = name;
        this.pipeline = pipeline;
        this.pool = pool;
    }

    /**
     * Reads only the fixed key "reset_size_pipeline", whatever the event's name.
     */
    public final Object getParam() {
        Pipeline pipeline = this.pipeline;
        // A recycled event has no pipeline and yields null.
        if (pipeline == null) {
            return null;
        }
        if (pipeline.getTracker() != null) {
            pipeline.getTracker().beginRead(this);
            Object retObj = pipeline.params.get("reset_size_pipeline");
            pipeline.getTracker().endRead(this);
            return retObj;
        } else {
            return pipeline.params.get("reset_size_pipeline");
        }
    }

    /**
     * Returns this so calls can be chained; on a recycled event the write is silently dropped.
     */
    public final PipelineEvent putParam(String key, Object value) {
        Pipeline pipeline = this.pipeline;
        if (pipeline == null)
            return this;

        if (pipeline.getTracker() != null) {
            pipeline.getTracker().beginWrite(this);
            pipeline.params.put(key, value);
            pipeline.getTracker().endWrite(this);
        } else pipeline.params.put(key, value);

        return this;
    }
}
