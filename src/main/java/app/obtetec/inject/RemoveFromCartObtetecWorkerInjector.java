package app.obtetec.inject;

import app.analytics.FlockApi;

import ru.ralvara.feature.obtetec.workers.RemoveFromCartObtetecWorker;

/**
 * Static setter only; it overwrites obtetecService, which must stay public for this
 * cross-package write.
 */
public abstract class RemoveFromCartObtetecWorkerInjector {
    public static void injectTracker(RemoveFromCartObtetecWorker instance, FlockApi tracker) {

        instance.obtetecService = tracker;
    }
}
