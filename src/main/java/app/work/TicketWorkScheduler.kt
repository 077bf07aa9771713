/*
 * Schedules ticket work with WorkManager: deleting tickets, downloading QR images for the tickets
 * of an order, and downloading ticket files. Deletions share one sequential chain named "delete".
 * Each download becomes its own unique job that needs a connected network and replaces any earlier
 * job of the same name.
 */
package app.work

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import logging.Logger
import ru.ralvara.workmanager.DeleteTicketWorker
import ru.ralvara.workmanager.DownloadQRWorker
import ru.ralvara.workmanager.DownloadTicketWorker

class TicketWorkScheduler(
    private val workManager: WorkManager
) : TicketScheduler {

    override fun enqueueDeleteTickets(tickets: List<Int>) {
        val requests = tickets.map { ticketId ->
            val input = workDataOf("ticket_id_key" to ticketId)
            OneTimeWorkRequestBuilder<DeleteTicketWorker>()
                .addTag(ticketId.toString())
                .setInputData(input)
                .build()
        }
        // APPEND_OR_REPLACE adds this batch after any unfinished "delete" chain, so tickets from
        // that earlier batch that have not yet run are still deleted.
        if (requests.isEmpty()) return
        // Chains the requests in list order; for tickets [5, 7] the chain deletes 5 and then 7.
        requests.drop(1).fold(
            workManager.beginUniqueWork(
                "delete", ExistingWorkPolicy.APPEND_OR_REPLACE, requests.first()
            )
        ) { chain, request -> chain.then(request) }.enqueue()
    }

    override fun enqueueDownloadQrs(orderId: Int, tickets: List<Pair<Int, List<String>>>) {
        tickets.forEach { ticket ->
            val input = workDataOf(
                "order_id_key" to orderId,
                "ticket_id_key" to ticket.first,
                "qr_link_key" to ticket.second.toTypedArray()
            )
            // Tagged by order id, so all QR jobs of one order share a tag.
            val workRequest = OneTimeWorkRequestBuilder<DownloadQRWorker>()
                .addTag(orderId.toString())
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(input)
                .build()

            Logger.info("Enqueueing download worker for QR $orderId")

            // The unique name embeds the list's text form, such as "QR42[a, b]". REPLACE therefore
            // cancels an earlier job only when both the order id and the link list match, and the
            // new request starts afresh.
            workManager.enqueueUniqueWork(
                "QR$orderId${ticket.second}", ExistingWorkPolicy.REPLACE, workRequest
            )
        }
    }

    override fun enqueueDownloadTickets(tickets: List<Pair<Int, String?>>) {
        tickets.forEach { ticket ->
            val input = workDataOf(
                "ticket_id_key" to ticket.first,
                "ticket_link_key" to ticket.second
            )
            // The tag is the bare ticket id, the same tag each delete request for that ticket
            // gets.
            val workRequest = OneTimeWorkRequestBuilder<DownloadTicketWorker>()
                .addTag(ticket.first.toString())
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(input)
                .build()

            Logger.info("Enqueueing download worker for ticket ${ticket.first}")

            // There is one job per ticket id, for example "ticket9" for ticket 9; enqueuing it
            // again cancels the pending or running job and starts afresh.
            workManager.enqueueUniqueWork(
                "ticket${ticket.first}", ExistingWorkPolicy.REPLACE, workRequest
            )
        }
    }
}
