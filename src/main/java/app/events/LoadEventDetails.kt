/*
 * Turns a loaded event DTO into the event page's state. It starts the view model's follow-up
 * requests and analytics and maps the DTO into hero, schedule, discount and about sections. It
 * then sends one StateChanged wish built from the current state. A null DTO sends a ShowError wish
 * instead. When countOpen is set, it also raises a stored open counter and sends a Restart effect
 * when the counter reaches two.
 */
package app.events

import app.format.DateTimeFormats
import app.promo2.EventIxbeRiaMapper
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

internal fun loadEventDetails(
    dto: IxbeRiaDetailsDTO?,
    viewModel: EventPageViewModel,
    selectedEventDate: String?,
    selectedEventTime: String?,
    selectedActivityId: String?,
    countOpen: Boolean,
) {
    if (dto != null) {
        viewModel.sendObtetecEventFor(dto.id, dto.slug)
        viewModel.sendEvroTorItemsFor(dto)

        // The service-fee discount wins over the plain promocode only when its settings say
        // enabledServiceFee is true; any null along that chain falls back to dto.promocode.
        val promocode =
            if (dto.serviceFeeDiscount?.settings?.enabledServiceFee == true)
                dto.serviceFeeDiscount
            else dto.promocode
        val enabledPromocodeValue = promocode?.settings?.promoCode
        // True only when both codes are non-null and equal, so an event without a promo code never
        // counts as applied, even if some code is stored.
        val hasPromoCode = (enabledPromocodeValue != null &&
                viewModel.kmpPrefs.appliedPromoCode != null &&
                enabledPromocodeValue == viewModel.kmpPrefs.appliedPromoCode)

        val heroInfo = EventIxbeRiaMapper.toHeroInfo(
            dto, viewModel.context
        )
        val schedule = EventIxbeRiaMapper.toSchedule(
            dto, viewModel.context, 10, selectedEventDate, selectedEventTime
        )
        val discounts = EventIxbeRiaMapper.toCashbackInfo(
            dto,
            hasPromoCode
        )
        val about = EventIxbeRiaMapper.toHeader(
            dto, viewModel.context
        )
        val priceText = viewModel.context.getString(
            R.string.third_cases_and_price_fmt,
            DateTimeFormats.formatPrice(dto.priceRange.min)
        )
        // Reads the current state so that the copy below keeps every field this function does not
        // set, including the rest of priceInfo.
        val state = viewModel.stateFlow().value
        viewModel.trackEventOpenFor(dto, selectedActivityId)
        viewModel.sendViewAnalyticsFor(dto)
        val wishes = viewModel.wishes()
        val isFavorite = viewModel.favoritesManager.isFavorite(dto.id, dto.slug, dto.type)
        val priceInfo = state.priceInfo
        val announce = dto.announce
        // Only set when the event has no sessions and some schedule entry is inactive
        val hasInactiveDates = dto.events.isEmpty() && schedule.items.any { !it.isActive }
        wishes.trySend(
            EventPageViewModel.Wish.StateChanged(
                state.copy(
                    isLoading = false,
                    error = null,
                    event = dto,
                    isFavorite = isFavorite,
                    heroInfo = heroInfo,
                    schedule = schedule,
                    discounts = discounts,
                    about = about,
                    priceInfo = priceInfo.copy(
                        priceText = priceText,
                        isAnnounce = announce,
                        hasInactiveDates = hasInactiveDates
                    ),
                    needAgeConfirmation = dto.needAgeConfirmation
                )
            )
        )

        if (countOpen) {
            // The counter only grows while it is below 2. Going from 0 to 1 sends nothing, and
            // going from 1 to 2 sends Restart. Once the counter is at 2, later calls leave it
            // alone and send no effect.
            if (viewModel.appPrefs.eventOpenCount < 2) {
                viewModel.appPrefs.eventOpenCount = ++viewModel.appPrefs.eventOpenCount
                if (viewModel.appPrefs.eventOpenCount == 2) {
                    viewModel.effects.trySend(
                        EventPageViewModel.Effect.Restart
                    )
                }
            }
        }
    } else {
        viewModel.wishes().trySend(EventPageViewModel.Wish.ShowError(Throwable("Event not found")))
    }
}
