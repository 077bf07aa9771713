/*
 * Turns ixberia data into one IxbeRiaDetailsDTO shape and then turns that shape into an EventDTO.
 * The source is either an activity with its list of events, or a single event with optional
 * brataTec settings. fromActivity and fromEvent fill the same fields from different sources. The
 * activity path has no brataTec input, so it leaves checkout lists empty and fixes the flags to
 * constants. The event path takes those values from brataTec and falls back to defaults when it is
 * null. toEventDTO reads a details object from either path and uses the app.mapper helpers to
 * format its price, venue, promo and dates.
 */
package ru.ralvara.core.domain.event

import app.mapper.DateRangeMapper
import app.mapper.PriceFormatter
import app.mapper.toCoreVenue
import app.mapper.toPromocode
import app.promo.findPromoCodeWithServiceFee
import app.promo.findPromoCodeWithoutServiceFee
import app.promo.findPushkinPromoIndex
import ru.ralvara.kmp.domain.bratatec.InsuranceSettingsDTO
import ru.ralvara.kmp.domain.bratatec.BrataTecDTO
import ru.ralvara.kmp.domain.ixberia.ActivityIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.venue.VenueDTO as KmpVenueDTO

fun ActivityIxbeRiaDTO.fromActivity(): IxbeRiaDetailsDTO {
    val firstEvent = events.firstOrNull()

    // Events held at different venues share one placeholder venue with a generic name
    val venueDto = if (firstEvent?.venue?.id != KmpVenueDTO.empty().id) {
        // A single differing id is enough, including a null venue next to a non-null one. For
        // example, ids 5, 5, 7 give true and 5, 5, 5 give false. With no events, any is false.
        val multipleVenueIds = events.any { it.venue?.id != firstEvent?.venue?.id }
        if (multipleVenueIds) {
            KmpVenueDTO.empty()
                .copy(name = "Разные места проведения")
        } else {
            // Every event shares the first event's venue id here. With an empty list this falls
            // back to the unnamed empty venue.
            firstEvent?.venue ?: KmpVenueDTO.empty()
        }
    } else {
        KmpVenueDTO.empty()
            .copy(name = "Разные места проведения")
    }

    // The duration uses integer division, so 5400 seconds becomes "90" and 59 seconds becomes "0".
    // A missing ticket limit becomes Int.MAX_VALUE. Both advertId and activityId take the activity
    // id. The activity's own events go into events, and eventBuckets stays empty.
    return IxbeRiaDetailsDTO(
        id = activity.id,
        slug = activity.urlSlug,
        type = EventType.ACTION,
        category = activity.category,
        name = activity.title,
        ageGroup = activity.ageGroup.orEmpty(),
        date = activity.dateRange ?: DateRangeDTO("", ""),
        description = activity.description.orEmpty(),
        techDescription = activity.techDescription.orEmpty(),
        hasGlobalScheme = false,
        posterUrl = activity.posterImage.orEmpty(),
        vkImage = activity.vkImage,
        horizontalImage = activity.horizontalImage,
        announce = isAnnouncement,
        venue = venueDto,
        priceRange = activity.priceRange,
        gallery = activity.media,
        events = events,
        eventBuckets = emptyList(),
        hallSchemeWebview = "",
        promocode = activity.promo.findPromoCodeWithoutServiceFee(),
        serviceFeeDiscount = activity.promo.findPromoCodeWithServiceFee(),
        duration = (activity.durationSec / 60).toString(),
        eventPlanners = emptyList(),
        pushkinId = activity.promo.findPushkinPromoIndex(),
        isTop = activity.isTop,
        isExclusive = activity.isExclusive,
        needAgeConfirmation = activity.needAgeConfirmation,
        isFanCodeRequired = false,
        maxTicketsCountToBuy = activity.maxTicketsInOrder ?: Int.MAX_VALUE,
        cashbackImage = activity.cashback?.imageUrl,
        dorreRix = activity.dorrerix,
        supplementaryServices = emptyList(),
        customerInfoSettings = emptyList(),
        customerInfoSettingsForTickets = emptyList(),
        personalDocuments = emptyList(),
        additionalAgreements = emptyList(),
        paymentMethods = emptyList(),
        deliveryTypes = emptyList(),
        isAuthRequired = false,
        canUseBonuses = true,
        insuranceSettings = InsuranceSettingsDTO(enabled = false, maxTickets = 0),
        advertId = activity.id,
        activityId = activity.id,
        reviewRating = activity.interactionStats?.reviewRating,
        reviewCount = activity.interactionStats?.reviewCount,
        isReviewsEnabled = isReviewsEnabled,
        activityDomain = activity.domain,
    )
}

fun EventIxbeRiaDTO.fromEvent(brataTec: BrataTecDTO?): IxbeRiaDetailsDTO {
    // Without brataTec, hasGlobalScheme and isAuthRequired are false, canUseBonuses is true,
    // insurance is disabled with 0 tickets, and every settings list is empty. Customer info
    // settings keep only entries with isShow, and payment methods keep only those with a non-null
    // type. Only the first bucket's events are used, and events stays empty, the reverse of
    // fromActivity. advertId and activityId take the activity id, not the event id.
    return IxbeRiaDetailsDTO(
        id = event.id,
        slug = event.urlSlug,
        type = EventType.EVENT,
        category = activity.category,
        name = event.title,
        ageGroup = event.ageGroup?.name.orEmpty(),
        date = event.dateRange,
        description = event.description,
        techDescription = event.techDescription ?: "",
        hasGlobalScheme = brataTec?.isJsonSchemeAvailable ?: false,
        posterUrl = event.posterImage.orEmpty(),
        vkImage = event.vkImage,
        horizontalImage = event.horizontalImage,
        duration = (event.durationSec / 60).toString(),
        hallSchemeWebview = "",
        announce = isAnnouncement,
        venue = event.venue,
        priceRange = event.priceRange,
        gallery = event.media,
        eventBuckets = eventBuckets.firstOrNull()?.events ?: emptyList(),
        events = emptyList(),
        eventPlanners = event.eventPlanners,
        promocode = event.promo.findPromoCodeWithoutServiceFee(),
        serviceFeeDiscount = event.promo.findPromoCodeWithServiceFee(),
        pushkinId = event.promo.findPushkinPromoIndex(),
        isTop = event.isTop,
        isExclusive = event.isExclusive,
        needAgeConfirmation = event.needAgeConfirmation,
        isFanCodeRequired = event.isFanCodeRequired,
        maxTicketsCountToBuy = event.maxTicketsInOrder ?: Int.MAX_VALUE,
        cashbackImage = event.cashback?.imageUrl,
        dorreRix = event.dorrerix,
        supplementaryServices = brataTec?.supplementaryServices ?: emptyList(),
        customerInfoSettings = brataTec?.settings?.customerInfoSettings?.filter { it.isShow } ?: emptyList(),
        customerInfoSettingsForTickets = brataTec?.settings?.customerInfoSettingsForTickets?.filter { it.isShow } ?: emptyList(),
        personalDocuments = brataTec?.settings?.orderRestrictions?.personalDocuments ?: emptyList(),
        additionalAgreements = brataTec?.settings?.orderRestrictions?.additionalAgreements ?: emptyList(),
        paymentMethods = brataTec?.settings?.paymentMethods?.filter { it.type != null } ?: emptyList(),
        deliveryTypes = brataTec?.settings?.deliveryTypes ?: emptyList(),
        isAuthRequired = brataTec?.settings?.orderRestrictions?.isAuthRequired ?: false,
        canUseBonuses = brataTec?.settings?.loyaltySettings?.allowLoyaltyCharge ?: true,
        insuranceSettings = brataTec?.settings?.insuranceSettings ?: InsuranceSettingsDTO(
            enabled = false,
            maxTickets = 0
        ),
        advertId = activity.id,
        activityId = activity.id,
        reviewRating = activity.interactionStats?.reviewRating,
        reviewCount = activity.interactionStats?.reviewCount,
        isReviewsEnabled = isReviewsEnabled,
        activityDomain = activity.domain,
    )
}

/**
 * A non-null id or type argument overrides the value stored in the details, and null keeps the
 * stored value.
 */
fun IxbeRiaDetailsDTO.toEventDTO(
    id: Int?,
    type: EventType?
): EventDTO {
    // The conversions are computed before the constructor call. The local venue and date shadow
    // the receiver's properties, so the constructor below gets the converted values.
    val price = PriceFormatter.toPrice(priceRange)
    val venue = venue?.toCoreVenue()
    val promo = promocode?.toPromocode()
    val date = DateRangeMapper.toEventDates(date)

    // Review rating and count become null when isReviewsEnabled is false. sibAvailable is always
    // null. The category is passed by name, and it is null when no category is set.
    return EventDTO(
        id = id ?: this.id,
        slug = slug,
        type = type ?: this.type,
        name = name,
        posterUrl = posterUrl,
        ageGroup = ageGroup,
        price = price,
        venue = venue,
        discount = promo,
        serviceFeeDiscount = serviceFeeDiscount,
        eventDates = date,
        advertId = advertId,
        pushkinId = pushkinId,
        sibAvailable = null,
        isExclusive = isExclusive,
        category = category?.name,
        reviewRating = reviewRating.takeIf { isReviewsEnabled },
        reviewCount = reviewCount.takeIf { isReviewsEnabled },
    )
}
