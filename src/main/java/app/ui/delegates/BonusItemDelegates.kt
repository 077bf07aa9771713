package app.ui.delegates

import app.links.UrlLauncher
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
import app.ui2.setDebouncedClickListener as onDebouncedClick
import app.ui2.resolveThemeAttribute
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.time.OffsetDateTime
import ui.adapter2.BindingAdapterDelegate
import ui.adapter2.DelegateViewHolder
import ui.adapter2.DelegateViewHolder2
import ui.adapter2.LayoutAdapterDelegate

fun headerDelegate(): AdapterDelegate<List<Any>> = LayoutAdapterDelegate(
    layoutRes = SpacerItem2.layoutRes(),
    isForViewType = { item: Any, _, _ -> item is SpacerItem2 },
    onCreateViewHolder = { bindHeader(it) },
    layoutInflater = { parent, layout -> LayoutInflater.from(parent.context).inflate(layout, parent, false) }
)

/**
 * This only binds the view and registers no onBind handler, so the header shows the same content
 * for every SpacerItem2.
 */
private fun bindHeader(holder: DelegateViewHolder2) = HeaderBinding.bind(holder.itemView)

fun bonusDelegate(): AdapterDelegate<List<Any>> = LayoutAdapterDelegate(
    layoutRes = BonusItem.layoutRes(),
    isForViewType = { item: Any, _, _ -> item is BonusItem },
    onCreateViewHolder = { bindBonus(it) },
    layoutInflater = { parent, layout -> LayoutInflater.from(parent.context).inflate(layout, parent, false) },
)

private fun bindBonus(holder: DelegateViewHolder2) {
    val bonusBinding = BonusItemBinding.bind(holder.itemView)
    holder.onBind { bindBonusDetails(bonusBinding, holder, it) }
}

private fun bindBonusDetails(binding: BonusItemBinding, holder: DelegateViewHolder2, payloads: MutableList<Any>) {
    val bonusItem = holder.item<BonusItem>()
    // An itemId takes precedence over the date. The date is parsed as an ISO-8601 offset
    // date-time, and a malformed value throws DateTimeParseException during bind.
    binding.label.text =
        if (bonusItem.itemId != null) holder.string(bonusItem.itemId!!)
        else DateTimeFormats.dotDate.format(OffsetDateTime.parse(bonusItem.bonusDetails.date))
    // The label appears only on a plain row with a positive amount. Highlighted or expanded rows
    // and amounts of zero or less hide it.
    binding.bonus.setBonusText(
        bonus = bonusItem.bonusDetails.amount,
        showLabel = !bonusItem.isHighlighted && !bonusItem.isExpanded && bonusItem.bonusDetails.amount > 0
    )
    // Both branches set a style, so a recycled view never keeps the previous item's colour.
    if (bonusItem.isHighlighted) binding.bonus.setStyle(resolveThemeAttribute(holder.context(), ColorRes.highlightedBonusColor))
    else binding.bonus.setStyle(resolveThemeAttribute(holder.context(), ColorRes.defaultBonusColor))
}

fun linkDelegate(): AdapterDelegate<List<Any>> = BindingAdapterDelegate(
    inflateBinding = ::inflateTwoText,
    isForViewType = { item: Any, _, _ -> item is LinkItem },
    setup = { bindLink(it) },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) },
)

private fun inflateTwoText(inflater: LayoutInflater, parent: ViewGroup) = TwoTextBinding2.inflate(inflater, parent, false)

private fun bindLink(holder: DelegateViewHolder) {
    with(holder.binding<TwoTextBinding2>().bonusRules) {
        // The item is read at click time, so a recycled holder opens the link it currently shows.
        onDebouncedClick { onLinkClick(holder, it) }
    }
    holder.onBind { bindLinkText(holder, it) }
}

private fun onLinkClick(holder: DelegateViewHolder, view: View) {
    val link = holder<LinkItem>()
    // A blank url makes the click do nothing.
    if (link.url.isNotBlank()) openUrl(holder.context(), link.url)
}

private fun openUrl(context: Context, url: String) = UrlLauncher.open(
    context = context,
    host = ExternalUrls.host,
    url = url
)

private fun bindLinkText(holder: DelegateViewHolder, payloads: MutableList<Any>) {
    holder.binding<TwoTextBinding2>().bonusRules.text = holder<LinkItem>().title
}
