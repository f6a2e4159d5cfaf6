package common;

import app.pipeline.PipelineEvent;

public interface InputState {
    void beginRead(PipelineEvent event);

    void endRead(PipelineEvent event);

    void beginWrite(PipelineEvent event);

    void endWrite(PipelineEvent event);
}
