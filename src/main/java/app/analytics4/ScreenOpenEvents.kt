/*
 * Builds TrackedEvent values recording which screen the user opened. Each value pairs a fixed
 * event key with a screen title, the class name of the Fragment or Activity shown, and a parameter
 * map. Most screens send an empty map, while screens tied to an event or order copy ids, slugs and
 * amounts from the arguments. The object holds no state, so its methods can be called in any
 * order.
 */
package app.analytics4

import analytics2.TrackedEvent
import app.format.DateTimeFormats
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO

/**
 * Analytics events fired when the user opens a screen.
 */
public object ScreenOpenEvents {
    /**
     * The theme text is passed through unchanged as the only parameter, under a key that does not
     * follow the open_ pattern used by most of the other screens.
     */
    public fun openFeedback(theme: String): TrackedEvent = TrackedEvent(
        key = "send_feedback", screenName = "Обратная связь",
        fragmentName = "FeedbackFragment", params = mapOf("theme" to theme),
    )
    public fun openAboutApp(): TrackedEvent = TrackedEvent(
        key = "open_about_app_screen", screenName = "О приложении",
        fragmentName = "AboutAppFragment", params = emptyMap(),
    )
    /**
     * The id and slug are read straight off the event DTO, and quantity is whatever count the
     * caller supplies.
     */
    public fun openCart(event: IxbeRiaDetailsDTO, quantity: Int): TrackedEvent = TrackedEvent(
        key = "open_cart_screen", screenName = "Корзина",
        fragmentName = "CartFragment",
        params = mapOf(
            "event_id" to event.id, "event_slug" to event.slug,
            "quantity_tickets" to quantity,
        ),
    )
    /**
     * Here fragmentName holds an Activity class name, because the field is only a string label for
     * the shown class.
     */
    public fun openCities(): TrackedEvent = TrackedEvent(
        key = "open_cities_screen", screenName = "Выбор города",
        fragmentName = "InitialCitySelectActivity", params = emptyMap(),
    )
    public fun openContacts(): TrackedEvent = TrackedEvent(
        key = "open_contacts", screenName = "Контакты",
        fragmentName = "ContactsFragment", params = emptyMap(),
    )
    public fun openDescription(): TrackedEvent = TrackedEvent(
        key = "open_description_screen", screenName = "Описание события",
        fragmentName = "EventDescriptionFragment", params = emptyMap(),
    )
    public fun openDiscounts(): TrackedEvent = TrackedEvent(
        key = "open_discount_screen", screenName = "Акции",
        fragmentName = "DiscountsFragment", params = emptyMap(),
    )
    /**
     * Flattens the event DTO into plain values. event_id keeps the raw id, and af_content_id
     * carries the same id as a string. date is beginsAt formatted with DateTimeFormats.dotDate, or
     * null when beginsAt is null. category falls back to an empty string, and pushkin is true only
     * when pushkinId is non-null. event_price is the min of priceRange, and openFrom and
     * designVer7 pass through as given.
     */
    public fun openEvent(event: IxbeRiaDetailsDTO, openFrom: String, designVer7: Boolean): TrackedEvent = TrackedEvent(
        key = "open_event_screen", screenName = "Событие",
        fragmentName = "EventFragment",
        params = mapOf(
            "type" to event.type.toString(),
            "event_id" to event.id, "af_content_id" to event.id.toString(),
            "event_slug" to event.slug, "name" to event.name,
            "date" to event.date.beginsAt?.let { it.format(DateTimeFormats.dotDate) },
            "category" to (event.category?.name ?: ""),
            "pushkin" to (event.pushkinId != null),
            "event_price" to event.priceRange.min,
            "event_from" to openFrom,
            "design_ver_7" to designVer7,
        ),
    )
    public fun openFavorites(): TrackedEvent = TrackedEvent(
        key = "open_favorites_events", screenName = "Избранное",
        fragmentName = "FavoritesFragment", params = emptyMap(),
    )
    /**
     * Shares its fragmentName with openDiscountFilters, so only the key and the screen title
     * distinguish the two.
     */
    public fun openFilters(): TrackedEvent = TrackedEvent(
        key = "open_filter_screen", screenName = "Фильтр",
        fragmentName = "FiltersFragment", params = emptyMap(),
    )
    /**
     * toString is called on the nullable result of category?.id, so a null category yields the
     * text "null" for category_id while category_name becomes a real null. A present id such as 5
     * is sent as "5".
     */
    public fun openFilterByCategory(category: SelectedCategory?): TrackedEvent = TrackedEvent(
        key = "open_filter_screen_by_category", screenName = "Фильтр по жанрам",
        fragmentName = "CategorySelectFragment",
        params = mapOf(
            "category_id" to category?.id.toString(),
            "category_name" to category?.name,
        ),
    )
    /**
     * Uses the same conversion as openFilterByCategory. venue_id is always a string, and a null
     * dto gives "null" for venue_id and a null venue_name.
     */
    public fun openFilterByVenue(dto: VenueFilterDTO?): TrackedEvent = TrackedEvent(
        key = "open_filter_screen_by_venue", screenName = "Фильтр по площадкам",
        fragmentName = "VenueSelectFragment",
        params = mapOf(
            "venue_id" to dto?.id.toString(),
            "venue_name" to dto?.name,
        ),
    )
    public fun openDiscountFilters(): TrackedEvent = TrackedEvent(
        key = "open_filter_screen_for_discount", screenName = "Фильтр акций",
        fragmentName = "FiltersFragment", params = emptyMap(),
    )
    /**
     * openHallScheme and openSectorScheme both report TicketSelectionFragment, so the key is what
     * tells the hall scheme from the sector scheme.
     */
    public fun openHallScheme(eventId: Int, slug: String): TrackedEvent = TrackedEvent(
        key = "open_hall_scheme", screenName = "Схема зала",
        fragmentName = "TicketSelectionFragment",
        params = mapOf("event_id" to eventId, "event_slug" to slug),
    )
    public fun openMain(): TrackedEvent = TrackedEvent(
        key = "open_main_screen", screenName = "Главная",
        fragmentName = "MainPageFragment", params = emptyMap(),
    )
    public fun openOrder(): TrackedEvent = TrackedEvent(
        key = "open_order_screen", screenName = "Заказ",
        fragmentName = "OrderHistoryDetailsFragment", params = emptyMap(),
    )
    public fun openOrderQrCode(): TrackedEvent = TrackedEvent(
        key = "open_order_screen_QR_code", screenName = "QR код билета",
        fragmentName = "QrcodeViewFragment", params = emptyMap(),
    )
    public fun openOrdersHistory(): TrackedEvent = TrackedEvent(
        key = "open_orders_screen", screenName = "История покупок",
        fragmentName = "OrdersHistoryFragment", params = emptyMap(),
    )
    /**
     * eventSlug and both money-source values may be null, and they are kept as null entries rather
     * than dropped.
     */
    public fun openPayment(orderId: Int, eventId: Int, eventSlug: String?, moneySourceId: Int?, moneySourceName: String?): TrackedEvent = TrackedEvent(
        key = "open_payment_screen", screenName = "Оплата заказа",
        fragmentName = "PaymentFragment",
        params = mapOf(
            "order_id" to orderId, "event_id" to eventId, "event_slug" to eventSlug,
            "money_source_id" to moneySourceId, "money_source_name" to moneySourceName,
        ),
    )
    public fun openProfile(): TrackedEvent = TrackedEvent(
        key = "open_profile", screenName = "Профиль",
        fragmentName = "ProfileFragment", params = emptyMap(),
    )
    public fun openSetTour(): TrackedEvent = TrackedEvent(
        key = "open_set_tour", screenName = "Настроить рекомендации",
        fragmentName = "CategoriesActivity", params = emptyMap(),
    )
    public fun openMySearches(): TrackedEvent = TrackedEvent(
        key = "open_my_search", screenName = "Мои поиски",
        fragmentName = "SavedSearchesFragment", params = emptyMap(),
    )
    /**
     * Unlike the other methods, a null from leaves the key out entirely instead of storing a null
     * value, so the map is empty in that case.
     */
    public fun openSearchResults(from: String?): TrackedEvent = TrackedEvent(
        key = "open_search_result_screen", screenName = "Результаты поиска",
        fragmentName = "SearchResultFragment",
        params = mutableMapOf<String, Any?>().apply { from?.let { put("from", it) } },
    )
    public fun openSectorScheme(eventId: Int, eventSlug: String?): TrackedEvent = TrackedEvent(
        key = "open_sector_scheme", screenName = "Схема сектора",
        fragmentName = "TicketSelectionFragment",
        params = mapOf("event_id" to eventId, "event_slug" to eventSlug),
    )
    /**
     * af_content_id uses a safe call, so a null eventId gives a null value here instead of the
     * "null" text the filter events produce. total is reported even when the ids are missing.
     */
    public fun openOrderSuccess(
        orderId: Int?, eventId: Int?, eventSlug: String?,
        total: Double, moneySourceName: String?, moneySourceId: Int?,
    ): TrackedEvent = TrackedEvent(
        key = "open_success_order_screen", screenName = "Успешный заказ",
        fragmentName = "OrderSuccessfulFragment",
        params = mapOf(
            "order_id" to orderId, "event_id" to eventId, "af_content_id" to eventId?.toString(),
            "event_slug" to eventSlug, "total" to total,
            "money_source_name" to moneySourceName, "money_source_id" to moneySourceId,
        ),
    )
    public fun openTicketRefunds(): TrackedEvent = TrackedEvent(
        key = "open_ticket_refunds", screenName = "Возврат билетов",
        fragmentName = "RefundFragment", params = emptyMap(),
    )
    public fun openVenueCalendar(): TrackedEvent = TrackedEvent(
        key = "open_venue_calendar_on_venue", screenName = "Календаль событий",
        fragmentName = "VenueCalendarFragment", params = emptyMap(),
    )
}
