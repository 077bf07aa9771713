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
    public fun openFeedback(theme: String): TrackedEvent = TrackedEvent(
        event = "send_feedback", name = "Обратная связь",
        clazz = "FeedbackFragment", params = mapOf("theme" to theme),
    )
    public fun openAboutApp(): TrackedEvent = TrackedEvent(
        event = "open_about_app_screen", name = "О приложении",
        clazz = "AboutAppFragment", params = emptyMap(),
    )
    /**
     * quantity is reported as given; a zero or negative count is not filtered out.
     */
    public fun openCart(event: IxbeRiaDetailsDTO, quantity: Int): TrackedEvent = TrackedEvent(
        event = "open_cart_screen", name = "Корзина",
        clazz = "CartFragment",
        params = mapOf(
            "event_id" to event.id, "event_slug" to event.slug,
            "quantity_tickets" to quantity,
        ),
    )
    /**
     * fragmentName here names an activity, not a fragment, so screen-level reports should not
     * assume every value ends in "Fragment".
     */
    public fun openCities(): TrackedEvent = TrackedEvent(
        event = "open_cities_screen", name = "Выбор города",
        clazz = "InitialCitySelectActivity", params = emptyMap(),
    )
    public fun openContacts(): TrackedEvent = TrackedEvent(
        event = "open_contacts", name = "Контакты",
        clazz = "ContactsFragment", params = emptyMap(),
    )
    public fun openDescription(): TrackedEvent = TrackedEvent(
        event = "open_description_screen", name = "Описание события",
        clazz = "EventDescriptionFragment", params = emptyMap(),
    )
    public fun openDiscounts(): TrackedEvent = TrackedEvent(
        event = "open_discount_screen", name = "Акции",
        clazz = "DiscountsFragment", params = emptyMap(),
    )
    /**
     * Both "event_id" and "af_content_id" carry the event id, the latter as a string. "date" is
     * null when beginsAt is missing, while a missing category becomes "". "pushkin" is true
     * whenever a pushkinId exists, and "event_price" is the low end of the price range.
     */
    public fun openEvent(event: IxbeRiaDetailsDTO, openFrom: String, designVer7: Boolean): TrackedEvent = TrackedEvent(
        event = "open_event_screen", name = "Событие",
        clazz = "EventFragment",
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
        event = "open_favorites_events", name = "Избранное",
        clazz = "FavoritesFragment", params = emptyMap(),
    )
    public fun openFilters(): TrackedEvent = TrackedEvent(
        event = "open_filter_screen", name = "Фильтр",
        clazz = "FiltersFragment", params = emptyMap(),
    )
    /**
     * With a null category, "category_id" becomes the string "null" because toString runs on the
     * nullable result. "category_name" stays a real null.
     */
    public fun openFilterByCategory(category: SelectedCategory?): TrackedEvent = TrackedEvent(
        event = "open_filter_screen_by_category", name = "Фильтр по жанрам",
        clazz = "CategorySelectFragment",
        params = mapOf(
            "category_id" to category?.id.toString(),
            "category_name" to category?.name,
        ),
    )
    /**
     * As with categories, a null dto yields "venue_id" = "null" as a string but a real null
     * "venue_name".
     */
    public fun openFilterByVenue(dto: VenueFilterDTO?): TrackedEvent = TrackedEvent(
        event = "open_filter_screen_by_venue", name = "Фильтр по площадкам",
        clazz = "VenueSelectFragment",
        params = mapOf(
            "venue_id" to dto?.id.toString(),
            "venue_name" to dto?.name,
        ),
    )
    /**
     * Reuses FiltersFragment from openFilters, so only the key tells the two filter screens apart.
     */
    public fun openDiscountFilters(): TrackedEvent = TrackedEvent(
        event = "open_filter_screen_for_discount", name = "Фильтр акций",
        clazz = "FiltersFragment", params = emptyMap(),
    )
    /**
     * Shares TicketSelectionFragment with openSectorScheme; the key distinguishes hall from sector
     * scheme.
     */
    public fun openHallScheme(eventId: Int, slug: String): TrackedEvent = TrackedEvent(
        event = "open_hall_scheme", name = "Схема зала",
        clazz = "TicketSelectionFragment",
        params = mapOf("event_id" to eventId, "event_slug" to slug),
    )
    public fun openMain(): TrackedEvent = TrackedEvent(
        event = "open_main_screen", name = "Главная",
        clazz = "MainPageFragment", params = emptyMap(),
    )
    public fun openOrder(): TrackedEvent = TrackedEvent(
        event = "open_order_screen", name = "Заказ",
        clazz = "OrderHistoryDetailsFragment", params = emptyMap(),
    )
    public fun openOrderQrCode(): TrackedEvent = TrackedEvent(
        event = "open_order_screen_QR_code", name = "QR код билета",
        clazz = "QrcodeViewFragment", params = emptyMap(),
    )
    public fun openOrdersHistory(): TrackedEvent = TrackedEvent(
        event = "open_orders_screen", name = "История покупок",
        clazz = "OrdersHistoryFragment", params = emptyMap(),
    )
    /**
     * orderId and eventId are required; the slug and money source fields may be null and are
     * passed through as null entries.
     */
    public fun openPayment(orderId: Int, eventId: Int, eventSlug: String?, moneySourceId: Int?, moneySourceName: String?): TrackedEvent = TrackedEvent(
        event = "open_payment_screen", name = "Оплата заказа",
        clazz = "PaymentFragment",
        params = mapOf(
            "order_id" to orderId, "event_id" to eventId, "event_slug" to eventSlug,
            "money_source_id" to moneySourceId, "money_source_name" to moneySourceName,
        ),
    )
    public fun openProfile(): TrackedEvent = TrackedEvent(
        event = "open_profile", name = "Профиль",
        clazz = "ProfileFragment", params = emptyMap(),
    )
    public fun openSetTour(): TrackedEvent = TrackedEvent(
        event = "open_set_tour", name = "Настроить рекомендации",
        clazz = "CategoriesActivity", params = emptyMap(),
    )
    public fun openMySearches(): TrackedEvent = TrackedEvent(
        event = "open_my_search", name = "Мои поиски",
        clazz = "SavedSearchesFragment", params = emptyMap(),
    )
    /**
     * "from" is left out of the map entirely when null, rather than sent as a null value.
     */
    public fun openSearchResults(from: String?): TrackedEvent = TrackedEvent(
        event = "open_search_result_screen", name = "Результаты поиска",
        clazz = "SearchResultFragment",
        params = mutableMapOf<String, Any?>().apply { from?.let { put("from", it) } },
    )
    /**
     * eventSlug may be null and is then sent as a null entry, unlike openHallScheme, which
     * requires a slug.
     */
    public fun openSectorScheme(eventId: Int, eventSlug: String?): TrackedEvent = TrackedEvent(
        event = "open_sector_scheme", name = "Схема сектора",
        clazz = "TicketSelectionFragment",
        params = mapOf("event_id" to eventId, "event_slug" to eventSlug),
    )
    /**
     * Every id may be null. "af_content_id" mirrors eventId as a string and is null whenever
     * eventId is. "total" is always present.
     */
    public fun openOrderSuccess(
        orderId: Int?, eventId: Int?, eventSlug: String?,
        total: Double, moneySourceName: String?, moneySourceId: Int?,
    ): TrackedEvent = TrackedEvent(
        event = "open_success_order_screen", name = "Успешный заказ",
        clazz = "OrderSuccessfulFragment",
        params = mapOf(
            "order_id" to orderId, "event_id" to eventId, "af_content_id" to eventId?.toString(),
            "event_slug" to eventSlug, "total" to total,
            "money_source_name" to moneySourceName, "money_source_id" to moneySourceId,
        ),
    )
    public fun openTicketRefunds(): TrackedEvent = TrackedEvent(
        event = "open_ticket_refunds", name = "Возврат билетов",
        clazz = "RefundFragment", params = emptyMap(),
    )
    public fun openVenueCalendar(): TrackedEvent = TrackedEvent(
        event = "open_venue_calendar_on_venue", name = "Календаль событий",
        clazz = "VenueCalendarFragment", params = emptyMap(),
    )
}
