/*
 * Downloads the PDF documents of one service into the cache directory, one file per link, on the
 * IO dispatcher. After field-injecting the OkHttp client, it fetches each link in order through
 * the Firebase performance wrapper and streams the body to disk. DeleteServicesWorker rebuilds the
 * same paths to remove these files, so the keys and naming here must stay in step with it.
 */
package ru.ralvara.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.di.UiComponent
import app.format.toPdfFileName
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadServicesWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        UiComponent.holder.component.injectDownloadServicesWorker(this@DownloadServicesWorker)
        val serviceName = inputData.getString(SERVICE_NAME_KEY)
        val serviceLinks = inputData.getStringArray(SERVICE_LINKS_KEY) ?: return@withContext Result.failure()
        val eventId = inputData.getInt(SERVICE_EVENT_ID_KEY, 0)
        val ticketId = inputData.getInt(SERVICE_TICKET_ID_KEY, 0)
        val cacheDir = applicationContext.cacheDir
        for ((id, link) in serviceLinks.withIndex()) {
            val fileName = serviceName.toString().toPdfFileName()
            // With event 5, ticket 9 and link index 1, the file is the PDF name followed by
            // _5_9_1. Missing ids default to 0.
            val targetFile = File("$cacheDir/${fileName}_${eventId}_${ticketId}_$id")
            // Existing files are skipped, so a retry resumes where the last run stopped.
            if (targetFile.exists()) continue
            val request = Request.Builder()
                .get()
                .url(link)
                .build()
            // use closes the response, and its body stream with it, on normal exit, on the early
            // failure return and on an exception.
            FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).use { response ->
                val body = response.body
                if (response.isSuccessful && body != null) {
                    val inputStream: InputStream = body.byteStream()
                    try {
                        targetFile.outputStream().use { output -> inputStream.copyTo(output, 1024 * 1024) }
                    } catch (e: Exception) {
                        // Deleting the partial file keeps the skip check above from accepting it.
                        // The exception is then rethrown to end the work.
                        targetFile.delete()
                        throw e
                    }
                } else {
                    Logger.info("failed to load file ${response.message}")
                    return@withContext Result.failure()
                }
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
