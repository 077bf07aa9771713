package homeitems

import app.orderhistory.EventData
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.kmp.domain.banners.BannerDTO
import ui.base.DiffItem

/** Shown when the home page kit has no selections. */
class EmptySelectionsItem : DiffItem {
    override fun areItemsTheSame(other: DiffItem) = other is EmptySelectionsItem
    override fun areContentsTheSame(other: DiffItem) = true
}

/** The title row above the selections. */
class SelectionsHeaderItem : DiffItem {
    override fun areItemsTheSame(other: DiffItem) = other is SelectionsHeaderItem
    override fun areContentsTheSame(other: DiffItem) = true
}

/** Stands for the selections while their events load. */
class SelectionsLoadingItem : DiffItem {
    override fun areItemsTheSame(other: DiffItem) = other is SelectionsLoadingItem
    override fun areContentsTheSame(other: DiffItem) = true
}

/** An unpaid order shown under the error when the home page fails to load. */
data class UnpaidOrderItem(
    val orderId: Int,
    val event: EventData,
    val tickets: List<TicketInHistoryDTO>,
) : DiffItem {
    override fun areItemsTheSame(other: DiffItem) = other is UnpaidOrderItem && orderId == other.orderId
    override fun areContentsTheSame(other: DiffItem) = this == other
}

/** One banner of the home page slider. */
data class BannerItem(val banner: BannerDTO) : DiffItem {
    override fun areItemsTheSame(other: DiffItem) = other is BannerItem && banner.id == other.banner.id
    override fun areContentsTheSame(other: DiffItem) = this == other
}

fun toSliderItem(banner: BannerDTO): DiffItem = BannerItem(banner)
