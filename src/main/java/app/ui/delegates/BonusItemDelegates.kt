/*
 * Builds list adapter delegates for spacer, bonus and link items, each pairing a layout with a
 * type check that tells the adapter which row the item gets. Each initializer runs once per
 * created holder to set up the binding and click listeners. The code registered with onBind fills
 * the row from the holder's current item every time the row is bound. Bonus rows choose their
 * label, text mode and color from the item's flags, and link rows open their URL through the
 * browser launcher when tapped.
 */
package app.ui.delegates

import browser.UrlLauncher
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.items.BonusItem
import app.feed.items.LinkItem
import app.feed.items.SpacerItem2
import app.format.DateTimeFormats
import app.res.ColorRes
import app.res.ExternalUrls
import app.ui.binding3.BonusItemBinding
import app.ui.binding3.HeaderBinding
import app.ui.binding3.TwoTextBinding2
import app.res.ResourceIdsPrimary
import app.ui2.setDebouncedClickListener as onDebouncedClick
import app.ui2.resolveThemeAttribute
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.time.OffsetDateTime
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate

fun headerDelegate(): AdapterDelegate<List<Any>> = LayoutAdapterDelegate(
    layoutRes = SpacerItem2.viewTypeId,
    matcher = { item, _, _ -> item is SpacerItem2 },
    initializer = { bindHeader(it) },
    inflater = { parent, layout -> LayoutInflater.from(parent.context).inflate(layout, parent, false) }
)

/**
 * Only attaches the header binding and writes no item data, so every spacer row shows the same
 * static layout.
 */
private fun bindHeader(holder: DelegateViewHolder2) { HeaderBinding.bind(holder.itemView) }

fun bonusDelegate(): AdapterDelegate<List<Any>> = LayoutAdapterDelegate(
    layoutRes = BonusItem.VIEW_TYPE,
    matcher = { item, _, _ -> item is BonusItem },
    initializer = { bindBonus(it) },
    inflater = { parent, layout -> LayoutInflater.from(parent.context).inflate(layout, parent, false) },
)

private fun bindBonus(holder: DelegateViewHolder2) {
    val bonusBinding = BonusItemBinding.bind(holder.itemView)
    holder.onBind { bindBonusDetails(bonusBinding, holder, it) }
}

private fun bindBonusDetails(binding: BonusItemBinding, holder: DelegateViewHolder2, payloads: List<Any>) {
    val bonusItem = holder.item<BonusItem>()
    // A non-null itemId is read as a string resource; otherwise the label is the bonus date,
    // parsed as an ISO offset date-time, so a date string in any other shape throws during bind.
    binding.label.text =
        if (bonusItem.itemId != null) holder.context.getString(bonusItem.itemId)
        else DateTimeFormats.dotDate.format(OffsetDateTime.parse(bonusItem.bonusDetails.date))
    // Expected-bonus mode applies only to plain rows: a row that is neither highlighted nor
    // expanded with amount 5 gets it, while amount 0 or any highlighted or expanded row does not.
    binding.bonus.setBonusText(
        bonuses = bonusItem.bonusDetails.amount,
        isExpectedBonuses = !bonusItem.highlighted && !bonusItem.expanded && bonusItem.bonusDetails.amount > 0
    )
    if (bonusItem.highlighted) binding.bonus.setStyle(resolveThemeAttribute(holder.context(), ColorRes.highlightedBonusColor))
    else binding.bonus.setStyle(resolveThemeAttribute(holder.context(), ColorRes.defaultBonusColor))
}

fun linkDelegate(): AdapterDelegate<List<Any>> = LayoutAdapterDelegate(
    layoutRes = ResourceIdsPrimary.textLabel,
    matcher = { item, _, _ -> item is LinkItem },
    initializer = { bindLink(it) },
    inflater = { parent, layout -> LayoutInflater.from(parent.context).inflate(layout, parent, false) },
)

private fun bindLink(holder: DelegateViewHolder2) {
    with(TwoTextBinding2.bind(holder.itemView).text) {
        // The click reads the holder's item at tap time rather than at setup, so a recycled row
        // opens the link of the item it currently shows.
        onDebouncedClick { onLinkClick(holder, it) }
    }
    holder.onBind { bindLinkText(holder, it) }
}

private fun onLinkClick(holder: DelegateViewHolder2, view: View) {
    val link = holder.item<LinkItem>()
    // Blank URLs are ignored, so a link item without a URL can be tapped but does nothing.
    if (link.url.isNotBlank()) openUrl(holder.context(), link.url)
}

private fun openUrl(context: Context, url: String) = UrlLauncher.open(
    context = context,
    toolbarColor = ExternalUrls.host,
    url = url
)

private fun bindLinkText(holder: DelegateViewHolder2, payloads: List<Any>) {
    TwoTextBinding2.bind(holder.itemView).text.text = holder.item<LinkItem>().title
}
