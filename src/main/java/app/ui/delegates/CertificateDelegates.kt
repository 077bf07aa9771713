/*
 * Builds two list adapter delegates: one renders certificate items into cards, the other sizes an
 * empty-state header. For certificates, holder creation reads gradient colours and stops from
 * resources, computes a background size once, wires five debounced buttons to the callback, and
 * registers a render step that runs on every bind. Rendering fills price, validity and backend
 * text, starts a background image load tracked per item view in a shared weak map, and switches
 * between a gift-status panel and the normal buttons depending on whether the item has a gift
 * recipient.
 */
package app.ui.delegates

import android.content.res.Configuration
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.feed.items.MyCertificateItem as CertificateItem
import app.feed.items.EmptyStateItem
import app.format.DateTimeFormats
import app.res.ColorRes
import app.res.DrawableRes
import app.res.GradientResources
import app.res.ResourceIdsSecondary
import app.res.Styles
import app.ui.binding3.CertificateItemBinding
import app.ui2.GradientTransform
import app.ui2.SizeTransform
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.ui2.setDebouncedClickListener as setDebouncedClick
import app.viewbinding.bindView
import java.time.LocalDateTime
import androidx.appcompat.view.ContextThemeWrapper
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import java.util.WeakHashMap
import coil.transform.Transformation
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import delegates.CertificateCallback

object CertificateDelegates {
    
    // The background request last started for each item view.
    private val backgroundRequests = WeakHashMap<View, Disposable>()

    /**
     * The item's view type id is what the inflater receives as its layout resource; the matcher
     * accepts any list entry of the certificate item type.
     */
    fun createCertificateDelegate(
        callback: CertificateCallback
    ): AdapterDelegate<List<Any>> {
        return adapterDelegate<CertificateItem, Any>(
            CertificateItem.viewTypeId,
            { item, _, _ -> item is CertificateItem },
            CertificateViewInflater::inflateView
        ) { bindCertificateItem(callback, this) }
    }
    
    /**
     * Runs once per created view holder, so the resource arrays, the size and the click listeners
     * are set up once and reused for every item the holder later shows.
     */
    private fun bindCertificateItem(
        callback: CertificateCallback,
        holder: AdapterDelegateViewHolder<CertificateItem>,
    ) {
        val binding = bindView(CertificateItemBinding::class, holder.itemView)

        
        // Each colour entry falls back to 0, and the typed array is recycled right after copying,
        // since it must not be read once recycled.
        val colors = holder.context.resources.obtainTypedArray(GradientResources.COLORS).let { ta ->
            IntArray(ta.length()) { i -> 
                ta.getColor(i, 0)
            }.also { ta.recycle() }
        }
        
        // Stops are read the same way, with 0f as the fallback.
        val stops = holder.context.resources.obtainTypedArray(GradientResources.STOPS).let { ta ->
            FloatArray(ta.length()) { i ->
                ta.getFloat(i, 0f)
            }.also { ta.recycle() }
        }
        
        // Width is the screen width less 16 dp on each side; with 1080 px at density 3 this is
        // 1080 − 96 = 984 px.
        val width = (holder.context.resources.displayMetrics.widthPixels - 2 * 16.dpIntToPxFloat()).toInt()
        // Height divides the width by 3.56 and subtracts 16 dp more: 984 / 3.56 ≈ 276.4, minus 48
        // gives 228.4, truncated to 228 px.
        val height = (width / 3.56 - 16.dpIntToPxFloat()).toInt()

        // Listeners read holder.item only when clicked, so they act on the item the holder shows at
        // that moment.
        binding.changeTemplate.setDebouncedClick { onChangeTemplateClick(callback, holder, it) }
        binding.sendCertificate.setDebouncedClick { onSendClick(callback, holder, it) }
        binding.downloadCertificate.setDebouncedClick { onDownloadClick(callback, holder, it) }
        binding.cancelSend.setDebouncedClick { onCancelClick(callback, holder, it) }
        binding.acceptCertificate.setDebouncedClick { onAcceptClick(callback, holder, it) }
        
        holder.bind {
            // Taken on each render, so expiry is checked against the time of that render.
            val now = LocalDateTime.now()
            renderCertificate(binding, holder, width, height, colors, stops, now, it)
        }
    }
    
    private fun renderCertificate(
        binding: CertificateItemBinding,
        holder: AdapterDelegateViewHolder<CertificateItem>,
        width: Int,
        height: Int,
        colors: IntArray,
        stops: FloatArray,
        now: LocalDateTime,
        payloads: List<*>
    ) {
        val item = holder.item
        
        // remain is truncated with toInt before the comparison; nominal 1000 with remain 1000
        // shows the whole price and hides the wasted line, while remain 750 shows 750 remaining
        // and 250 wasted.
        if (item.nominal == item.remain.toInt()) {
            binding.remain.text = DateTimeFormats.formatWholePrice(item.nominal)
            binding.wasted.isVisible = false
        } else {
            binding.remain.text = holder.getString(
                ResourceIdsSecondary.remaining_price,
                DateTimeFormats.formatPrice(item.remain)
            )
            binding.wasted.text = holder.getString(
                ResourceIdsSecondary.wasted_price,
                DateTimeFormats.formatPrice(item.nominal - item.remain)
            )
            binding.wasted.isVisible = true
        }

        binding.validTill.text = holder.itemView.context.getString(
            ResourceIdsSecondary.valid_till, item.validTill.format(DateTimeFormats.dotDate)
        )

        binding.backendName.text = holder.itemView.context.getString(ResourceIdsSecondary.backend_name, item.backendName)

        // Loads the template's mini image, or the placeholder drawable when there is none, at the
        // computed size, through the size and then the gradient transformation; the target writes
        // the result into the background view.
        val request = ImageRequest.Builder(holder.context)
            .data(item.template?.miniImage ?: DrawableRes.placeholder)
            .size(width, height)
            .transformations(
                listOf<Transformation>(
                    SizeTransform(width, height),
                    GradientTransform(
                        colors,
                        stops,
                        GradientTransform.Orientation.HORIZONTAL
                    )
                )
            )
            .target(CertificateBackgroundTarget(binding))
            .build()
        // Disposing the load started earlier for this view stops an older, slower request from
        // replacing the background after the view is rebound to another item; the new request's
        // handle then takes its place in the map.
        backgroundRequests[holder.itemView]?.dispose()
        backgroundRequests[holder.itemView] = Coil.imageLoader(request.context).enqueue(request)

        // With no mini image the button offers to choose a template, otherwise to change it.
        binding.changeTemplate.text = when (item.template?.miniImage) {
            null -> holder.context.getString(ResourceIdsSecondary.choose_template)
            else -> holder.context.getString(ResourceIdsSecondary.change_template)
        }
        
        // An item whose validTill equals now counts as expired, since isAfter is strict.
        if (item.validTill.isAfter(now)) {
            binding.validTill.setTextColor(holder.context.resolveThemeColor(ColorRes.colorActive))
        } else {
            binding.validTill.setTextColor(holder.context.resolveThemeColor(ColorRes.colorInactive))
        }
        
        // Gift labels are added as new views on each render, so the container is cleared first;
        // without this, labels would pile up each time the view is rebound.
        binding.actionsContainer.removeAllViews()
        if (item.giftTo != null) {
            binding.actionsContainer.isVisible = true
            binding.buttonsGroup.isVisible = false
            binding.progress.isVisible = false
            // When giftTo differs from giftFromEmail the row offers cancel with a "to" label; when
            // they are equal it offers accept with a "from" label.
            if (item.giftTo != item.giftFromEmail) {
                binding.acceptCertificate.isVisible = false
                binding.cancelSend.isVisible = true

                val giftToLabel = TextView(
                    ContextThemeWrapper(holder.context, Styles.giftStatusTextStyle)
                )
                val giftToLabelSpannable = SpannableStringBuilder()
                    .append(giftToLabel.context.getString(ResourceIdsSecondary.gift_to_label))
                // Arguments are evaluated left to right, so the start is the length before the
                // email is appended and the end the length after; with a 4-character label and a
                // 5-character email the bold span covers 4 to 9.
                giftToLabelSpannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    giftToLabelSpannable.length,
                    giftToLabelSpannable.append(item.giftToEmail).length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                giftToLabel.text = giftToLabelSpannable
                binding.actionsContainer.addView(giftToLabel)
            } else {
                binding.acceptCertificate.isVisible = true
                binding.cancelSend.isVisible = false

                val giftFromLabel = TextView(
                    ContextThemeWrapper(holder.context, Styles.giftStatusTextStyle)
                )
                val giftFromSpanable = SpannableStringBuilder()
                    .append(giftFromLabel.context.getString(ResourceIdsSecondary.gift_from_label))
                giftFromSpanable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    giftFromSpanable.length,
                    giftFromSpanable.append(item.giftFromEmail).length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The span's exclusive end keeps this appended suffix out of the bold range.
                giftFromSpanable.append(giftFromLabel.context.getString(ResourceIdsSecondary.gift_from_suffix))
                giftFromLabel.text = giftFromSpanable
                binding.actionsContainer.addView(giftFromLabel)
            }
        } else {
            // Without a gift recipient the normal buttons show; send and download need a
            // still-valid, unspent item, while changing the template needs only validity.
            binding.actionsContainer.isVisible = false
            binding.cancelSend.isVisible = false
            binding.acceptCertificate.isVisible = false
            binding.buttonsGroup.isVisible = true

            binding.sendCertificate.isVisible =
                    item.validTill.isAfter(now) && item.nominal == item.remain.toInt()
            binding.downloadCertificate.isVisible =
                    item.validTill.isAfter(now) && item.nominal == item.remain.toInt()
            binding.changeTemplate.isVisible =
                    item.validTill.isAfter(now)
            // While a download runs, the button's right-side icon is removed and the progress
            // indicator shows in its place; otherwise the download icon returns.
            if (item.downloadProgress) {
                binding.downloadCertificate
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.progress.isVisible = true
            } else {
                binding.downloadCertificate
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_download, 0)
                binding.progress.isVisible = false
            }
        }
    }
    
    private fun onChangeTemplateClick(
        callback: CertificateCallback,
        holder: AdapterDelegateViewHolder<CertificateItem>,
        view: View,
    ) = with(holder.item) {
        // -1 is passed as the template id when the item has no template.
        callback.onDesignClick(id, template?.itemId ?: -1)
    }
    
    /**
     * Each of these handlers passes the id of the item shown at click time to its matching
     * callback method.
     */
    private fun onSendClick(
        callback: CertificateCallback,
        holder: AdapterDelegateViewHolder<CertificateItem>,
        view: View,
    ) = with(holder.item) {
        callback.onGiveClick(id)
    }
    
    private fun onDownloadClick(
        callback: CertificateCallback,
        holder: AdapterDelegateViewHolder<CertificateItem>,
        view: View,
    ) = with(holder.item) {
        callback.onDownloadClick(id)
    }
    
    private fun onCancelClick(
        callback: CertificateCallback,
        holder: AdapterDelegateViewHolder<CertificateItem>,
        view: View,
    ) = with(holder.item) {
        callback.onCancelSendClick(id)
    }
    
    private fun onAcceptClick(
        callback: CertificateCallback,
        holder: AdapterDelegateViewHolder<CertificateItem>,
        view: View,
    ) = with(holder.item) {
        callback.onAcceptClick(id)
    }
    
    fun createHeaderDelegate(callback: () -> Unit): AdapterDelegate<List<Any>> {
        return adapterDelegate<EmptyStateItem, Any>(
            EmptyStateItem.viewTypeId,
            { item, _, _ -> item is EmptyStateItem },
            HeaderViewInflater::inflateView
        ) { wrapHeightInLandscape(holder = this) }
    }
    
    /**
     * Orientation is read when the holder is created; in landscape the height becomes
     * wrap-content, otherwise the inflated layout params stay as they are.
     */
    private fun wrapHeightInLandscape(holder: AdapterDelegateViewHolder<EmptyStateItem>) {
        val orientation = holder.context.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            holder.itemView.run {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
}
