/*
 * Named holder of a mutable parameter map; subclasses supply an InputState tracker that
 * PipelineEvent uses to bracket reads and writes.
 */
package app.pipeline;

import java.util.HashMap;

import common.InputState;

public abstract class Pipeline {
    public HashMap params;
    public String name;

    public Pipeline(String name) {
        this.name = name;
        this.params = new HashMap();
    }

    public abstract InputState getTracker();
}
