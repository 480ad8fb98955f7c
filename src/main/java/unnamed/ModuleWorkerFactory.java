package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

/**
 * The app's WorkerFactory, given to WorkManager by App. A worker class it does not make itself is
 * left to WorkManager's default factory (null).
 */
public final class ModuleWorkerFactory extends WorkerFactory {
    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        return null;
    }
}
