/*
 * Builds an adapter delegate for barcode items that shows either the barcode file in a PDF view or
 * an error view with a retry action. Each bind sets one of the two views visible and the other
 * gone, so a recycled holder never keeps the previous item's state. The retry callback is passed
 * straight to the error view and is not called from here.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.ui.binding3.PdfScreenBinding
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ui.adapter2.DslListAdapterDelegate
import ticket.adapter.BarcodeItem

object RetryDelegate {

    fun createRetryDelegate(
        retryCallback: () -> Unit
    ): AdapterDelegate<List<Any>> = DslListAdapterDelegate<BarcodeItem, Any>(
        BarcodeItem.viewType,
        { item, _, _ -> item is BarcodeItem },
        { bindRetryView(retryCallback, this) },
        RetryInflater
    )

    private fun bindRetryView(retryCallback: () -> Unit, holder: AdapterDelegateViewHolder<BarcodeItem>) {
        val binding = holder.itemView.bindView<PdfScreenBinding>()

        holder.bind {
            renderRetry(binding, holder, retryCallback, it)
        }
    }

    private fun renderRetry(
        binding: PdfScreenBinding,
        holder: AdapterDelegateViewHolder<BarcodeItem>,
        retryCallback: () -> Unit,
        it: List<*>
    ) {
        // The file is copied into a local so the null check smart-casts it for fromFile.
        val item = holder.item
        val barcodeFile = item.barcodeFile
        if (barcodeFile != null) {
            val pdfRender = binding.pdfView

            // The PDF is rendered again on every bind, payload binds included, since the payload
            // list is not checked here.
            pdfRender.fromFile(barcodeFile).show()

            binding.pdfView.visibility = View.VISIBLE
            binding.errorView.visibility = View.GONE
        } else {
            // No file available: show the error state with a retry action
            binding.errorView.visibility = View.VISIBLE
            binding.pdfView.visibility = View.GONE

            // The error view gets a new NullPointerException as the error to show, along with
            // retryCallback.
            binding.errorView.showError(NullPointerException(), retryCallback)
        }
    }

    private object RetryInflater : (ViewGroup, Int) -> View {
        override fun invoke(parent: ViewGroup, @LayoutRes layout: Int): View {
            return LayoutInflater.from(parent.context).inflate(layout, parent, false)
        }
    }

}
