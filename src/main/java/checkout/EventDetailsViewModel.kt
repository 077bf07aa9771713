/*
 * Drives an event details screen: a Load wish picks a fetch path by slug or by id, coroutines run
 * the use cases, and their results come back into reduce as Open, Failed or SetFavorite wishes
 * through sendState, so every State change happens inside reduce. Each Open fires analytics and
 * reads the favorite flag. The poster goes through LoadPoster, a Coil request, PosterLoaded and
 * then the ShowBitmap effect, using the poster URL of the event already in State. A promo code is
 * shared with session storage: ApplyPromo writes it, CheckPromo compares against it and onCleared
 * erases it.
 */
package checkout

import activity.EventIxbeRiaSource as GetEventIxbeRiaUseCase
import activity.BrataTecSource as GetBrataTecUseCase
import activity.GetIxbeRiaUseCase
import analytics.Analytics
import analytics2.ECommerceEventFactory
import analytics2.GraphQlQueries
import analytics2.ECommerceEventFactory as ProductEventFactory
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import apiresult.Result2
import app.analytics4.EventAnalytics
import app.analytics4.ScreenOpenEvents
import app.feed.items.EventNameItem
import app.feed.items.toLinkedEventItem
import app.obtetec.Obtetec
import app.images.FavoritesManager
import app.orders.KameleoonSource
import app.ralvara.settings.SessionStorage
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.analytics.EventParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.event.fromActivity
import ru.ralvara.core.domain.event.fromEvent
import ru.ralvara.core.domain.event.toEventDTO
import ru.ralvara.core.domain.event.LinkedEventMappers.toLinkedEvent
import ru.ralvara.kmp.domain.ixberia.ActivityIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.RedirectIxbeRiaDTO
import ru.ralvara.feature.showcase.ui.activity.ShowcaseActivity
import ui.base.BaseViewModel
import ui.base.DiffItem as FeedItem
import ui.base.sendState

/**
 * typeFromList comes from the assisted factory and is read only when a favorite is toggled, to
 * build the DTO handed to favoritesManager.
 */
class EventDetailsViewModel @AssistedInject constructor(
    @Assisted private val typeFromList: EventType,
    private val getIxbeRiaUseCase: GetIxbeRiaUseCase,
    private val getEventIxbeRiaUseCase: GetEventIxbeRiaUseCase,
    private val getBrataTecUseCase: GetBrataTecUseCase,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val analytics: Analytics,
    private val favoritesManager: FavoritesManager,
    private val obtetec: Obtetec,
    private val kameleoon: KameleoonSource,
    private val context: Context,
) : BaseViewModel<EventDetailsViewModel.State, EventDetailsViewModel.Wish, EventDetailsViewModel.Effect>() {

    /**
     * Dagger fills every constructor parameter except the event type, which the caller passes to
     * create.
     */
    @AssistedFactory
    interface Factory {
        fun create(eventType: EventType): EventDetailsViewModel
    }

    /**
     * Inputs to reduce, sent both by the screen and by this view model's own coroutines once a
     * fetch or image load finishes.
     */
    sealed class Wish {
        /**
         * A non-empty slug wins over eventId when choosing how to fetch; fromLink only feeds the
         * rating prompt count.
         */
        class Load(
            val eventId: Int,
            val slug: String,
            val type: EventType,
            val fromLink: Boolean = false,
            val openFrom: String,
            val promoCode: String?,
        ) : Wish()

        /**
         * onEventLoaded builds this with event, sectors and openFrom, so eventDates and
         * selectedEventId keep their defaults there.
         */
        class Open(
            val event: IxbeRiaDetailsDTO,
            val eventDates: EventDatesDTO? = null,
            val selectedEventId: Int = NO_EVENT_CHOSEN,
            val sectors: List<FeedItem> = emptyList(),
            val openFrom: String,
        ) : Wish()

        class Failed(val throwable: Throwable) : Wish()

        /**
         * The caller supplies the loader and a request builder; the URL is filled in from the
         * event held in State.
         */
        class LoadPoster(
            val loader: ImageLoader,
            val builder: ImageRequest.Builder,
        ) : Wish()

        class PosterLoaded(val bitmap: Bitmap?) : Wish()

        object ToggleFavorite : Wish()

        object RefreshFavorite : Wish()

        object ApplyPromo : Wish()
        object CheckPromo : Wish()

        // Enables or disables the buy button
        class SetFavorite(val favorite: Boolean) : Wish()

    }

    /**
     * One-shot signals sent through sendEvent, kept out of State so they are not replayed.
     */
    sealed class Effect {
        class ShowBitmap(val bitmap: Bitmap?) : Effect()
        object RatingPrompt : Effect()
        class OpenLink(val link: String) : Effect()
        object ShowOnboarding : Effect()
    }

    override val state = MutableStateFlow(State())
    /**
     * reduce returns the next State at once; any coroutine started here reports back later by
     * sending another wish.
     */
    override fun reduce(wish: Wish): State = with(state.value) {
        when (wish) {
            is Wish.Load -> {
                // For example, slug "x" with eventId 5 fetches by slug, while slug "" with eventId
                // 5 fetches by id; in both cases the State below records 5.
                if (wish.slug.isNotEmpty()) loadIxbeRia(
                    wish.slug,
                    wish.fromLink,
                    wish.openFrom,
                    wish.promoCode,
                ) else loadEventById(wish.eventId, wish.fromLink, wish.openFrom)
                // Marks loading before the fetch finishes; the slug field of State is not updated
                // here.
                copy(loading = true, eventId = wish.eventId)
            }

            is Wish.Open -> {
                // Screen, view and product analytics fire on every Open, before the new State is
                // built.
                trackKameleoon(wish.event, wish.openFrom,)
                trackEvent(wish.event)
                copy(
                    loading = false,
                    error = null,
                    event = wish.event,
                    selectedEventDate = wish.eventDates,
                    sectors = wish.sectors,
                    selectedEventId = wish.selectedEventId,
                    isFavorite = favoritesManager.isFavorite(wish.event.id, wish.event.slug, wish.event.type)
                )
            }

            is Wish.Failed -> copy(
                loading = false,
                error = wish.throwable,
            )

            is Wish.LoadPoster -> {
                // Before an event has loaded, posterUrl is null and loadPoster answers straight
                // away with PosterLoaded(null).
                loadPoster(wish.loader, wish.builder, event?.posterUrl)

                this
            }

            is Wish.PosterLoaded -> {
                sendEvent(Effect.ShowBitmap(wish.bitmap))
                this
            }

            is Wish.ApplyPromo -> {
                // The service-fee discount takes precedence only when its enabledServiceFee flag
                // is true; otherwise the event's plain promocode is used, and both may be null.
                val promo = if (event?.serviceFeeDiscount?.settings?.enabledServiceFee == true) {
                    event.serviceFeeDiscount
                } else {
                    event?.promocode
                }

                analytics.track(
                    event = EventAnalytics.addPromocodeFromEvent(
                        promo?.settings?.promoCode,
                        stateFlow.value.event?.id,
                        event?.slug,
                    )
                )
                // Stores whatever code was picked, possibly null; CheckPromo reads this value back
                // and onCleared resets it.
                kmpPrefs.savePromocode(promo?.settings?.promoCode)
                copy(isPromoApplied = true)
            }

            is Wish.CheckPromo -> {
                val promo = if (event?.serviceFeeDiscount?.settings?.enabledServiceFee == true) {
                    event.serviceFeeDiscount
                } else {
                    event?.promocode
                }

                // Applied only if both codes exist and match: event code "A" with stored "A" gives
                // true, while stored null or "B" gives false.
                copy(isPromoApplied = promo?.settings?.promoCode != null && kmpPrefs.promocode != null && promo.settings.promoCode == kmpPrefs.promocode)
            }

            is Wish.ToggleFavorite -> {
                // Favorites cannot be toggled until an event is in State.
                val event = this.event ?: return this
                // The DTO is built from the eventId recorded by Load and the factory's type, while
                // the favorite lookups use the event's own id, slug and type.
                favoritesManager.toggleFavorite(event.toEventDTO(eventId, typeFromList))
                viewModelScope.launch {
                    kameleoon.sendFeatureEvent(
                        featureId = 350776
                    )
                }
                // The flag is re-read from favoritesManager after the toggle instead of being
                // negated locally.
                copy(isFavorite = favoritesManager.isFavorite(event.id, event.slug, event.type))
            }

            is Wish.RefreshFavorite -> {
                val event = this.event ?: return this
                // Re-reads the favorite flag without changing it.
                copy(isFavorite = favoritesManager.isFavorite(event.id, event.slug, event.type))
            }

            is Wish.SetFavorite -> {
                copy(buyBtnEnabled = wish.favorite)
            }
        }
    }

    /**
     * The kit type decides the next step: an event kit needs a second fetch in loadEvent, an
     * activity kit is converted directly, a redirect only emits OpenLink, and any other kit is
     * treated as not found.
     */
    private fun loadIxbeRia(slug: String, fromLink: Boolean, openFrom: String, promoCode: String?) {
        viewModelScope.launch {
            when (val result = getIxbeRiaUseCase(slug, promoCode)) {
                is Result2.Failure -> {
                    Logger.error(result.error.cause, "Error loading event")
                    sendState(Wish.Failed(result.error.cause))
                }
                is Result2.Success -> {
                    when (val kit = result.value.kit) {
                        is EventIxbeRiaDTO -> loadEvent(kit, fromLink, openFrom)
                        is ActivityIxbeRiaDTO -> onEventLoaded(kit.fromActivity(), fromLink, openFrom)
                        is RedirectIxbeRiaDTO -> sendEvent(Effect.OpenLink(kit.url))
                        else -> onEventLoaded(null, fromLink, openFrom)
                    }
                }
            }
        }
    }


    /**
     * A failed second fetch does not fail the screen: the event still opens without that data and
     * SetFavorite(false) turns the buy button off; the Open wish is sent before SetFavorite in
     * both branches.
     */
    private fun loadEvent(kit: EventIxbeRiaDTO, fromLink: Boolean, openFrom: String) {
        viewModelScope.launch {
            when (val result = getBrataTecUseCase(kit.event.id)) {
                is Result2.Failure -> {
                    onEventLoaded(kit.fromEvent(null), fromLink, openFrom)
                    sendState(Wish.SetFavorite(false))
                }
                is Result2.Success -> {
                    onEventLoaded(kit.fromEvent(result.value), fromLink, openFrom)
                    sendState(Wish.SetFavorite(true))
                }
            }
        }
    }

    /**
     * The by-id path shares loadEvent with the slug path once the kit has been fetched.
     */
    private fun loadEventById(eventId: Int, fromLink: Boolean, openFrom: String) {
        viewModelScope.launch {
            when (val result = getEventIxbeRiaUseCase(eventId)) {
                is Result2.Failure -> {
                    Logger.error(result.error.cause, "Error loading event")
                    sendState(Wish.Failed(result.error.cause))
                }

                is Result2.Success -> loadEvent(result.value, fromLink, openFrom)
            }
        }
    }

    /**
     * Shared end point of every successful fetch; a null event becomes a Failed wish with an
     * "Event not found" error.
     */
    private fun onEventLoaded(
        event: IxbeRiaDetailsDTO?,
        fromLink: Boolean,
        openFrom: String
    ) {
        if (event == null) {
            sendState(Wish.Failed(Throwable("Event not found")))
            return
        }

        notifyObtetec(event.id, event.slug)

        // An announced event gets just its own name item, even if it has linked events; otherwise
        // each linked event is mapped to a feed item.
        val linkedItems = when {
            event.announce -> listOf(EventNameItem(event.id, event.name))
            event.events.isNotEmpty() -> event.events
                .map { toLinkedEvent(it).toLinkedEventItem() }
            else -> emptyList()
        }

        sendState(
            Wish.Open(
                event = event,
                sectors = linkedItems,
                openFrom = openFrom
            )
        )

        // The page's showcase of its toolbar buttons, until the user has walked it to its end.
        if (!ShowcaseActivity.isCompleted(context, "event_onboarding_completed")) {
            sendEvent(Effect.ShowOnboarding)
        }

        // Ask for a rating once the second event has been opened from a link
        if (fromLink && appPrefs.ratingCount < 2) {
            // Trace: count 0 becomes 1 with no prompt; the next link open makes it 2 and prompts;
            // after that the guard above is false, so the count stays 2 and the prompt is not sent
            // again.
            appPrefs.ratingCount++
            appPrefs.ratingCount = appPrefs.ratingCount
            if (appPrefs.ratingCount == 2) {
                sendEvent(Effect.RatingPrompt)
            }
        }
    }

    /**
     * Only a SuccessResult yields a bitmap; an error result or an empty or null URL sends
     * PosterLoaded(null) so the screen still gets a ShowBitmap effect.
     */
    private fun loadPoster(
        loader: ImageLoader, builder: ImageRequest.Builder, url: String?
    ) {
        if (url?.isNotEmpty() == true) {
            viewModelScope.launch {
                // Turning off hardware bitmaps makes Coil decode into ordinary memory, so the
                // bitmap pulled from the drawable below can be read and drawn in software.
                val imageRequest = builder.data(url).allowHardware(false).build()
                when (val result = loader.execute(imageRequest)) {
                    is SuccessResult -> {
                        val bitmap = (result.drawable as BitmapDrawable).bitmap
                        sendState(Wish.PosterLoaded(bitmap))
                    }

                    else -> sendState(Wish.PosterLoaded(null))
                }
            }
        } else {
            sendState(Wish.PosterLoaded(null))
        }
    }

    /**
     * Each Open sends an e-commerce view event and a product details event built from the same
     * DTO.
     */
    private fun trackEvent(event: IxbeRiaDetailsDTO) {
        analytics.trackEcommerceEvent(ECommerceEventFactory.viewItem(event))
        analytics.trackProductEvent(ProductEventFactory.buildProductDetailsEvent(event))
    }

    /**
     * The path sent with the notification is the stored city link, a slash and the event slug.
     */
    private fun notifyObtetec(id: Int, slug: String) {
        viewModelScope.launch {
            obtetec.sendNotification(id, "${kmpPrefs.city?.link}/${slug}")
        }
    }

    /**
     * Sends the screen-open event, then a view event chosen by type (EVENT as an event view,
     * ACTION as a product view, other types nothing), then a feature event tagged with openFrom.
     */
    private fun trackKameleoon( event: IxbeRiaDetailsDTO, openFrom: String,) {

        analytics.trackScreenEvent(
            ScreenOpenEvents.openEvent(
                openFrom = openFrom,
                designVer7 = false,
                event = event,
            )
        )

        when (event.type) {
            EventType.EVENT -> analytics.trackViewEvent(GraphQlQueries.viewEvent(event.id.toString()))
            EventType.ACTION -> analytics.trackViewEvent(GraphQlQueries.viewProduct(event.id.toString()))
            else -> Unit
        }


        viewModelScope.launch {
            kameleoon.sendFeatureEvent(
                featureId = 350775,
                eventParams = EventParams(value = 1, feature = openFrom)
            )
        }
    }


    /**
     * Removing the promo code here keeps a code applied on this screen from staying in session
     * storage after the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        kmpPrefs.savePromocode(null)
    }

    /**
     * Built only through copy in reduce; buyBtnEnabled starts true and changes only through
     * SetFavorite.
     */
    data class State(
        val loading: Boolean = false,
        val error: Throwable? = null,
        val eventId: Int = 0,
        val slug: String = "",
        val event: IxbeRiaDetailsDTO? = null,
        val selectedEventDate: EventDatesDTO? = null,
        val sectors: List<FeedItem> = emptyList(),
        val selectedEventId: Int = NO_EVENT_CHOSEN,
        val isPromoApplied: Boolean = false,
        val isFavorite: Boolean = false,
        val buyBtnEnabled: Boolean = true
    )

    companion object {
        /**
         * Also the State default for selectedEventId, so an Open without a selection leaves nothing
         * chosen.
         */
        private const val NO_EVENT_CHOSEN = -1
    }
}
