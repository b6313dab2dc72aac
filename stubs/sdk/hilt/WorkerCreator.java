// Stand-in for androidx.hilt.work's WorkerAssistedFactory (androidx.hilt:hilt-work is not served
// here): builds one kind of worker.
package hilt;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerCreator {
    ListenableWorker create(Context context, WorkerParameters parameters);
}
