/*
 * Builds an adapter delegate for ticket rows that show the ticket number, event name, seat name
 * and a code image. The image comes from a local file when one is present, decoded on the calling
 * thread. Otherwise it is requested by URL through the given coil ImageLoader, with an app header
 * and crossfade. The pending request's Disposable is kept in the image view's tag so that a later
 * bind with a local file can cancel it before setting the bitmap.
 */
package app.ui.delegates

import coil.request.ImageRequest
import coil.request.Disposable
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.res.ResourceIdsSecondary
import app.ui.binding3.EventTicketItemBinding
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import common.mobileAppHeader
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ui.adapter2.DslListAdapterDelegate
import ticket.adapter.EventTicketItem
import coil.ImageLoader

object QrCodeDelegate {

    fun createQrCodeDelegate(
        imageLoader: ImageLoader
    ): AdapterDelegate<List<Any>> = DslListAdapterDelegate<EventTicketItem, Any>(
        EventTicketItem.layoutRes,
        { item, _, _ -> item is EventTicketItem },
        { bindQrCodeView(imageLoader, this) },
        QrCodeInflater
    )

    private fun bindQrCodeView(imageLoader: ImageLoader, holder: AdapterDelegateViewHolder<EventTicketItem>) {
        val binding = holder.itemView.bindView<EventTicketItemBinding>()

        holder.bind {
            renderQrCode(binding, holder, imageLoader, it)
        }
    }

    private fun renderQrCode(
        binding: EventTicketItemBinding,
        holder: AdapterDelegateViewHolder<EventTicketItem>,
        imageLoader: ImageLoader,
        it: List<*>
    ) {
        with(holder) {
            val ticketId = holder.context.getString(
                ResourceIdsSecondary.ticket_number,
                item.ticketId
            )
            binding.subtitleText.text = ticketId
            binding.titleText.text = item.eventName
            binding.valueText.text = item.seatName

            // A local file takes precedence over the URL. Any URL load left over from an earlier
            // bind of this recycled view is cancelled first, so it cannot overwrite the decoded
            // bitmap when it completes.
            if (item.barcodeFile !== null) {
                (binding.qrcode.tag as? Disposable)?.dispose()
                // decodeFile blocks the calling thread and returns null if the file cannot be
                // decoded, which leaves the image view empty.
                val barcodeFile =
                    BitmapFactory.decodeFile(item.barcodeFile!!.absolutePath)
                binding.qrcode.setImageBitmap(barcodeFile)
            } else {
                // No local file: load the code image from its URL
                val request = ImageRequest.Builder(binding.qrcode.context)
                    .data(item.barcodeUrl)
                    .target(binding.qrcode)
                    .apply {
                        // Every URL request carries the X-Mobile-App header from mobileAppHeader,
                        // and crossfade fades the loaded image in.
                        this.addHeader("X-Mobile-App", mobileAppHeader())
                        this.crossfade(true)
                    }
                // Storing the Disposable in the tag is what lets the file branch cancel this
                // request on a later bind.
                binding.qrcode.tag = imageLoader.enqueue(request.build())
            }
        }
    }

    private object QrCodeInflater : (ViewGroup, Int) -> View {
        override fun invoke(parent: ViewGroup, @LayoutRes layout: Int): View {
            return LayoutInflater.from(parent.context).inflate(layout, parent, false)
        }
    }
}
