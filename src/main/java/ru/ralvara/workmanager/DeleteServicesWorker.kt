/*
 * Removes the cached PDF copies that DownloadServicesWorker wrote for one service. It rebuilds
 * each path from the same input keys and naming pattern, one per link index, and deletes the files
 * that exist. The two workers must therefore keep identical keys and paths.
 */
package ru.ralvara.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.format.toPdfFileName
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteServicesWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val cacheDir = applicationContext.cacheDir
        val serviceName = inputData.getString(SERVICE_NAME_KEY)
        val serviceLinks = inputData.getStringArray(SERVICE_LINKS_KEY) ?: return@withContext Result.failure()
        val eventId = inputData.getInt(SERVICE_EVENT_ID_KEY, 0)
        val ticketId = inputData.getInt(SERVICE_TICKET_ID_KEY, 0)

        for ((id, link) in serviceLinks.withIndex()) {
            // A missing name becomes the text null through toString, just as in the download
            // worker, so the paths still match.
            val fileName = serviceName.toString().toPdfFileName()
            val targetFile = File("$cacheDir/${fileName}_${eventId}_${ticketId}_$id")
            if (targetFile.exists()) {
                targetFile.delete()
            }
        }
        Result.success()
    }

    companion object {
        const val SERVICE_NAME_KEY = "service_name_key"
        const val SERVICE_LINKS_KEY = "service_links_key"
        const val SERVICE_EVENT_ID_KEY = "service_event_id_key"
        const val SERVICE_TICKET_ID_KEY = "service_ticket_id_key"
    }
}
