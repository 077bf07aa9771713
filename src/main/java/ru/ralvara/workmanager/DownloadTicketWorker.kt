package ru.ralvara.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.di.UiComponent
import app.format.toPdfFileName
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadTicketWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        UiComponent.holder.component.injectDownloadTicketWorker(this@DownloadTicketWorker)
        val ticketId = inputData.getInt(TICKET_ID_KEY, -1)
        val ticketLink = inputData.getString(TICKET_LINK_KEY) ?: return@withContext Result.failure()
        // The ticket viewer reads this same path, and DeleteTicketWorker removes it.
        val targetFile = File("${applicationContext.filesDir}/${ticketId.toString().toPdfFileName()}")
        if (targetFile.exists()) return@withContext Result.success()
        val request = Request.Builder()
            .get()
            .url(ticketLink)
            .build()
        val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
        response.use {
            val body = response.body
            if (response.isSuccessful && body != null) {
                val partFile = File("${targetFile.path}.part")
                partFile.outputStream().use { output -> body.byteStream().copyTo(output, 1024 * 1024) }
                if (partFile.renameTo(targetFile)) {
                    Result.success()
                } else {
                    partFile.delete()
                    Result.failure()
                }
            } else {
                Logger.info("failed to load file ${response.message}")
                Result.failure()
            }
        }
    }

    companion object {
        const val TICKET_ID_KEY = "ticket_id_key"
        const val TICKET_LINK_KEY = "ticket_link_key"
    }
}
