/*
 * Writes the given Repository into a DownloadServicesWorker's repository field, replacing any
 * earlier value.
 */
package app.workers.injection;

import data.Repository;

import ru.ralvara.workmanager.DownloadServicesWorker;

public abstract class DownloadServicesWorkerInjector {
    public static void injectRepository(DownloadServicesWorker downloadServicesWorker, Repository repository) {
        downloadServicesWorker.repository = repository;
    }
}
