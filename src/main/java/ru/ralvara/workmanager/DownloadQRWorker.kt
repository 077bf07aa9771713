/*
 * Downloads the QR images for one ticket into app-private storage, one file per link, on the IO
 * dispatcher. The OkHttp client is field-injected first. Each link is then fetched through the
 * Firebase performance wrapper and streamed into a folder named by the order id. Existing files
 * are skipped, so a rerun fetches only what is missing, and the first unsuccessful response ends
 * the run with failure.
 */
package ru.ralvara.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import common.DeviceInfo
import app.di.UiComponent
import app.format.toPngFileName
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadQRWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        UiComponent.holder.component.injectDownloadQRWorker(this@DownloadQRWorker)
        val orderId = inputData.getInt(ORDER_ID_KEY, -1)
        val ticketId = inputData.getInt(TICKET_ID_KEY, -1)
        val qrLinks = inputData.getStringArray(QR_LINK_KEY) ?: return@withContext Result.failure()
        for ((id, qrLink) in qrLinks.withIndex()) {
            // For ticket 7 and link index 2, the base name is "72", placed under the folder named
            // after the order id.
            val targetFile = File("${applicationContext.filesDir}/$orderId/${"$ticketId$id".toPngFileName()}")
            // The order folder is created before the existence check so that the later write has a
            // parent directory.
            targetFile.parentFile?.mkdirs()
            if (targetFile.exists()) continue
            val request = Request.Builder()
                .get()
                .url(qrLink)
                .addHeader("X-Mobile-App", DeviceInfo.mobileAppHeader())
                .build()
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            response.use {
                val body = response.body
                if (response.isSuccessful && body != null) {
                    val inputStream: InputStream = body.byteStream()
                    try {
                        targetFile.outputStream().use { output -> inputStream.copyTo(output, 1024 * 1024) }
                    } catch (e: Exception) {
                        // Removing the partial file stops the exists check on a later run from
                        // treating it as downloaded.
                        targetFile.delete()
                        throw e
                    }
                } else {
                    Logger.info("failed to load file ${response.message}")
                    // Files already saved for earlier links are kept.
                    return@withContext Result.failure()
                }
            }
        }
        Result.success()
    }

    companion object {
        const val ORDER_ID_KEY = "order_id_key"
        const val TICKET_ID_KEY = "ticket_id_key"
        const val QR_LINK_KEY = "qr_link_key"
    }
}
