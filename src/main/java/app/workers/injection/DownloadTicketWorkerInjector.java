/*
 * Writes the given Repository into a DownloadTicketWorker's repository field, replacing any
 * earlier value.
 */
package app.workers.injection;

import data.Repository;

import ru.ralvara.workmanager.DownloadTicketWorker;

public abstract class DownloadTicketWorkerInjector {
    public static void injectRepository(DownloadTicketWorker downloadTicketWorker, Repository repository) {
        downloadTicketWorker.repository = repository;
    }
}
