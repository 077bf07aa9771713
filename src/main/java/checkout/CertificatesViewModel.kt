/*
 * Drives a certificate list screen: it loads the profile's certificates, saves a printed
 * certificate as a PDF in Downloads, and accepts or cancels sent certificates. Callers and the
 * coroutines here both send Wish values through wish(). reduce maps each Wish to a new State
 * copied from the current one, and some Wish values first launch a coroutine in viewModelScope.
 * Each coroutine reports its result as a further Wish, so state changes go through reduce. One-off
 * UI reactions (errors, done, close) are sent as Event values rather than stored in State.
 */
package checkout

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import apiresult.Result2
import certificates.CertificateAcceptorSource as AcceptCertificateUseCase
import app.certificates3.CertificateApi
import app.certificates3.CertificateCancelApi
import app.certificates2.PresaleCertificateSource as GetProfileCertificatesUseCase
import app.feed.items.MyCertificateItem as CertificateItem
import app.feed.items.toCertificateItem
import app.feed.items.EmptyStateItem
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import app.format.CommonUtils
import app.format.UiText
import app.format.toUiTextList
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.ApiException
import ui.base.BaseViewModel
import ui.base.sendWish as wish
import java.io.IOException

class CertificatesViewModel(
    private val context: Context,
    private val getProfileCertificatesUseCase: GetProfileCertificatesUseCase,
    private val acceptCertificateUseCase: AcceptCertificateUseCase,
    private val cancelSendCertificateUseCase: CertificateCancelApi,
    private val printCertificateUseCase: CertificateApi
) : BaseViewModel<CertificatesViewModel.State, CertificatesViewModel.Wish, CertificatesViewModel.Event>() {

    /**
     * Starts with an empty item list, loading off and no error.
     */
    override val state = MutableStateFlow(State())

    /**
     * Returns the current snapshot that reduce copies to build the next state.
     */
    private fun state(): State = state.value

    private fun loadCertificates() {
        viewModelScope.launch {
            val result = getProfileCertificatesUseCase.fetchCertificateIxbeRia()
            when (result) {
                is Result2.Success -> {
                    // An empty result becomes a single EmptyStateItem, so the list always gets at
                    // least one entry on success.
                    if (result.value.isNotEmpty()) {
                        val certificates = result.value.map { it.toCertificateItem() }
                        this@CertificatesViewModel.wish(Wish.LoadedItems(certificates))
                    } else {
                        this@CertificatesViewModel.wish(Wish.LoadedItems(listOf(EmptyStateItem())))
                    }
                }
                else -> Unit
            }

            // Failures are handled in a second pass; any Result2 variant other than Success or
            // Failure is ignored by both passes.
            when (result) {
                is Result2.Failure -> this@CertificatesViewModel.wish(Wish.Failure(result.error.cause))
                else -> Unit
            }
        }
    }

    fun printCertificate(id: Int) {
        viewModelScope.launch {
            val result = printCertificateUseCase.printCertificate(id)
            when (result) {
                is Result2.Success -> {
                    val name = result.value.first
                    val pdf = result.value.second
                    // saveCertificateFile returns null when the file was written, otherwise a
                    // message; a message becomes an item error, and null removes the certificate
                    // from the list.
                    saveCertificateFile(name, pdf)?.let {
                        this@CertificatesViewModel.wish(Wish.ItemErrors(id, listOf(UiText.PlainText(it))))
                    } ?: this@CertificatesViewModel.wish(Wish.Remove(id))

                }

                else -> Unit
            }

            when (result) {
                is Result2.Failure -> {
                    val throwable = result.error.cause
                    Logger.logThrowable(throwable)
                    // Checks run in order: an unreachable network wins over an HTTP error, then an
                    // ApiException supplies its own message, and anything else gets the generic
                    // text.
                    val errorMessage = when {
                        CommonUtils.isNetworkUnreachable(throwable) -> {
                            context.getString(R.string.error_no_network)
                        }

                        CommonUtils.isHttpException(throwable) -> {
                            context.getString(R.string.error_server_unavailable)
                        }

                        throwable is ApiException -> {
                            throwable.message
                        }

                        else -> {
                            context.getString(R.string.error_something_wrong)
                        }
                    }
                    this@CertificatesViewModel.wish(Wish.ItemErrors(id, listOf(UiText.PlainText(errorMessage))))
                }

                else -> Unit
            }
        }
    }

    /**
     * On success it sends LoadCertificates, which reduce turns into a Close event rather than a
     * reload.
     */
    fun acceptCertificate(id: Int) {
        viewModelScope.launch {
            when (val result = acceptCertificateUseCase.acceptCertificate(id)) {
                is Result2.Success -> {
                    this@CertificatesViewModel.wish(Wish.LoadCertificates)
                }

                is Result2.Failure -> {
                    // listOfNotNull drops a null exception message, so the error list can be
                    // empty.
                    this@CertificatesViewModel.wish(Wish.GlobalErrors(listOfNotNull(result.error.cause.message)))
                }

                else -> Unit
            }
        }
    }

    fun cancelSendCertificate(id: Int) {
        viewModelScope.launch {
            when (val result = cancelSendCertificateUseCase.cancelCertificate(id)) {
                is Result2.Success -> {
                    this@CertificatesViewModel.wish(Wish.LoadCertificates)
                }

                is Result2.Failure -> {
                    this@CertificatesViewModel.wish(Wish.GlobalErrors(listOfNotNull(result.error.cause.message)))
                }

                else -> Unit
            }
        }
    }

    /**
     * Runs on the IO dispatcher and returns null on success or a user-facing error string on
     * failure; it never throws IOException or SecurityException to the caller.
     */
    private suspend fun saveCertificateFile(fileName: String, bytes: ByteArray): String? {
        return withContext(Dispatchers.IO) {
            // The entry stays pending until the bytes are written
            val contentValues = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
                put(MediaStore.Downloads.IS_PENDING, 1)
            }

            val resolver = context.contentResolver
            // insert may return null; the elvis branch below then returns the generic error
            // without writing anything.
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)

            try {
                uri?.let {
                    // use closes the stream after writing; a null stream throws so the catch below
                    // deletes the empty entry.
                    resolver.openOutputStream(uri)?.use {
                        it.write(bytes)
                    } ?: throw IOException("No output stream for download entry")

                    // Clearing first makes the update change only IS_PENDING, which publishes the
                    // finished file.
                    contentValues.clear()
                    contentValues.put(MediaStore.Downloads.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                    return@withContext null
                } ?: return@withContext context.getString(R.string.error_something_wrong)
            } catch (e: IOException) {
                Logger.logWithMessage(e, "Error download certificate")
                // Removes the partly written or empty entry so no broken download is left behind.
                uri?.let { resolver.delete(it, null, null) }
                return@withContext context.getString(R.string.error_something_wrong)
            } catch (e: SecurityException) {
                Logger.logWithMessage(e, "Error download certificate")
                uri?.let { resolver.delete(it, null, null) }
                return@withContext context.getString(R.string.error_something_wrong)
            }
        }
    }

    /**
     * Wishes that start work launch their coroutine first, then return a state with loading set;
     * the coroutine's later Wish clears it.
     */
    override fun reduce(wish: Wish): State = when (wish) {
        is Wish.Load -> {
            loadCertificates()
            // Shows a RetryItem placeholder while loading and clears any earlier error.
            state().copy(items = listOf(RetryItem()), error = null)
        }

        is Wish.PrintCertificate -> {
            printCertificate(wish.id)
            state().copy(loading = true)
        }

        is Wish.AcceptCertificate -> {
            acceptCertificate(wish.id)
            state().copy(loading = true)
        }

        is Wish.LoadedItems -> state().copy(items = wish.items)
        is Wish.ItemErrors -> state().copy(loading = false).also { sendEvent(Event.ShowErrors(wish.errors)) }
        is Wish.Remove -> {
            // Keeps only CertificateItem entries without the removed id: items with ids 1 and 2,
            // removing 1, leaves the item with id 2; removing the last one yields a single
            // EmptyStateItem.
            val items = state().items.filterIsInstance<CertificateItem>().filter { it.id != wish.id }
                .takeIf { it.isNotEmpty() } ?: listOf(EmptyStateItem())

            state().copy(items = items, loading = false).also { sendEvent(Event.Done) }
        }

        is Wish.CancelSend -> {
            cancelSendCertificate(wish.id)
            state().copy(loading = true)
        }

        is Wish.GlobalErrors -> {
            state().copy(loading = false).also { sendEvent(Event.ShowErrors(wish.errors.toUiTextList())) }
        }

        is Wish.LoadCertificates -> state().copy(loading = false).also { sendEvent(Event.Close) }
        is Wish.Failure -> state().copy(items = listOf(ErrorItem(wish.throwable)), error = wish.throwable)
    }

    /**
     * items mixes certificate rows with placeholder entries, which is why its type is List<Any>.
     */
    data class State(
        val items: List<Any> = emptyList(),
        val loading: Boolean = false,
        val error: Throwable? = null
    )

    /**
     * Events carry reactions that should happen once, separate from the retained State.
     */
    sealed class Event {
        class ShowErrors(val errors: List<Any>) : Event()
        object Done : Event()
        object Close : Event()
    }

    /**
     * Some wishes come from the UI (Load, PrintCertificate, AcceptCertificate, CancelSend); the
     * others are results that the coroutines in this class send back.
     */
    sealed class Wish {
        object Load : Wish()
        object LoadCertificates : Wish()
        class PrintCertificate(val id: Int) : Wish()
        class AcceptCertificate(val id: Int) : Wish()
        class CancelSend(val id: Int) : Wish()
        class Remove(val id: Int) : Wish()
        class ItemErrors(val id: Int, val errors: List<Any>) : Wish()
        class GlobalErrors(val errors: List<String>) : Wish()
        class LoadedItems(val items: List<Any>) : Wish()
        class Failure(val throwable: Throwable) : Wish()
    }
}
