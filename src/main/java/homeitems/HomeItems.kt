package homeitems

import app.orderhistory.EventData
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.kmp.domain.banners.BannerDTO
import app.mapper.SearchEventTypeMapper
import app.ticket.items.CompanyInfo
import app.ticket.items.PosterEventItem
import app.ticket.items.VideoEventItem
import ui.base.DiffItem

/** Shown when the home page kit has no selections: the feed's empty state. */
typealias EmptySelectionsItem = app.feed.items.EmptyStateItem

/** The title row above the selections. */
typealias SelectionsHeaderItem = app.ticket.items.HeaderItem

/** Stands for the selections while their events load: the feed's shimmer. */
typealias SelectionsLoadingItem = app.feed.items.ShimmerItem

/** An unpaid order shown under the error when the home page fails to load. */
data class UnpaidOrderItem(
    val orderId: Int,
    val event: EventData,
    val tickets: List<TicketInHistoryDTO>,
) : DiffItem {
    override fun areItemsTheSame(other: DiffItem) = other is UnpaidOrderItem && orderId == other.orderId
    override fun areContentsTheSame(other: DiffItem) = this == other
}

/** One banner of the home page slider: its video, else its poster, as the slider's pager shows them. */
fun toSliderItem(banner: BannerDTO): DiffItem {
    val company = banner.advertising?.let { CompanyInfo(it.inn, it.organizationName, it.token) }
    return if (banner.videoUrl.isNotEmpty()) {
        VideoEventItem(banner.eventId, banner.id, banner.slug, SearchEventTypeMapper.toEventType(banner.type), banner.url, "", banner.videoUrl, company, banner.ageGroup, null)
    } else {
        PosterEventItem(banner.eventId, banner.id, banner.slug, SearchEventTypeMapper.toEventType(banner.type), banner.url, "", banner.imageUrl, company, banner.ageGroup, null)
    }
}
