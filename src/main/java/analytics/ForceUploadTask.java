package analytics;

import android.content.Context;

import app.config.TaskExecutor;
import app.config.UploadTask;

public final class ForceUploadTask implements Runnable {
  public final AnalyticsService service;
  
  public ForceUploadTask(AnalyticsService service) {
    this.service = service;
  }
  
  @Override
  public final void run() {
    Context finalCtx = StatsManager.getInstance(this.service.context).context;
    TaskExecutor.executeConcurrent(new UploadTask(finalCtx, "force"));
  }
}
