/*
 * Entry point for submitting work requests. The static initialize and getInstance delegate to
 * WorkManagerImpl. The single-request enqueue wraps its argument in a one-element list and
 * forwards it to the list form that subclasses implement.
 */
package work;

import android.content.Context;

import androidx.work.Configuration;

import java.util.Collections;
import java.util.List;

import impl.WorkManagerImpl;

public abstract class WorkManager {
    public static void initialize(Context context, Configuration configuration) {
        WorkManagerImpl.initialize(context, configuration);
    }

    public static WorkManager getInstance(Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    public abstract Operation enqueue(List<? extends WorkRequest> requests);

    public final Operation enqueue(WorkRequest request) {
        return this.enqueue(Collections.singletonList(request));
    }

    protected WorkManager() {
    }
}
