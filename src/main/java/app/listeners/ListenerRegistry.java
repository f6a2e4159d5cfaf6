/*
 * Groups PipelineEvent objects by pipeline name, and every Pipeline created here shares one
 * InputState tracker. initialize must run before subscribe, because it creates the two maps and
 * the EventPool that subscribe reads. subscribe finds or creates the Pipeline for a name, takes an
 * event from the pool and appends it to that name's list in entriesByKey. Each tracker callback
 * (beginRead, beginWrite, endRead, endWrite) looks up the list for the event's pipeline and
 * removes entries whose name is empty. The lists therefore drop unnamed events whenever a pipeline
 * reports activity.
 */
package app.listeners;

import android.text.TextUtils;

import app.pipeline.EventPool;
import app.pipeline.Pipeline;
import app.pipeline.PipelineEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.InputState;

public final class ListenerRegistry implements StartupTask {

    /**
     * One Pipeline per pipeline name, filled lazily by subscribe so that repeated names reuse the
     * same Pipeline.
     */
    public HashMap handlersByKey;
    /**
     * Subscribed events per pipeline name. The tracker callbacks call size() on the looked-up
     * list, so a list must exist for any pipeline they receive.
     */
    public HashMap entriesByKey;
    public EventPool store;

    public ListenerRegistry() {
    }

    /**
     * The only tracker, returned by each Pipeline built in subscribe, so pruning reaches all
     * registered pipelines.
     */
    public InputState listener = new InputState() {
        @Override
        public final void beginRead(PipelineEvent event) {
            String pipelineName = event.pipeline.name;

            List<PipelineEvent> pipeEvents =
                    (List<PipelineEvent>) ListenerRegistry.this.entriesByKey.get(pipelineName);

            int numEntries = pipeEvents.size();

            // Removing at i shifts later entries left, so both i and the bound drop by one and the
            // same slot is checked again. For example, names ["", "", "a"] lose both blanks and
            // keep "a".
            for (int i = 0; i < numEntries; i++) {
                // TextUtils.isEmpty also treats a null name as empty, so null-named events are
                // removed as well.
                if (TextUtils.isEmpty((pipeEvents.get(i)).name)) {
                    pipeEvents.remove(i);
                    --i;
                    --numEntries;
                }
            }
        }

        @Override
        public final void beginWrite(PipelineEvent event) {
            String pipelineName = event.pipeline.name;
            List<PipelineEvent> pipeEvents =
                    (List<PipelineEvent>) ListenerRegistry.this.entriesByKey.get(pipelineName);

            int numEntries = pipeEvents.size();
            for (int i = 0; i < numEntries; i++) {
                PipelineEvent pipeEvent = pipeEvents.get(i);

                if (TextUtils.isEmpty(pipeEvent.name)) {
                    pipeEvents.remove(i);
                    --i;
                    --numEntries;
                }
            }
        }

        @Override
        public final void endRead(PipelineEvent event) {
            String pipeName = event.pipeline.name;
            List<PipelineEvent> pipeEvents =
                    (List<PipelineEvent>) ListenerRegistry.this.entriesByKey.get(pipeName);

            int numEntries = pipeEvents.size();

            for (int i = 0; i < numEntries; i++) {
                if (TextUtils.isEmpty((pipeEvents.get(i)).name)) {
                    pipeEvents.remove(i);
                    --i;
                    --numEntries;
                }
            }
        }

        @Override
        public final void endWrite(PipelineEvent event) {
            String pipelineName = event.pipeline.name;
            List<PipelineEvent> pipeEvents =
                    (List<PipelineEvent>) ListenerRegistry.this.entriesByKey.get(pipelineName);

            int numEntries = pipeEvents.size();
            for (int i = 0; i < numEntries; i++) {
                PipelineEvent pipeEvent = pipeEvents.get(i);
                if (TextUtils.isEmpty(pipeEvent.name)) {
                    pipeEvents.remove(i);
                    --i;
                    --numEntries;
                }
            }
        }

    };

    @Override
    public final void finish() {
    }

    @Override
    public final void initialize() {
        handlersByKey = new HashMap<String, Pipeline>();
        entriesByKey = new HashMap<String, List<PipelineEvent>>();
        store = new EventPool();
    }

    /**
     * 注册列表事件
     */
    public final PipelineEvent subscribe(String eventName, String pipelineName) {

        // The lookup by name keeps one Pipeline per name, and its getTracker returns the shared
        // listener.
        Pipeline pipeline = (Pipeline) handlersByKey.get(pipelineName);

        if (pipeline == null) {
            pipeline = new Pipeline(pipelineName) {
                @Override
                public final InputState getTracker() {
                    return listener;
                }
            };

            handlersByKey.put(pipelineName, pipeline);
        }

        PipelineEvent pipeEvent = store.obtain(eventName, pipeline);
        List<PipelineEvent> pipeEvents = (List<PipelineEvent>) entriesByKey.get(pipelineName);

        if (pipeEvents == null) {
            pipeEvents = new ArrayList<PipelineEvent>();
        }

        pipeEvents.add(pipeEvent);
        // On first use this stores the newly created list; for an existing list the put just
        // writes back the same list.
        entriesByKey.put(pipelineName, pipeEvents);
        return pipeEvent;

    }
}
