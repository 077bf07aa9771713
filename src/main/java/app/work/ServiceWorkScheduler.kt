/*
 * Turns service descriptions into WorkManager jobs. Each triple carries a service name, its links
 * and a pair of ids, packed into the worker's input data under fixed keys, the pair's first id
 * under the ticket key and its second under the event key. Downloads become independent unique
 * jobs that wait for a network connection. Deletes run one after another in a single shared chain.
 */
package app.work

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import logging.Logger
import ru.ralvara.workmanager.DeleteServicesWorker
import ru.ralvara.workmanager.DownloadServicesWorker

class ServiceWorkScheduler(
    private val workManager: WorkManager
) : ServiceScheduler {

    override fun enqueueDownloads(services: List<Triple<String, List<String>, Pair<Int, Int>>>) {
        services.forEach { service ->
            val input = workDataOf(
                "service_name_key" to service.first,
                "service_links_key" to (service.second).toTypedArray(),
                "service_ticket_id_key" to (service.third as Pair<*, *>).first,
                "service_event_id_key" to (service.third as Pair<*, *>).second
            )
            // For service "music" with pair (12, 34) this gives "music_12_34"; it serves as both
            // the tag and the unique-work name, so a repeat for the same service and ids is
            // matched.
            val workName = "${service.first}_${(service.third as Pair<*, *>).first}_${(service.third as Pair<*, *>).second}"

            val workRequest = OneTimeWorkRequestBuilder<DownloadServicesWorker>()
                .addTag(workName)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(input)
                .build()

            Logger.info("Enqueueing download worker for service ${service.first}")
            // KEEP leaves an already pending or running job with this name untouched and drops the
            // new request, so repeated calls do not restart a download.
            workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, workRequest)
        }
    }

    override fun enqueueDeletes(services: List<Triple<String, List<String>, Pair<Int, Int>>>) {
        val workRequests = services.map { service ->
            val input = workDataOf(
                "service_name_key" to service.first,
                "service_links_key" to (service.second).toTypedArray(),
                "service_ticket_id_key" to (service.third as Pair<*, *>).first,
                "service_event_id_key" to (service.third as Pair<*, *>).second
            )
            val workName = "${service.first}_${(service.third as Pair<*, *>).first}_${(service.third as Pair<*, *>).second}"

            Logger.info("Enqueueing delete worker for service ${service.first}")
            OneTimeWorkRequestBuilder<DeleteServicesWorker>()
                .addTag(workName)
                .setInputData(input)
                .build()
        }
        // APPEND_OR_REPLACE adds this batch after any unfinished "delete services" chain, so
        // neither batch is lost.
        if (workRequests.isEmpty()) return
        // Folds the remaining requests onto the chain started by the first one, so they run in
        // list order and each starts only after the previous one succeeds.
        workRequests.drop(1).fold(
            workManager.beginUniqueWork(
                "delete services",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequests.first()
            )
        ) { chain, request -> chain.then(request) }.enqueue()
    }
}
