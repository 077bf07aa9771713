package app.obtetec.inject;

import app.analytics.FlockApi;

import ru.ralvara.feature.obtetec.workers.EventVisitObtetecWorker;

/**
 * Static setter only; it overwrites obtetecService, which must stay public for this
 * cross-package write.
 */
public abstract class EventVisitObtetecWorkerInjector {
    public static void injectTracker(EventVisitObtetecWorker instance, FlockApi tracker) {

        instance.obtetecService = tracker;
    }
}
