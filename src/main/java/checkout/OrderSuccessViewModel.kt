/*
 * Backs the screen shown after an order is placed. LoadOrder maps the order into its history form,
 * builds list items with a promo block chosen from remote config, and schedules ticket PDF and QR
 * downloads plus a cached copy keyed by event end time. The other wishes are side effects that
 * return the state unchanged: switching push notifications, opening or adding calendar events, and
 * sending the order to the obtetec and evroTor trackers. AddToCalendar shows its result and then
 * re-sends LoadOrder through stateChannel. User messages go out through singleLiveEvent, and the
 * calendar request goes out through eventChannel as an OpenCalendar effect.
 */
package checkout

import androidx.lifecycle.viewModelScope
import preferences.AppPreferences
import app.calendar.CalendarManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.format.DateTimeFormats
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.obtetec.Obtetec as FlocktoryTracker
import app.checkout3.OrderHistoryMapper as OrderSuccessfulItemBuilder
import app.listitem.OrderItemType as PromoBlock
import services.PushManager
import app.api.EvroTor as RetailRocketTracker
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.toOrderHistory
import ru.ralvara.kmp.domain.events.EventDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import app.ralvara.settings.SessionStorage
import app.work.TicketScheduler
import ui.base.BaseViewModel

class OrderSuccessViewModel(
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val orderSuccessfulItemBuilder: OrderSuccessfulItemBuilder,
    private val calendarManager: CalendarManager,
    private val remoteConfig: RemoteConfig,
    private val pushNotificationsUseCase: PushManager,
    private val obtetec: FlocktoryTracker,
    private val evroTor: RetailRocketTracker,
    private val ticketsCacheUseCase: TicketScheduler
) : BaseViewModel<OrderSuccessViewModel.State, OrderSuccessViewModel.OrderSuccessWish, OrderSuccessViewModel.SideEffect>() {

    /**
     * Starts with no items and isFromSettings false.
     */
    override val state: MutableStateFlow<State> =
        MutableStateFlow(State())

    override fun reduce(wish: OrderSuccessWish): State {
        val previousState = viewState.value
        return when (wish) {
            is OrderSuccessWish.ToggleNotifications -> {
                // Both the stored flag and the push manager are updated, so the saved preference
                // and the live setting agree.
                appPrefs.setPushEnabled(wish.isEnabled)
                pushNotificationsUseCase.setEnabled(wish.isEnabled)
                previousState
            }
            is OrderSuccessWish.LoadOrder -> {
                // Example: the value "certificate" gives CERTIFICATE, "tour_for_preferences" gives
                // CATEGORIES, and any other value gives null, which is passed on as no promo
                // block.
                val block = when (remoteConfig.getString("promo_block")) {
                    "certificate" -> PromoBlock.CERTIFICATE
                    "tour_for_preferences" -> PromoBlock.CATEGORIES
                    else -> null
                }
                // When mapping returns null, the state stays as it was and no tickets are
                // scheduled or cached.
                val order = wish.order.toOrderHistory()
                if (order != null) {
                    // The fourth argument is positional; isRegisterOrderCall takes the review-mode
                    // flag from session storage.
                    val items = orderSuccessfulItemBuilder.buildOrderItems(
                        orderItemType = block,
                        orderDTO = order,
                        isRegisterOrderCall = kmpPrefs.isReviewModeDisabled(),
                        wish.isNotificationsAllowed
                    )
                    // Runs on every LoadOrder, including the one re-sent after AddToCalendar. Each
                    // run stores the order again under its end time.
                    saveTickets(order)
                    previousState.copy(items = items)
                } else {
                    previousState
                }
            }
            is OrderSuccessWish.OpenCalendarEvent -> {
                // A null time means the calendar manager has no time for this event id, and the
                // user gets a notification instead.
                val timeInMillis = calendarManager.getEventTime(wish.eventId)
                if (timeInMillis != null) {
                    // The effect carries the event time in epoch millis.
                    eventChannel.trySend(
                        element = SideEffect.OpenCalendar(
                            epochMillis = timeInMillis
                        )
                    )
                } else {
                    singleLiveEvent.setValue(
                        value = ui.base.NotificationEvent.ResourceNotification(
                            resId = 2132017560
                        )
                    )
                }
                previousState
            }
            is OrderSuccessWish.ShareOrder -> {
                // Obtetec is told only when mapping succeeds. Retail Rocket is tracked either
                // way.
                wish.order.toOrderHistory()?.let {
                    shareOrder(it)
                }
                trackPurchase(wish.order)
                previousState
            }
            is OrderSuccessWish.SetFromSettings -> {
                previousState.copy(isFromSettings = wish.isFromSettings)
            }
            is OrderSuccessWish.AddToCalendar -> {
                // The order is reloaded after both a successful and a failed add, but only when a
                // calendar exists.
                if (calendarManager.hasCalendar()) {
                    if (calendarManager.addEvent(wish.event) == null) {
                        singleLiveEvent.setValue(
                            value = ui.base.NotificationEvent.ResourceNotification(
                                resId = ru.ralvara.R.string.failed
                            )
                        )
                    } else {
                        singleLiveEvent.setValue(
                            value = ui.base.NotificationEvent.StringResourceNotification(
                                resId = ru.ralvara.R.string.event_added_to_calendar
                            )
                        )
                    }
                    // Goes through stateChannel, so the items are rebuilt by a later reduce, not
                    // this one.
                    stateChannel.trySend(
                        element = OrderSuccessWish.LoadOrder(
                            order = wish.order,
                            isNotificationsAllowed = wish.isNotificationsAllowed
                        )
                    )
                } else {
                    singleLiveEvent.setValue(
                        value = ui.base.NotificationEvent.StringResourceNotification(
                            resId = ru.ralvara.R.string.error_adding_event_without_calendar
                        )
                    )
                }
                previousState
            }
        }
    }

    /**
     * Schedules two download jobs, one pairing each ticket id with its PDF link and one pairing
     * each ticket id with its barcodes under the order id.
     */
    private fun saveTickets(order: OrderHistoryDTO) {
        ticketsCacheUseCase.enqueueDownloadTickets(
            tickets = order.tickets.map {
                it.id to it.pdfLink
            }
        )
        ticketsCacheUseCase.enqueueDownloadQrs(
            orderId = order.id,
            tickets = order.tickets.map {
                it.id to it.barcodes
            }
        )
        // Only the first event's end time is used, parsed as a local date-time and turned into
        // epoch millis in the device's default zone.
        val endDate = DateTimeFormats.parseLocalDateTime(order.event.first().dateRange.endsAt)
        val endDateMillis = endDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
        // If parsing yields null, the order is cached under key 0L instead of an end time.
        appPrefs.saveCachedTickets(
            value = appPrefs.getCachedTickets() + Pair(
                endDateMillis ?: 0L,
                order
            )
        )
    }

    private fun shareOrder(order: OrderHistoryDTO) {
        // Launched in viewModelScope, so the tracker call runs as a coroutine that is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            obtetec.madeOrder(order)
        }
    }

    private fun trackPurchase(
        order: OrderDTO
    ) {
        // When a user is already signed in, the contact is sent without the customer's
        // newsletter choice. Otherwise subscribeToNews is passed along.
        if (kmpPrefs.isUserLoggedIn) {
            evroTor.setProfile(
                email = order.customer.email,
                phone = order.customer.phoneNumber,
                promo = order.promotionApplication?.code,
                isMarketingMailing = null
            )
        } else {
            evroTor.setProfile(
                email = order.customer.email,
                phone = order.customer.phoneNumber,
                promo = order.promotionApplication?.code,
                isMarketingMailing = order.customer.subscribeToNews
            )
        }
        // The ticket count is sent as the quantity and the price as the per-ticket average: a
        // total of 3000.0 over 2 tickets is tracked as 1500.0.
        val itemsCount = order.tickets.size
        evroTor.trackOrder(
            productIds = listOf(order.event?.id ?: -1),
            quantities = listOf(itemsCount),
            prices = listOf(
                (order.pricing?.total ?: 0.0) / itemsCount,
            ),
            transaction = order.orderId.toString(),
            stockId = kmpPrefs.city?.name ?: ""
        )
    }

    /**
     * isFromSettings changes only through SetFromSettings, and items only through LoadOrder.
     */
    data class State(
        val items: List<Any> = emptyList(),
        val isFromSettings: Boolean = false,
    )

    sealed class OrderSuccessWish {
        class SetFromSettings(val isFromSettings: Boolean) : OrderSuccessWish()
        class LoadOrder(
            val order: OrderDTO,
            val isNotificationsAllowed: Boolean,
        ) : OrderSuccessWish()
        class AddToCalendar(
            val order: OrderDTO,
            val event: EventDTO,
            val isNotificationsAllowed: Boolean,
        ) : OrderSuccessWish()
        class OpenCalendarEvent(
            val eventId: Int,
        ) : OrderSuccessWish()
        class ShareOrder(
            val order: OrderDTO,
            private val email: String?,
        ) : OrderSuccessWish()
        class ToggleNotifications(
            val isEnabled: Boolean,
        ) : OrderSuccessWish()
    }

    sealed class SideEffect {
        /**
         * epochMillis holds the event start time, as read by CalendarManager.
         */
        class OpenCalendar(
            val epochMillis: Long,
        ) : SideEffect()
    }
}
