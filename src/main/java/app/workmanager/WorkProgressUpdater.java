package app.workmanager;

import androidx.work.impl.WorkDatabase;

import taskexecutor.TaskExecutor;
import work.Logger;
import work.ProgressUpdater;

/**
 * Keeps no state. The constructor stores neither of its arguments.
 */
public class WorkProgressUpdater implements ProgressUpdater {

    static {
        Logger.tagWithPrefix("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase,
                               TaskExecutor taskExecutor) {
    }
}
