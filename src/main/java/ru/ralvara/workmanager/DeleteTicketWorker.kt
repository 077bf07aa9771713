/*
 * Deletes a single ticket PDF from app-private files storage. The file is named from the ticket id
 * alone, and the worker reports success whether or not the file was there.
 */
package ru.ralvara.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.format.toPdfFileName
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteTicketWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val filesDir = applicationContext.filesDir
        // Without a ticket id the default -1 is used, so the name is built from "-1" and only a
        // file with that name would be removed.
        val ticketId = inputData.getInt(TICKET_ID_KEY, -1)
        val fileName = ticketId.toString().toPdfFileName()
        val targetFile = File("$filesDir/$fileName")
        if (targetFile.exists()) {
            targetFile.delete()
        }
        Result.success()
    }

    companion object {
        const val TICKET_ID_KEY = "ticket_id_key"
    }
}
