package analytics

/** One event of an e-commerce item list (ECommerceEventFactory.viewItemList). */
class EventItem(
    val name: String,
    val id: Int,
    startTime: String?,
    endTime: String?,
    venueName: String?,
    minPrice: Double?,
    val position: Int,
) {
    val date = startTime
    val dateTo = endTime
    val brand = venueName
    val price = minPrice
}
