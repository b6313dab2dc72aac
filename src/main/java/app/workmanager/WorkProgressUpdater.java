package app.workmanager;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;
import androidx.work.ProgressUpdater;

/**
 * Abstract WorkManager progress updater base; subclasses supply the progress update behavior.
 */
public abstract class WorkProgressUpdater implements ProgressUpdater {

    static {
        Logger.tagWithPrefix("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase,
                               TaskExecutor taskExecutor) {
    }
}
