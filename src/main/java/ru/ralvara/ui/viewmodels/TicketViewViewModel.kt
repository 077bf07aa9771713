package ru.ralvara.ui.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import app.format.toPdfFileName
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ticket.adapter.BarcodeItem
import ui.base.BaseViewModel

/**
 * Downloads the PDF files of an order's tickets or services into the cache (under the names the
 * download and delete workers use) and lists them as pager pages: a blank page while loading, one
 * page per file, or an error page.
 */
class TicketViewViewModel(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
) : BaseViewModel<TicketViewViewModel.State, TicketViewViewModel.FileDownloadWish, Unit>() {

    data class State(val items: List<Any> = emptyList())

    sealed class FileDownloadWish {
        class DownloadTicketFiles(val tickets: List<TicketInHistoryDTO>) : FileDownloadWish()
        class DownloadServiceFiles(val services: List<ServiceInHistoryDTO>) : FileDownloadWish()
        class Loaded(val items: List<Any>) : FileDownloadWish()
    }

    override val state = MutableStateFlow(State())

    override fun reduce(wish: FileDownloadWish): State = when (wish) {
        is FileDownloadWish.DownloadTicketFiles -> {
            load(wish.tickets.map { it.pdfLink to File(context.cacheDir, it.id.toString().toPdfFileName()) })
            State(listOf(RetryItem()))
        }
        is FileDownloadWish.DownloadServiceFiles -> {
            load(wish.services.flatMap { service ->
                service.links.mapIndexed { index, link ->
                    link to File(context.cacheDir, "${service.name.toPdfFileName()}_${service.eventId ?: 0}_${service.ticketId}_$index")
                }
            })
            State(listOf(RetryItem()))
        }
        is FileDownloadWish.Loaded -> State(wish.items)
    }

    private fun load(files: List<Pair<String, File>>) {
        viewModelScope.launch {
            val items = try {
                files.mapIndexed { index, (link, file) -> BarcodeItem(index, download(link, file)) }
            } catch (e: IOException) {
                listOf(ErrorItem(e))
            }
            stateChannel.send(FileDownloadWish.Loaded(items))
        }
    }

    /** A file already in the cache is used as it is. */
    private suspend fun download(link: String, file: File): File = withContext(Dispatchers.IO) {
        if (!file.exists()) {
            okHttpClient.newCall(Request.Builder().get().url(link).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw IOException("failed to load file ${response.message}")
                file.outputStream().use { body.byteStream().copyTo(it) }
            }
        }
        file
    }
}
