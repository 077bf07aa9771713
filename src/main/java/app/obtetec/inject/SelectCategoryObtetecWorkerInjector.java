package app.obtetec.inject;

import app.analytics.FlockApi;

import ru.ralvara.feature.obtetec.workers.SelectCategoryObtetecWorker;

/**
 * Static setter only; it overwrites obtetecService, which must stay public for this
 * cross-package write.
 */
public abstract class SelectCategoryObtetecWorkerInjector {
    public static void injectTracker(SelectCategoryObtetecWorker instance, FlockApi tracker) {

        instance.obtetecService = tracker;
    }
}
