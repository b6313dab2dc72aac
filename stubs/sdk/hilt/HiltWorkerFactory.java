// Stand-in for androidx.hilt.work's HiltWorkerFactory (androidx.hilt:hilt-work is not served here):
// a WorkerFactory that builds each worker through the creator mapped to its class name.
package hilt;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class HiltWorkerFactory extends WorkerFactory {
    private final Map<String, Provider<WorkerCreator>> creators;

    public HiltWorkerFactory(Map<String, Provider<WorkerCreator>> creators) {
        this.creators = creators;
    }

    @Override
    public ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters parameters) {
        Provider<WorkerCreator> creator = creators.get(workerClassName);
        return creator == null ? null : creator.get().create(context, parameters);
    }
}
