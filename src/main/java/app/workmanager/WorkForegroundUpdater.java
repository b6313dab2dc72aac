package app.workmanager;

import androidx.work.impl.WorkDatabase;

import foreground.ForegroundProcessor;
import taskexecutor.TaskExecutor;
import work.ForegroundUpdater;
import work.Logger;
import workspec.WorkSpecDao;

/**
 * Keeps the collaborators for foreground updates. The WorkSpecDao is read from the database once,
 * at construction.
 */
public class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }
    public final ForegroundProcessor foregroundProcessor;
    public final TaskExecutor taskExecutor;
    public final WorkSpecDao workSpecDao;

    public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundProcessor foregroundProcessor, TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.r();
    }
}
