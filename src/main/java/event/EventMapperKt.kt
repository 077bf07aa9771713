/*
 * Converts events between the domain DTOs and the serializable body classes in both directions,
 * handing nested parts such as age group, dates, prices, venue, media, promos and planners to
 * mapper extensions. toEventBody nests flat DTO values: categoryId goes into ActivityBody, and
 * isTop and isExclusive go into MarketingBody. toEventDTO flattens them back and fills defaults
 * wherever the body leaves a field null.
 */
package event

import api.middle.body.MarketingBody
import api.middle.body.toBody as toAgeGroupBody
import api.middle.body.toDto as toAgeGroupDTO
import api.middle.body.toBody as toDateRangeBody
import api.middle.body.toPriceRangeBody
import api.middle.body.toPriceRangeDTO
import app.venue.toVenueDTO
import app.venue.toVenueEntity
import event.media.toMediaBody
import event.media.toMediaDto
import event.planner.toPromoBody
import event.planner.toPromoDTO
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.events.CashbackDTO
import ru.ralvara.kmp.domain.events.EventDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO

fun DorrerixDTO.toDorrerix() = Dorrerix(
    id = id,
    shortDescription = shortDescription,
    total = total,
)

fun CashbackDTO.toCashback() = Cashback(
    imageUrl = imageUrl,
)

/**
 * The date range's bounds are written twice, once as the nested dateRange and once as flat
 * beginsAt and endsAt. Lists are mapped element by element, so an empty list stays empty. Nullable
 * parts such as ageGroup, venue, cashback and dorrerix stay null.
 */
internal fun EventDTO.toEventBody() = EventBody(
    id = id,
    title = title,
    description = description,
    techDescription = techDescription,
    ageGroup = ageGroup?.toAgeGroupBody(),
    posterImage = posterImage,
    horizontalImage = horizontalImage,
    vkImage = vkImage,

    eventPlanners = eventPlanners.map { it.toEventPlannerBody() },
    promo = promo.map { it.toPromoBody() },
    venue = venue?.toVenueEntity(),

    isPushkin = isPushkin,
    needAgeConfirmation = needAgeConfirmation,
    isFanCodeRequired = isFanCodeRequired,
    url = url,
    urlSlug = urlSlug,
    maxTicketsInOrder = maxTicketsInOrder,

    dateRange = dateRange.toDateRangeBody(),
    beginsAt = dateRange.beginsAt,
    endsAt = dateRange.endsAt,
    priceRange = priceRange.toPriceRangeBody(),
    durationSec = durationSec,
    media = media.map { it.toMediaBody() },

    activity = ActivityBody(category = CategoryBody(id = categoryId)),

    cashback = cashback?.toCashback(),
    dorrerix = dorrerix?.toDorrerix(),
    marketingLabel = MarketingBody(
        isTop = isTop,
        isExclusive = isExclusive,
    ),
)

fun Dorrerix.toDorrerixDTO() = DorrerixDTO(
    id = id,
    shortDescription = shortDescription,
    total = total,
)

/**
 * A null imageUrl becomes an empty string, so the DTO's image URL is never null.
 */
fun Cashback.toCashbackDTO() = CashbackDTO(
    imageUrl = imageUrl ?: "",
)

/**
 * Missing flags become false, missing lists become empty, and a missing durationSec becomes 0. A
 * null url or urlSlug becomes an empty string. Promo and media entries whose mapper returns null
 * are dropped. Each date bound falls back on its own: a dateRange whose endsAt is null takes the
 * top-level endsAt. A missing priceRange becomes a PriceRangeDTO with both bounds null.
 */
internal fun EventBody.toEventDTO() = EventDTO(
    id = id,
    title = title,
    description = description .orEmpty(),
    techDescription = techDescription,
    ageGroup = ageGroup?.toAgeGroupDTO(),
    posterImage = posterImage,
    horizontalImage = horizontalImage.orEmpty(),
    vkImage = vkImage,

    eventPlanners = eventPlanners?.map { it.toEventPlannerDTO() }.orEmpty(),
    promo = promo?.mapNotNull { it.toPromoDTO() }.orEmpty(),
    venue = venue?.toVenueDTO(),

    isTop = marketingLabel?.isTop ?: false,
    needAgeConfirmation = needAgeConfirmation ?: false,
    isExclusive = marketingLabel?.isExclusive ?: false,
    isPushkin = isPushkin ?: false,
    isFanCodeRequired = isFanCodeRequired ?: false,
    maxTicketsInOrder = maxTicketsInOrder,

    dateRange = DateRangeDTO(
        beginsAt = dateRange?.beginsAt ?: beginsAt,
        endsAt = dateRange?.endsAt ?: endsAt,
    ),
    media = media?.mapNotNull { it.toMediaDto() }.orEmpty(),
    durationSec = durationSec ?: 0L,
    priceRange = priceRange?.toPriceRangeDTO() ?: PriceRangeDTO(null, null),
    url = url ?: "",
    urlSlug = urlSlug ?: "",

    categoryId = activity?.category?.id,

    cashback = cashback?.toCashbackDTO(),
    dorrerix = dorrerix?.toDorrerixDTO(),
)
