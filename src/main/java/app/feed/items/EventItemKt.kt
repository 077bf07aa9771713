package app.feed.items

import androidx.annotation.ColorInt
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers.fromSearchEvent
import ru.ralvara.kmp.domain.search.SearchEventDTO

/**
 * Конвертирует [EventDTO] в [EventItem].
 *
 * @param favorite Является ли событие избранным
 * @param bgColor Цвет фона под изображением
 * @param needNontransparentBackground Нуждается ли изображение в не прозрачном фоне
 */
internal fun EventDTO.toEventItem(
    favorite: Boolean = false,
    @ColorInt bgColor: Int = 0,
    needNontransparentBackground: Boolean = false
): EventItem {
    // The advert always comes from the event's own advertising field, so a caller cannot supply a
    // different one here.
    return EventItem(
        event = this,
        isFavorite = favorite,
        advertEvent = this.advertising,
        bgColor = bgColor,
        needNontransparentBackground = needNontransparentBackground
    )
}

/**
 * Конвертирует [SearchEventDTO] в [EventItem]
 *
 * @param favorite Является ли событие избранным
 * @param advertEvent DTO для отображения рекламного события
 * @param bgColor Background цвет для изображения
 * @param needNontransparentBackground Нужен ли непрозрачный фон под картинкой
 */
internal fun SearchEventDTO.searchEventToItem(
    favorite: Boolean = false,
    advertEvent: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO? = null,
    @ColorInt bgColor: Int = 0,
    needNontransparentBackground: Boolean = false
): EventItem {
    // The search result is first turned into an EventDTO by fromSearchEvent; the advert comes only
    // from the parameter, null by default.
    return EventItem(
        event = fromSearchEvent(this),
        isFavorite = favorite,
        advertEvent = advertEvent,
        bgColor = bgColor,
        needNontransparentBackground = needNontransparentBackground
    )
}
