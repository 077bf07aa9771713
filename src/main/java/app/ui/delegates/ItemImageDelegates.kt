/*
 * Builds an adapter delegate that shows a CertificateTemplateItem as an image with a badge marking
 * selection. Setup runs once per holder: it resolves the stroke color, sets the badge drawable and
 * adds a throttled click listener. Each bind then loads the template image and shows or hides the
 * badge.
 */
package app.ui.delegates

import android.view.View
import app.ui.binding3.FrameImageBinding
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ui.widgets.TicketBadgeDrawable
import app.ui2.RoundedCornerTransform
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import app.feed.items.CertificateTemplateItem
import app.res.ColorRes
import app.res.DrawableRes
import app.viewbinding.bindView

fun createItemImageDelegate(callback: (templateId: Int) -> Unit): AdapterDelegate<List<Any>> {
    return adapterDelegate<CertificateTemplateItem, Any>(layout = CertificateTemplateItem.VIEW_TYPE) {
        bindItemImage(callback, this)
    }
}

private fun bindItemImage(callback: (templateId: Int) -> Unit, holder: AdapterDelegateViewHolder<CertificateTemplateItem>) {
    // Resolved from the theme once per holder and reused in every image transform it applies.
    val strokeColor = holder.context.resolveThemeAttribute(ColorRes.imageStrokeColor)
    val binding = bindView(FrameImageBinding::class, holder.itemView)
    binding.rightImage.setImageDrawable(TicketBadgeDrawable(holder.context))
    binding.contentFrame.setThrottledClickListener {
        // The item is read when the click happens, so a recycled holder reports the templateId of
        // its current item.
        val item = holder.item
        callback.invoke(item.templateId)
    }
    holder.bind {
        val item = holder.item
        // An empty payload list means a full bind, so the image reloads only then. A bind with
        // payloads only updates the badge and keeps the image already loaded.
        if (it.isEmpty()) {
            binding.leftImage.load(item.templateImg) {
                transformations(
                    RoundedCornerTransform(
                        4.dpIntToPxFloat(),
                        1.dpIntToPxFloat(),
                        strokeColor
                    )
                )
                placeholder(DrawableRes.imagePlaceholder)
                error(DrawableRes.imagePlaceholder)
            }
        }
        // Any value other than true, which includes false, hides the badge with GONE, so it takes
        // up no layout space.
        binding.rightImage.visibility = when (item.selected) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
