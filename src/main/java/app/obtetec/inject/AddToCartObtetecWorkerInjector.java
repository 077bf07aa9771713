package app.obtetec.inject;

import app.analytics.FlockApi;

import ru.ralvara.feature.obtetec.workers.AddToCartObtetecWorker;

/**
 * Only static setters; each overwrites the worker's obtetecService, which must stay public
 * because this class is in another package.
 */
public abstract class AddToCartObtetecWorkerInjector {
    public static void injectTracker(AddToCartObtetecWorker instance, FlockApi tracker) {

        instance.obtetecService = tracker;
    }
}
