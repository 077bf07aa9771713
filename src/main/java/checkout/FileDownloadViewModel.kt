package checkout

import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.format.cacheFileFor
import app.format.filesFileFor
import app.format.isUnauthorizedError
import ticket.adapter.BarcodeItem
import ui.base.BaseViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import java.io.File

/**
 * View model that provides the files of tickets and services, downloading the ones that are not stored yet
 */
class FileDownloadViewModel(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val globalErrorHandler: CoroutineExceptionHandler
) :
    BaseViewModel<FileDownloadViewModel.State, FileDownloadViewModel.FileDownloadWish, Nothing>() {
    /**
     * Items are BarcodeItem entries, a single ErrorItem, or a RetryItem placeholder while loading.
     */
    data class State(val items: List<Any> = listOf())
    sealed class FileDownloadWish {
        /**
         * Intent to load the files of a list of [TicketInHistoryDTO] and send the result as [FilesLoaded]
         * @param ticketFiles List of [TicketInHistoryDTO]
         */
        class DownloadTicketFiles(val ticketFiles: List<TicketInHistoryDTO>) : FileDownloadWish()

        /**
         * Intent to load the files of a list of [ServiceInHistoryDTO] and send the result as [FilesLoaded]
         * @param serviceFiles List of [ServiceInHistoryDTO]
         */
        class DownloadServiceFiles(val serviceFiles: List<ServiceInHistoryDTO>) : FileDownloadWish()

        /**
         * Intent carrying the loaded items
         */
        class FilesLoaded(val items: List<Any>) : FileDownloadWish()
    }

    /**
     * One handler is shared by both download launches.
     */
    private val fileErrorHandler = FileErrorHandler(this)

    override val mutableState = MutableStateFlow(State())

    /**
     * Downloads [url] into [file]; returns null when the download fails
     */
    fun downloadFile(file: File, url: String): File? {
        // A non-success response, a null body or any exception gives null, so one failed file
        // never aborts the whole batch.
        return try {
            val request = Request.Builder().get().url(url).build()
            okHttpClient.newCall(request).execute().use { response ->
                val body = response.body
                if (response.isSuccessful && body != null) {
                    val byteStream = body.byteStream()
                    // Writes straight into the target file through a 1024 * 1024 = 1,048,576 byte
                    // buffer.
                    try {
                        file.outputStream().use { outputStream ->
                            byteStream.copyTo(out = outputStream, bufferSize = 1024 * 1024)
                        }
                    } catch (e: Exception) {
                        file.delete()
                        throw e
                    }
                    file
                } else {
                    Logger.error("failed to load file ${response.message}")
                    null
                }
            }
        } catch (e: Exception) {
            Logger.error("failed to load file")
            null
        }
    }

    /**
     * Launches loading of the files of each [ServiceInHistoryDTO], reusing files that already exist
     * @param serviceFiles list of files packed to [ServiceInHistoryDTO]
     */
    fun downloadServiceFiles(serviceFiles: List<ServiceInHistoryDTO>) = viewModelScope.launch(
        fileErrorHandler + Dispatchers.IO
    ) {
        // These launches use Dispatchers.IO because execute() and the file copy block the thread.
        val files = mutableListOf<BarcodeItem>()
        // Items are added in service order, then link order. The index keeps files of the same
        // service apart, a null eventId becomes 0, and the item id is the link's hashCode, so
        // equal links share an id.
        serviceFiles.map { item ->
            item.links.mapIndexed { index, s ->
                val file = context.cacheFileFor(item.name, item.eventId ?: 0, item.orderId, index)
                if (file.exists()) {
                    files.add(BarcodeItem(s.hashCode(), file))
                } else {
                    files.add(BarcodeItem(s.hashCode(), downloadFile(file, s)))
                }
            }
        }

        // A single missing file replaces the whole result with an error item
        val result = mutableListOf<Any>()
        if (files.any { it.barcodeFile == null }) {
            result.add(ErrorItem(NullPointerException()))
        } else {
            result.addAll(files)
        }
        wishes.send(FileDownloadWish.FilesLoaded(result))
    }

    /**
     * Launches loading of the file of each [TicketInHistoryDTO], reusing files that already exist
     * @param ticketFiles list of files packed to [TicketInHistoryDTO]
     */
    fun downloadTicketFiles(ticketFiles: List<TicketInHistoryDTO>) = viewModelScope.launch(
        fileErrorHandler + Dispatchers.IO
    ) {
        // Each ticket gives one item keyed by its id. Unlike services, a failed download stays in
        // the list as an item whose barcodeFile is null.
        val files = ticketFiles.map {
                val file = context.filesFileFor(it.id)
                if (file.exists()) {
                    BarcodeItem(it.id, file)
                } else {
                    BarcodeItem(it.id, downloadFile(file, it.pdfLink))
                }
        }
        wishes.send(FileDownloadWish.FilesLoaded(files))
    }

    /**
     * Represents error handler specially for [FileDownloadViewModel] instance
     */
    private class FileErrorHandler(private val viewModel: FileDownloadViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Any uncaught failure replaces the whole result with a single ErrorItem. Unauthorized
         * errors are also passed to the global handler.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception.isUnauthorizedError()) {
                viewModel.globalErrorHandler.handleException(context, exception)
            }
            Logger.error(exception, "Error preparing files for viewing")
            viewModel.wishes.trySend(FileDownloadWish.FilesLoaded(listOf(ErrorItem(exception))))
        }
    }

    /**
     * Download wishes show a RetryItem placeholder at once. The launched job later sends
     * FilesLoaded, which replaces the whole list.
     */
    override fun handleWish(wish: FileDownloadWish): State {
        val currentState = mutableState.value
        return when (wish) {
            is FileDownloadWish.DownloadTicketFiles -> {
                downloadTicketFiles(wish.ticketFiles)
                currentState.copy(listOf(RetryItem()))
            }

            is FileDownloadWish.DownloadServiceFiles -> {
                downloadServiceFiles(wish.serviceFiles)
                currentState.copy(listOf(RetryItem()))
            }

            is FileDownloadWish.FilesLoaded -> currentState.copy(wish.items)
        }
    }
}
