/*
 * Writes the given Repository directly into a DownloadQRWorker's repository field.
 */
package app.workers.injection;

import data.Repository;

import ru.ralvara.workmanager.DownloadQRWorker;

public abstract class DownloadQRWorkerInjector {
    public static void injectRepository(DownloadQRWorker downloadQRWorker, Repository repository) {
        downloadQRWorker.repository = repository;
    }
}
