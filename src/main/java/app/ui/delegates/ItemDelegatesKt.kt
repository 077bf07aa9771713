/*
 * Provides adapter delegate factories for several row types in a List<Any>: HTML-parsed text,
 * plain label text, a clickable placeholder, an editable ticket counter, and raw HTML in a
 * WebView. Each factory pairs an `is` check with a setup block and an inflater object. The ticket
 * delegate keeps coroutine jobs for each holder that collect keyboard and focus events in the
 * caller's scope. It reports count changes through callbacks rather than changing the item, so the
 * shown value updates only when the caller rebinds with a new currentCount.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.format.CommonUtils
import app.format.DateTimeFormats
import app.ui.binding3.SearchBarBinding2
import app.ui.binding3.SingleTextBinding2
import app.ui.binding3.TextPairBinding
import app.ui.binding3.WebViewBinding
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ui.adapter2.DslListAdapterDelegate
import ui.adapter2.DslViewBindingListAdapterDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import list.items.CertificateAmountNominalItem
import list.items.HtmlTextItem
import list.items.PlaceholderItem
import list.items.TextBlockItem
import list.items.TextItem
import reactivecircus.flowbinding.android.view.focusChanges
import reactivecircus.flowbinding.android.widget.editorActionEvents

fun createCertificateTextItemDelegate(): AdapterDelegate<List<Any>> {
    return DslListAdapterDelegate<TextItem, Any>(
        TextItem.viewType,
        { item, _, _ -> item is TextItem },
        {
            // The binding is created once per holder and reused by every later bind call.
            val bindHolder = bindView(SingleTextBinding2::class, itemView)
            bind {
                // The item text is parsed as HTML into styled spans before display, unlike the
                // label delegate, which shows text as given.
                bindHolder.title.text = CommonUtils.htmlToSpanned(item.text)
            }
        },
        TextItemInflater
    )
}

fun createCertificateLabelItemDelegate(): AdapterDelegate<List<Any>> {
    return DslListAdapterDelegate<TextBlockItem, Any>(
        TextBlockItem.viewType,
        { item, _, _ -> item is TextBlockItem },
        {
            val bindHolder = bindView(TextPairBinding::class, itemView)
            bind {
                bindHolder.title.text = item.text
            }
        },
        LabelItemInflater
    )
}

fun createClickableItemDelegate(onClickCallback: () -> Unit): AdapterDelegate<List<Any>> {
    return DslListAdapterDelegate<PlaceholderItem, Any>(
        PlaceholderItem.viewType,
        { item, _, _ -> item is PlaceholderItem },
        {
            // The listener ignores which placeholder was tapped, so every row calls the same
            // callback.
            itemView.setOnClickListener {
                onClickCallback()
            }
        },
        ClickableItemInflater
    )
}

fun createTicketDelegate(
    updateCounter: (Int, Int, Boolean, Boolean) -> Unit,
    setCertificateCounter: (Int, Int, Boolean, Int) -> Unit,
    hideKeyboardAndClearFocusCallback: () -> Unit,
    lifecycleScope: CoroutineScope
): AdapterDelegate<List<Any>> {
    // Blank input counts as 0, so "" gives 0 and "12" gives 12. Any other non-numeric text makes
    // toInt throw.
    fun String.toTicketCount() = if (isBlank()) 0 else toInt()

    return DslViewBindingListAdapterDelegate<CertificateAmountNominalItem, Any, SearchBarBinding2>(
        ::inflateTicketBinding,
        { item, _, _ -> item is CertificateAmountNominalItem },
        {
            // Holds this holder's flow collectors so the next full bind and onViewRecycled can
            // cancel them.
            val jobs = mutableListOf<Job>()
            bind { payloads: List<Any> ->
                // Listeners and flows are attached only on a full bind; payload binds just refresh the count
                if (payloads.isEmpty()) {
                    // Without this, each full bind would add another collector, and one keyboard
                    // or focus event would fire the callbacks once per earlier bind.
                    jobs.forEach { it.cancel() }
                    jobs.clear()
                    binding.hintText.text = DateTimeFormats.currencyFormat.format(item.nominal)
                    // Both buttons read the typed text at tap time rather than item.currentCount,
                    // so an unsaved edit is included. They differ only in the third argument,
                    // which is false here and true for clearButton.
                    binding.backButton.setOnClickListener {
                        updateCounter(
                            item.nominal,
                            binding.searchInput.text.toString().toTicketCount(),
                            false,
                            item.isCustom,
                        )
                    }

                    binding.clearButton.setOnClickListener {
                        updateCounter(
                            item.nominal,
                            binding.searchInput.text.toString().toTicketCount(),
                            true,
                            item.isCustom,
                        )
                    }

                    // Collected in lifecycleScope and cancelled on the next full bind or when
                    // the holder is recycled.
                    jobs += binding.searchInput.editorActionEvents { it.actionId == EditorInfo.IME_ACTION_DONE }
                        .onEach { hideKeyboardAndClearFocusCallback() }
                        .launchIn(lifecycleScope)

                    val editText = binding.searchInput
                    jobs += binding.searchInput.focusChanges()
                        .skipInitialValue()
                        .onEach { focused ->
                            if (focused) {
                                // On gaining focus, a lone "0" is cleared so typing starts empty.
                                // On losing focus, blank text is restored to "0" before the count
                                // and the previous item.currentCount go to setCertificateCounter.
                                if (editText.text.toString() == "0") {
                                    editText.text.clear()
                                }
                            } else {
                                if (editText.text.isBlank()) editText.setText("0")
                                setCertificateCounter(
                                    item.nominal,
                                    editText.text.toString().toTicketCount(),
                                    item.isCustom,
                                    item.currentCount,
                                )
                            }
                        }
                        .launchIn(lifecycleScope)
                }

                binding.searchInput.setText(item.currentCount.toString())
                // Back is enabled above 0 and clear below 9999. For example, a count of 0 disables
                // back, 9999 disables clear, and 5 enables both.
                binding.backButton.isEnabled = binding.searchInput.text.toString().toInt() > 0
                binding.clearButton.isEnabled = binding.searchInput.text.toString().toInt() < 9999
            }

            onViewRecycled {
                jobs.forEach { it.cancel() }
                jobs.clear()
                // Also hides the keyboard in case this row's field had focus when it left the
                // screen.
                hideKeyboardAndClearFocusCallback()
            }
        },
        ItemInflaterFactory
    )
}

fun inflateTicketBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
    SearchBarBinding2.inflate(layoutInflater, parent, false)

fun createHtmlItemDelegate(): AdapterDelegate<List<Any>> {
    return DslListAdapterDelegate<HtmlTextItem, Any>(
        HtmlTextItem.viewType,
        { item, _, _ -> item is HtmlTextItem },
        {
            val bindHolder = bindView(WebViewBinding::class, itemView)
            bind {
                // With encoding "base64", WebView decodes item.htmlText as base64 before rendering
                // it as UTF-8 HTML, so the item must hold encoded content.
                bindHolder.webView.loadData(item.htmlText, "text/html; charset=utf-8", "base64")
            }
        },
        HtmlItemInflater
    )
}
