package app.obtetec.inject;

import app.analytics.FlockApi;

import ru.ralvara.feature.obtetec.workers.MadeOdredObtetecWorker;

/**
 * Static setter only; it overwrites obtetecService, which must stay public for this
 * cross-package write.
 */
public abstract class MadeOdredObtetecWorkerInjector {
    public static void injectTracker(MadeOdredObtetecWorker instance, FlockApi tracker) {

        instance.obtetecService = tracker;
    }
}
