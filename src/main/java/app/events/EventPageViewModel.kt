/*
 * Drives an event page screen: reduce turns each Intent2 into the next UiState, and one-off Effect
 * values handle navigation, sharing and dialogs. Opening a page finds the event by slug or id and
 * enriches it through the BrataTec lookup. It then fires tracking and analytics and sends a
 * freshly built UiState back in as RestoreState. RestoreState starts the reviews cycle, in which
 * Reload, ReviewsLoaded, ReviewsFailed, UserChanged, ConfirmAge and UpdateStatus share
 * requestCounter, reviewsJob, currentUser, selectedActivityId and pendingAgeConfirmation to drop
 * stale responses and follow login changes. Sharing runs as a chain of intents from RequestShare
 * through ShareImage and SaveImage to a ShareLink effect.
 */
package app.events

import activity.EventIxbeRiaSource as GetEventIxbeRiaUseCase
import activity.BrataTecSource as GetBrataTecUseCase
import activity.GetIxbeRiaUseCase
import analytics.Analytics
import app.analytics4.EventAnalytics
import app.analytics4.ScreenOpenEvents
import app.analytics4.ScreenshotAnalytics
import androidx.lifecycle.viewModelScope
import apiresult.onFailure
import apiresult.onSuccess
import preferences.AppPreferences
import event.badges.Badge
import event.badges.EventItem
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import analytics2.ECommerceEventFactory
import analytics2.GraphQlQueries
import app.analytics.EventParams
import app.images.FavoritesManager
import app.flags.PlaybackControl
import app.obtetec.Obtetec
import app.format.toUiText
import app.promo2.withRatingBadge
import app.promo2.toHeader
import app.promo2.toHeroInfo
import app.promo2.toSchedule
import app.format.DateTimeFormats
import app.orders.KameleoonSource
import logging.Logger
import app.mapper.DateRangeMapper
import app.mapping.profile.toProfileDto
import ui.base.BaseViewModel
import ui.base.sendState
import app.api.EvroTor
import app.reviews.model.ReviewDto
import app.reviews.model.ReviewStatus
import app.reviews.model.ReviewsDto
import app.reviews2.ReviewsApi
import app.ui.state.DorrerixDialogData
import app.ralvara.settings.SessionStorage
import app.ui.state.AboutState
import app.ui.state.ArtistsState
import app.ui.state.BuyButtonState
import app.ui.state.DiscountsState
import app.ui.state.EventSchedule
import app.ui.state.HeaderState
import app.ui.state.ReviewsState
import app.ui2.codePointToString
import app.ui2.saveBitmapToUri
import app.ui2.formatEventDateRange
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.event.fromActivity
import ru.ralvara.core.domain.event.fromEvent
import ru.ralvara.core.domain.event.toEventDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.kmp.domain.activity.ActivityEventDTO
import ru.ralvara.kmp.domain.auth.TokenPackageDTO
import ru.ralvara.kmp.domain.category.CategoryDTO
import ru.ralvara.kmp.domain.media.MediaDTO
import ru.ralvara.kmp.domain.media.MediaObjectDTO
import ru.ralvara.kmp.domain.media.MediaTypeDTO
import ru.ralvara.kmp.domain.ixberia.ActivityIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.RedirectIxbeRiaDTO
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlin.NoWhenBranchMatchedException

/**
 * Receives its loaders, analytics sinks, preference stores and remote config through the
 * constructor. typeFromList is used only when toEventDTO builds the favorite entry. context serves
 * image loading, string resources and writing the shared image file.
 */
class EventPageViewModel(
    private val typeFromList: EventType,
    private val getIxbeRiaUseCase: GetIxbeRiaUseCase,
    private val getEventIxbeRiaUseCase: GetEventIxbeRiaUseCase,
    private val getBrataTecUseCase: GetBrataTecUseCase,
    private val getActivityReviewsUseCase: ReviewsApi,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val analytics: Analytics,
    private val favoritesManager: FavoritesManager,
    private val obtetec: Obtetec,
    private val evroTor: EvroTor,
    private val kameleoon: KameleoonSource,
    private val context: Context,
    private val remoteConfig: FirebaseRemoteConfig,
    private val configPrefs: PlaybackControl,
    private val json: Json
) : BaseViewModel<EventPageViewModel.UiState, EventPageViewModel.Intent2, EventPageViewModel.Effect>() {

    /**
     * One-off outputs for the screen, emitted with sendEvent or sendEffect from reduce and the
     * loaders instead of being stored in UiState.
     */
    sealed interface Effect{
        class ShowMessage: Effect

        class OpenEventSlug(val eventId: Int, val eventSlug: String) : Effect
        class OpenEventPage(val event: IxbeRiaDetailsDTO) : Effect
        class OpenEventDates(val event: IxbeRiaDetailsDTO) : Effect
        class OpenLink(val link: String) : Effect
        class OpenFilter(val filter: FilterDTO) : Effect

        /**
         * ConfirmAge fills only the four leading fields, so promoCode stays null and ageLimit
         * stays 0 there. SelectSector fills both from a matching review.
         */
        class OpenBooking(
            val eventId: Int,
            val eventName: String,
            val posterUrl: String,
            val activityDomain: String?,
            val promoCode: String? = null,
            val ageLimit: Int = 0,
        ) : Effect

        /**
         * position already counts the poster that OpenGalleryAt puts in front of the gallery list.
         */
        class OpenGallery(val eventTitle: String, val position: Int, val galleryItemList: List<MediaDTO> ) : Effect
        /**
         * OpenReviews passes the reviews activity id in count.
         */
        class ShowReviews(val count: Int): Effect
        class ShowProgress(): Effect
        class ShowEventInfo(val event: IxbeRiaDetailsDTO): Effect
        class ShowEventStatus(val status: ReviewStatus) : Effect
        class ShowFavoriteCount(val count: Int) : Effect
        /**
         * bitmap is null when there is no poster URL or the poster load did not succeed.
         */
        class ShowQrCode(val bitmap: Bitmap?) : Effect
        class ShareEvent(val eventId: Int, val eventName: String) : Effect
        /**
         * uri is null when no poster image was written, so the text is shared alone.
         */
        class ShareLink(val uri: Uri?, val text: String) : Effect

        object ShowSharing: Effect
        object Restart: Effect
        object ShowAgeConfirm: Effect
        object OpenLogin: Effect
        object ShowCashbackInfo: Effect
    }

    /**
     * Inputs to reduce. Besides screen actions, several of these are dispatched internally by the
     * loaders and by reduce itself, such as RestoreState, Reload, ReviewsLoaded, ReviewsFailed,
     * UserChanged and SetFavorite.
     */
    sealed interface Intent2 {
        /**
         * A non-empty slug takes priority and loads through the slug lookup; otherwise eventId is
         * used. utmCampaign only reaches the slug lookup.
         */
        class OpenEvent(
            val eventId: Int,
            val slug: String,
            val type: EventType,
            val isFavorite: Boolean = false,
            val openFrom: String,
            val utmSource: String?,
            val utmMedium: String?,
            val utmCampaign: String?
        ) : Intent2

        class ShowError(val throwable: Throwable) : Intent2
        class OpenGalleryAt(val position: Int) : Intent2
        class SetSelectedEvent(val selectedId: Int? = null) : Intent2
        class SaveImage(val bitmap: Bitmap?) : Intent2
        class AgeConfirmation(val confirmed: Boolean) : Intent2
        class ShareImage(val loader: ImageLoader, val builder: ImageRequest.Builder): Intent2
        class SetRating(val rating: Int?) : Intent2
        class SelectCashback(val cashback: Badge.BonusBadge): Intent2
        class SelectSector(val id: String) : Intent2
        class SelectBucket(val eventBucketId: Int) : Intent2
        class SelectActivityEvent(val eventId: Int) : Intent2
        /**
         * eventId must equal the current reviews activity id. sectorId becomes the provisional own
         * rating until the reviews reload.
         */
        class UpdateStatus(val eventId: Int, val sectorId: Int?, val status: ReviewStatus?) : Intent2
        /**
         * eventId carries the request id that loadActivityReviews was started with. reduce drops
         * the page unless that id equals requestCounter.
         */
        class ReviewsLoaded(val eventId: Int, val page: ReviewsDto) : Intent2
        /**
         * Follows the same request id rule as ReviewsLoaded.
         */
        class ReviewsFailed(val eventId: Int, val throwable: Throwable) : Intent2
        /**
         * Replaces the whole UiState with state, keeping everything but reviewsState, which is
         * rebuilt.
         */
        class RestoreState(val state: UiState) : Intent2
        class SetFavorite(val favorite: Boolean) : Intent2
        class Noop : Intent2
        class ClearError : Intent2
        class ErrorAcknowledged : Intent2
        class RequestShare : Intent2
        object Refresh: Intent2
        object Back: Intent2
        object Close: Intent2
        object Retry: Intent2
        object ConfirmAge: Intent2
        object ShareClick: Intent2
        object OpenReviews: Intent2
        object OpenEventInfo: Intent2
        object Reload : Intent2
        object UserChanged: Intent2
    }

    /**
     * Single immutable snapshot of the screen. reduce returns either this value unchanged or a
     * copy, and RestoreState swaps it wholesale once an event is loaded.
     */
    data class UiState(
        val loading: Boolean = false,
        val error: Throwable? = null,
        val selectedEventId: Int = -1,
        val selectedEventDate: EventDatesDTO? = null,
        val sectors: List<Any> = emptyList(),


        val eventId: Int = 0,
        val slug: String = "",
        val event: IxbeRiaDetailsDTO? = null,
        val isFavorite: Boolean = false,

        val headerState: HeaderState = HeaderState(),
        val timeTableState: EventSchedule? = null,
        val discountsState: DiscountsState = DiscountsState(),
        val aboutState: AboutState = AboutState(),
        val reviewsState: ReviewsState = ReviewsState(),
        val artistsState: ArtistsState = ArtistsState(),
        val buyButtonState: BuyButtonState = BuyButtonState(),
        val dorrerixDialogData: DorrerixDialogData? = null,
        val needAgeConfirmation: Boolean = false,
        val isAgeConfirmed: Boolean = false
    )

    /**
     * Token snapshot of the user the reviews were loaded for. Several branches compare it with
     * kmpPrefs.getTokens(), and any mismatch dispatches UserChanged instead of applying the
     * result.
     */
    private var currentUser: TokenPackageDTO? = null
    /**
     * Holds the sectorId from UpdateStatus and serves as the user's own rating until a loaded page
     * reports one. It is cleared when a page carries the user's rating, and on OpenEvent,
     * RestoreState and UserChanged.
     */
    private var selectedActivityId: Int? = null
    /**
     * Job of the latest reviews load. It is cancelled before each requestCounter bump, so the old
     * load is stopped as well as ignored.
     */
    private var reviewsJob: Job? = null
    // Incremented on every new reviews request so that stale responses are ignored
    private var requestCounter: Int = 0

    /**
     * Starts as the default UiState (not loading, no event) until OpenEvent or RestoreState
     * arrives.
     */
    override val mutableState = MutableStateFlow(UiState())

    /**
     * Logs the screen opening, then a view for EVENT or a product view for ACTION; other event
     * types get no view log. The feature event runs in its own coroutine, so the caller does not
     * wait for it.
     */
    private fun trackEventOpen(
        event: IxbeRiaDetailsDTO,
        openFrom: String
    ) {
        analytics.logScreen(ScreenOpenEvents.openEvent(event, openFrom, true))

        if (event.type == EventType.EVENT) {
            analytics.logView(GraphQlQueries.viewEvent(event.id.toString()))
        } else if (event.type == EventType.ACTION) {
            analytics.logView(GraphQlQueries.viewProduct(event.id.toString()))
        }

        viewModelScope.launch {
            kameleoon.sendFeatureEvent(
                featureId = 350775,
                eventParams = EventParams(1, openFrom)
            )
        }
    }

    /**
     * Logs the e-commerce view item and then the product details event for the same event.
     */
    private fun sendViewAnalytics(event: IxbeRiaDetailsDTO) = with(analytics) {
        logEcommerce(ECommerceEventFactory.viewItem(event))
        logEvent(ECommerceEventFactory.buildProductDetailsEvent(event))
    }

    /**
     * The page URL is the current city's link followed by a slash and the slug. It is read inside
     * the coroutine when the pixel is sent.
     */
    private fun sendObtetecPixel(eventId: Int, eventSlug: String) {
        viewModelScope.launch {
            val appUrl = kmpPrefs.getCity()?.link
            val url = "$appUrl/$eventSlug"
            obtetec.sendPixel(eventId, url)
        }
    }

    /**
     * Picks the ids to report. Child activity events win when present; otherwise bucket ids are
     * used when there are at least two buckets; otherwise the event's own id. A single bucket
     * therefore reports the parent id.
     */
    private fun sendEvroTorItems(event: IxbeRiaDetailsDTO) {
        val childIds = event.events
            ?.takeIf { it.isNotEmpty() }
            ?.map(ActivityEventDTO::id)
            ?: event.eventBuckets
                .takeIf { it.size > 1 }
                ?.map(EventIxbeRiaBucketEventDTO::id)
            ?: listOf(event.id)

        // Ids go out in batches of at most 100, each tagged with the current city name or an empty
        // string. For example, 250 ids become three calls with 100, 100 and 50.
        val chunks = childIds.chunked(100)

        chunks.forEach { evroTor.trackView(it, kmpPrefs.getCity()?.name.orEmpty()) }
    }

    /**
     * Loads the event by numeric id. Success continues through loadBrataTecForEvent. Failure logs
     * the error and feeds its cause back as ShowError, which clears loading.
     */
    private fun loadEventPageById(
        eventId: Int,
        isFavorite: Boolean,
        openFrom: String,
        utmSource: String?,
        utmMedium: String?
    ) {
        viewModelScope.launch {
            getEventIxbeRiaUseCase(eventId)
                .onSuccess { event ->
                    loadBrataTecForEvent(event, isFavorite, openFrom, utmSource, utmMedium)
                }
                .onFailure { error ->
                    Logger.d(error.cause, "Error loading event")

                    wishes.trySend(Intent2.ShowError(error.cause))
                }
        }
    }

    /**
     * Loads the event by slug and branches on the kind of kit returned. Event kits go through the
     * BrataTec lookup, activity kits are mapped straight to page details, and redirects only emit
     * OpenLink. Any other kind reaches launchEventPageLoad with null, which sends no state.
     */
    private fun loadIxbeRiaBySlug(
        slug: String,
        isFavorite: Boolean,
        openFrom: String,
        utmSource: String?,
        utmMedium: String?,
        utmCompaign: String?
    ) {
        viewModelScope.launch {
            getIxbeRiaUseCase(slug, utmCompaign)
                .onSuccess { ixbeRiaDto ->
                    when (val kit = ixbeRiaDto.kit) {
                        is EventIxbeRiaDTO -> {
                            loadBrataTecForEvent(kit, isFavorite, openFrom, utmSource, utmMedium)
                        }

                        is ActivityIxbeRiaDTO -> {
                            launchEventPageLoad(kit.fromActivity(), isFavorite, openFrom, utmSource, utmMedium)
                        }

                        is RedirectIxbeRiaDTO -> {
                            sendEvent(Effect.OpenLink(kit.url))
                        }

                        else -> {
                            launchEventPageLoad(null, isFavorite, openFrom, utmSource, utmMedium)
                        }
                    }
                }
                .onFailure { error ->
                    Logger.d(error.cause, "Error loading event")

                    wishes.trySend(Intent2.ShowError(error.cause))
                }
        }
    }


    /**
     * Runs on every dispatched intent and returns the next state. Network work is only launched
     * here, and its results come back as further intents, so each branch stays synchronous.
     * Branches that only emit an effect return current unchanged.
     */
    override fun reduce(wish: Intent2): UiState {
        val current = mutableState.value
        return when {
            // A new page invalidates everything tied to the previous reviews: the pending age
            // confirmation, the provisional rating and the running job. Bumping requestCounter
            // also makes any response still in flight stale.
            wish is Intent2.OpenEvent -> {
                pendingAgeConfirmation = false
                selectedActivityId = null
                reviewsJob?.cancel()
                requestCounter += 1

                if(wish.slug.isNotEmpty()){
                    loadIxbeRiaBySlug(wish.slug, wish.isFavorite, wish.openFrom, wish.utmSource, wish.utmMedium, wish.utmCampaign)
                } else {
                    loadEventPageById(wish.eventId, wish.isFavorite, wish.openFrom, wish.utmSource, wish.utmMedium)
                }
                // Other fields of the previous page stay until RestoreState replaces the whole
                // state after loading.
                current.copy(
                    loading = true,
                    eventId = wish.eventId,
                    reviewsState = ReviewsState()
                )
            }
            // Arrives from launchEventPageLoad with a fully built state. It rebuilds reviewsState
            // and captures the current user, so later responses can detect a login change.
            wish is Intent2.RestoreState -> {
                reviewsJob?.cancel()
                requestCounter += 1
                val event = wish.state.event
                // Reviews are tracked only when they are enabled and the activity id is positive.
                // An id of 0, or reviews turned off, leaves activityId null, so no Reload is
                // dispatched.
                val activityId = event?.let { details ->
                    details.activityId?.takeIf { details.isReviewsEnabled && it > 0 }
                }
                currentUser = kmpPrefs.getTokens()
                selectedActivityId = null
                if (activityId != null) sendState(Intent2.Reload)
                wish.state.copy(
                    reviewsState = ReviewsState(
                        activityId = activityId,
                        isAuthorized = kmpPrefs.isUserLoggedIn()
                    )
                )
            }
            // Starts a reviews load for the current activity. The guard skips it when there is no
            // activity or a load is already marked running, which keeps repeated Reloads from
            // stacking requests.
            wish is Intent2.Reload -> {
                val reviews = current.reviewsState
                val activityId = reviews.activityId
                if (activityId == null || reviews.isLoading) {
                    return current
                }
                // The pre-increment hands the new value to the load. With requestCounter at 4, the
                // request carries id 5, and only a response tagged 5 is applied.
                loadActivityReviews(activityId, ++requestCounter)
                current.copy(
                    reviewsState = reviews.copy(
                        isLoading = true,
                        error = null,
                        isWriteReviewAvailable = false
                    )
                )
            }
            // Reacts to login or logout. It does nothing when reviews are not tracked or the token
            // snapshot still equals currentUser.
            wish is Intent2.UserChanged -> {
                val reviews = current.reviewsState
                val user = kmpPrefs.getTokens()
                val isAuthorized = user != null
                // A logout abandons an age confirmation that was waiting for login.
                if (!isAuthorized) pendingAgeConfirmation = false
                if (reviews.activityId == null || user == currentUser) {
                    return current
                }
                currentUser = user
                selectedActivityId = null
                reviewsJob?.cancel()
                requestCounter += 1
                sendState(Intent2.Reload)
                // isLoading is set to false so that, once this state is current, the Reload
                // dispatched above is not blocked by its running-load guard.
                current.copy(
                    reviewsState = reviews.copy(
                        isLoading = false,
                        isAuthorized = isAuthorized,
                        isWriteReviewAvailable = false,
                        ownRating = null
                    )
                )
            }
            // Applies a reviews page only when its request id equals requestCounter and an event
            // is loaded. A page that arrives after the user changed is dropped in favour of
            // UserChanged, which reloads.
            wish is Intent2.ReviewsLoaded -> {
                val reviews = current.reviewsState
                if (wish.eventId != requestCounter) return current
                val event = current.event ?: return current
                val aggregate = wish.page.aggregate
                // The page aggregate wins over the event's own figures. With no aggregate, the
                // event's rating and count are kept.
                val averageRating = if (aggregate != null) aggregate.reviewRating else event.reviewRating
                val reviewCount = aggregate?.reviewCount ?: event.reviewCount
                val user = kmpPrefs.getTokens()
                val isAuthorized = user != null
                if (user != currentUser) {
                    sendState(Intent2.UserChanged)
                    return current
                }
                // A rating from the server ends the provisional selectedActivityId. Example: after
                // UpdateStatus with sectorId 4, a page without the user's review still shows 4,
                // while a page with rating 5 shows 5 and clears the 4.
                val ownRating = wish.page.currentUserReview?.rating?.also { selectedActivityId = null }
                // A logged-out user never gets an own rating, and writing a review is offered only
                // to a logged-in user without one.
                val effectiveOwnRating = if (isAuthorized) ownRating ?: selectedActivityId else null
                val isWriteAvailable = isAuthorized && effectiveOwnRating == null
                // Resumes an age confirmation started while logged out, but re-dispatches
                // ConfirmAge only when the user has not rated yet.
                if (pendingAgeConfirmation && isAuthorized) {
                    pendingAgeConfirmation = false
                    if (effectiveOwnRating == null) sendState(Intent2.ConfirmAge)
                }
                // Reviews are deduplicated by id before mapping, and the header badge is rebuilt
                // with the new average.
                return current.copy(
                    event = event.copy(
                        reviewRating = averageRating,
                        reviewCount = reviewCount
                    ),
                    headerState = current.headerState.withRatingBadge(averageRating),
                    reviewsState = reviews.copy(
                        reviews = wish.page.items.distinctBy { it.id }.map(ReviewDto::toProfileDto),
                        isLoading = false,
                        isAuthorized = isAuthorized,
                        isWriteReviewAvailable = isWriteAvailable,
                        ownRating = effectiveOwnRating,
                        reviewTotal = wish.page.total,
                        ratingTotal = reviewCount,
                        averageRating = averageRating
                    )
                )
            }
            // Runs the same request id and user checks as ReviewsLoaded. It then keeps the
            // existing list, records the error, and drops the own rating when the user is no
            // longer logged in.
            wish is Intent2.ReviewsFailed -> {
                if (wish.eventId != requestCounter) return current
                val user = kmpPrefs.getTokens()
                if (user != currentUser) {
                    sendState(Intent2.UserChanged)
                    return current
                }
                val reviews = current.reviewsState
                val isAuthorized = kmpPrefs.isUserLoggedIn()
                current.copy(
                    reviewsState = reviews.copy(
                        isLoading = false,
                        error = wish.throwable,
                        isAuthorized = isAuthorized,
                        ownRating = if (kmpPrefs.isUserLoggedIn()) current.reviewsState.ownRating else null
                    )
                )
            }
            // Emits nothing when reviews are not tracked.
            wish is Intent2.OpenReviews -> {
                current.reviewsState.activityId?.let { sendEvent(Effect.ShowReviews(it)) }
                current
            }
            // Looks for a loaded review whose reviewId equals the given id. It then opens booking
            // with the reviews activity id, the review text as promoCode and the review rating as
            // ageLimit. Without an event, an activity or a match, nothing is sent.
            wish is Intent2.SelectSector -> {
                val event = current.event
                val activityId = current.reviewsState.activityId
                if (event == null || activityId == null) return current
                val sector =
                    current.reviewsState.reviews.firstOrNull { it.reviewId == wish.id }
                        ?: return current

                sendEvent(
                    Effect.OpenBooking(
                        eventId = activityId,
                        eventName = event.name,
                        posterUrl = event.posterUrl,
                        activityDomain = event.activityDomain,
                        promoCode = sector.text,
                        ageLimit = sector.rating
                    )
                )
                current
            }
            // Checks run in order. A logged-out user defers the flow, and a changed user triggers
            // UserChanged. Booking opens only when writing is available, no load is running and no
            // own rating exists.
            wish is Intent2.ConfirmAge -> {
                val activityId = current.reviewsState.activityId
                val event = current.event
                if (activityId == null || event == null) return current
                if (!kmpPrefs.isUserLoggedIn()) {
                    // Continue the flow once the user is authorized
                    pendingAgeConfirmation = true
                    sendEvent(Effect.ShowAgeConfirm)
                    return current
                }
                if (kmpPrefs.getTokens() != currentUser) {
                    sendState(Intent2.UserChanged)
                    return current
                }
                if (!current.reviewsState.isWriteReviewAvailable || current.reviewsState.isLoading || current.reviewsState.ownRating != null) {
                    return current
                }
                sendEvent(
                    Effect.OpenBooking(
                        eventId = activityId,
                        eventName = event.name,
                        posterUrl = event.posterUrl,
                        activityDomain = event.activityDomain
                    )
                )
                current
            }
            // Ignores updates for any activity other than the tracked one.
            wish is Intent2.UpdateStatus -> {
                val activityId = current.reviewsState.activityId
                if (activityId == null || activityId != wish.eventId) return current
                // The provisional rating is recorded only when the token snapshot still matches;
                // otherwise selectedActivityId keeps its previous value.
                if (kmpPrefs.getTokens() == currentUser) selectedActivityId = wish.sectorId
                reviewsJob?.cancel()
                requestCounter += 1
                sendState(Intent2.Reload)
                wish.status?.let { sendEvent(Effect.ShowEventStatus(it)) }
                // Shows the provisional rating at once, falling back to the last known own rating
                // when none was recorded. isLoading is false, so the Reload above is not blocked
                // by its guard.
                current.copy(
                    reviewsState = current.reviewsState.copy(
                        isLoading = false,
                        isWriteReviewAvailable = false,
                        ownRating = selectedActivityId ?: current.reviewsState.ownRating
                    )
                )
            }
            // Falls back to IxbeRiaDetailsDTO.EMPTY when no event is loaded, so the effect is
            // always sent.
            wish is Intent2.OpenEventInfo -> {
                sendEvent(
                    Effect.ShowEventInfo(
                        current.event ?: IxbeRiaDetailsDTO.EMPTY
                    )
                )
                current
            }
            // Logs the fullscreen open, then builds the list shown in the viewer.
            wish is Intent2.OpenGalleryAt -> {
                analytics.logEvent(
                    EventAnalytics.imageFullscreen(
                        current.eventId,
                        current.event?.slug
                    )
                )


                var eventGallery: MutableList<MediaDTO>? = null

                current.event?.gallery?.let {
                    eventGallery = it.toMutableList()
                }

                var count = 0

                // The poster goes in front of the gallery copy, and the position shifts by one:
                // tapping gallery item 2 opens position 3. With no gallery list nothing is sent,
                // even if a poster exists.
                current.event?.posterUrl?.let {
                    val poster = MediaDTO(
                        MediaTypeDTO.IMAGE,
                        MediaObjectDTO(null, null, it)
                    )
                    eventGallery?.add(0, poster)
                    count = 1
                }

                eventGallery?.let {
                    sendEvent(
                        Effect.OpenGallery(
                            eventTitle = current.event!!.name,
                            position = wish.position + count,
                            galleryItemList = it
                        )
                    )
                }
                current
            }

            // Chooses the service-fee discount when its settings enable the service fee, otherwise
            // the event promocode. It then logs and saves that code and marks discounts applied. A
            // null code is still passed to savePromocode.
            wish is Intent2.Noop -> {
                sendEvent(Effect.ShowProgress())
                val promo = if (current.event?.serviceFeeDiscount?.settings?.enabledServiceFee ==true) {
                    current.event.serviceFeeDiscount
                } else {
                    current.event?.promocode
                }
                analytics.logEvent(
                    EventAnalytics.addPromocodeFromEvent(
                        promo?.settings?.promoCode,
                        state.value.event?.id,
                        current.event?.slug
                    )
                )
                with(kmpPrefs) {
                    savePromocode(promo?.settings?.promoCode)
                }
                current.copy(
                    discountsState = current.discountsState.copy(isApplied = true)
                )
            }

            wish is Intent2.ErrorAcknowledged -> {
                sendEffect(Effect.ShowMessage())
                current
            }

            // A bonus with a description opens the dialog through dorrerixDialogData, which
            // ClearError later resets. A cashback badge only emits ShowCashbackInfo.
            wish is Intent2.SelectCashback -> {
                when (wish.cashback) {
                    is Badge.BonusBadge.BonusWithDescription -> {
                        current.copy(
                            dorrerixDialogData = DorrerixDialogData(
                                wish.cashback.description
                            )
                        )
                    }

                    is Badge.BonusBadge.CashbackBadge -> {
                        sendEvent(Effect.ShowCashbackInfo)
                        current
                    }
                }
            }

            wish is Intent2.ClearError -> {
                current.copy(dorrerixDialogData = null)
            }

            // First step of sharing. It takes the app-wide image loader and a fresh request
            // builder and passes them on as ShareImage, whose branch calls sharePoster.
            wish is Intent2.RequestShare -> {

                val loader = SingletonImageLoader.get(context)
                val request = ImageRequest.Builder(context)
                sendState(Intent2.ShareImage(loader, request))

                current
            }

            // For a logged-in user, the favorite is toggled and the flag is then read back from
            // favoritesManager. Without an event nothing changes, and a logged-out user gets
            // OpenLogin instead.
            wish is Intent2.SetSelectedEvent -> {
                if (kmpPrefs.isUserLoggedIn()) {
                    val event = current.event ?: return current
                    favoritesManager.toggleFavorite(
                        event.toEventDTO(
                            current.eventId,
                            typeFromList
                        )
                    )

                    viewModelScope.launch {
                        kameleoon.sendFeatureEvent(350776)
                    }
                    return current.copy(isFavorite = favoritesManager.isFavoriteEvent(event.id, event.slug, event.type))
                }
                sendEvent(Effect.OpenLogin)
                current
            }

            // Recomputes isApplied from storage. It is true only when the event's code and the
            // saved code are both non-null and equal: saved code A with event code A gives true,
            // while no saved code gives false.
            wish is Intent2.Refresh -> {
                val promo = if (current.event?.serviceFeeDiscount?.settings?.enabledServiceFee ==true) {
                    current.event.serviceFeeDiscount
                } else {
                    current.event?.promocode
                }
                val isApplied =
                    promo?.settings?.promoCode != null && kmpPrefs.getPromocode() != null && promo.settings.promoCode == kmpPrefs.getPromocode()

                current.copy(
                    discountsState = current.discountsState.copy(isApplied = isApplied)
                )
            }

            // Logs the screenshot analytics and only asks the screen to show sharing.
            wish is Intent2.ShareClick -> {
                analytics.logEvent(ScreenshotAnalytics.INSTANCE.takeScreenshot(current.eventId, current.event?.slug))
                sendEvent(Effect.ShowSharing)
                current
            }

            // Sent by loadBrataTecForEvent, with true after a successful lookup and false after a
            // failed one. The value is stored as buyBtnEnabled.
            wish is Intent2.SetFavorite -> {
                current.copy(buyButtonState = current.buyButtonState.copy(buyBtnEnabled = wish.favorite))
            }

            // A refusal leaves isAgeConfirmed unchanged and shows a message.
            wish is Intent2.AgeConfirmation -> {
                if (wish.confirmed) current.copy(isAgeConfirmed = true) else {
                    sendEffect(Effect.ShowMessage())
                    current
                }
            }

            // Ends loading and keeps the throwable for the screen.
            wish is Intent2.ShowError -> {
                current.copy(loading = false, error = wish.throwable)
            }

            wish is Intent2.ShareImage -> {
                sharePoster(wish.loader, wish.builder, current.event?.posterUrl)
                current
            }

            // Emits the bitmap through ShowQrCode, then shares the link. With a bitmap, the image
            // is first written to temporary_file.png and its Uri goes along; without one, the link
            // is shared alone.
            wish is Intent2.SaveImage -> {
                effects.trySend(Effect.ShowQrCode(wish.bitmap))

                if(wish.bitmap == null){
                    shareEventLink(null)
                } else {
                    shareEventLink(saveBitmapToUri(context, wish.bitmap, "temporary_file.png"))
                }

                current
            }

            // A null rating is ignored. Otherwise the rating is logged and echoed back as
            // ShowFavoriteCount.
            wish is Intent2.SetRating -> {
                wish.rating?.let { rating ->
                    analytics.logEvent(EventAnalytics.openVenueFromEvent(current.eventId, current.slug, rating))
                    sendEffect(Effect.ShowFavoriteCount(rating))
                }
                current
            }


            // isPreorder comes from event.announce. For such an event, this branch emits
            // ShareEvent with its id and name and stops there.
            wish is Intent2.Back -> {
                if (current.buyButtonState.isPreorder) {
                    current.event?.let {
                        Effect.ShareEvent(
                            eventId = it.id,
                            eventName = it.name
                        )
                    }?.let { sendEvent(it) }
                    return current
                }

                // Only the first timetable item decides the route. A single event opens the event
                // page when the global schema is active. Otherwise it opens the dates screen, with
                // the id swapped for the first bucket's id when buckets exist. Any other first
                // item falls back to OpenEventInfo.
                val eventBucket: EventItem? = current.timeTableState?.items?.firstOrNull()

                if (eventBucket is EventItem.SingleEvent) {
                    current.event?.let { event ->
                        val fastBuy = isGlobalSchemaActive(event)
                        fastBuy.let {
                            if (it) {
                                Effect.OpenEventPage(event = event)
                            } else  {
                                Effect.OpenEventDates(
                                    event = event.copy(id = if (event.eventBuckets.isNotEmpty()) event.eventBuckets.first().id else event.id)
                                )
                            }
                        }.let {
                            sendEvent(it)
                        }
                    }
                } else {
                    sendState(Intent2.OpenEventInfo)
                }
                current
            }


            // Opens the chosen bucket by copying the event with the bucket's id and dates. An
            // unknown bucket id leaves the event as it is, and it is still opened. Nothing is sent
            // when no event is loaded. The route uses the same global schema check as Back.
            wish is Intent2.SelectBucket -> {
                current.event?.let { event ->
                    val bucket =
                        event.eventBuckets.firstOrNull { it.id == wish.eventBucketId } ?: return@let event
                    event.copy(id = bucket.id, date = bucket.eventDates)
                }?.let { selected ->
                    when {
                        isGlobalSchemaActive(event = current.event) ->  sendEvent(Effect.OpenEventPage(selected))
                        else -> sendEvent(Effect.OpenEventDates(selected))
                    }
                }
                return current
            }


            // Looks up the child event's slug. An unknown id still opens, with an empty slug.
            wish is Intent2.SelectActivityEvent -> {
                val slug =
                    (current.event?.events?.firstOrNull { it.id == wish.eventId }?.urlSlug).orEmpty()
                sendEvent(Effect.OpenEventSlug(wish.eventId, slug))
                current
            }

            // Opens a filter preset to the event's category, flagged as a subcategory when the
            // category is a SubcategoryDTO. Nothing happens without a category.
            wish is Intent2.Retry -> {
                current.event?.category?.let {
                    val filter = FilterDTO(
                        category = SelectedCategory(
                            it.id,
                            it.name.toUiText(),
                            it is CategoryDTO.SubcategoryDTO
                        )
                    )
                    sendEvent(Effect.OpenFilter(filter))
                }
                current
            }


            // Re-reads the favorite flag from favoritesManager, and the timetable keeps its
            // current items. With no event loaded, the state is returned as is.
            wish is Intent2.Close -> {
                current.event?.let { event ->
                    val eventBucket =
                        current.timeTableState?.items
                            ?.firstOrNull()

                    val result = if (eventBucket is EventItem.MultipleEvents) {
                        current.copy(
                            isFavorite = favoritesManager.isFavoriteEvent(event.id, event.slug, event.type),
                            timeTableState = current.timeTableState.copy(
                                current.timeTableState.items
                            )
                        )
                    } else {
                        current.copy(isFavorite = favoritesManager.isFavoriteEvent(event.id, event.slug, event.type))
                    }

                    result

                } ?: current
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Requests the first page of 10 reviews and reports the outcome tagged with currentRequestId.
     * The job is stored so that OpenEvent, RestoreState, UserChanged and UpdateStatus can cancel
     * it.
     */
    private fun loadActivityReviews(activityId: Int, currentRequestId: Int) {
        reviewsJob = viewModelScope.launch {
            getActivityReviewsUseCase
                .getActivityReviews(activityId = activityId, limit = 10, offset = 0)
                .onSuccess { page ->
                    sendState(Intent2.ReviewsLoaded(currentRequestId, page))
                }
                .onFailure { error ->
                    sendState(Intent2.ReviewsFailed(currentRequestId, error.cause))
                }
        }
    }

    /**
     * Set by ConfirmAge while logged out and consumed by ReviewsLoaded once the user is
     * authorized. OpenEvent and a logout clear it.
     */
    private var pendingAgeConfirmation = false

    /**
     * Fetches BrataTec data for the event. The page loads either way: with the data on success and
     * with null on failure. The outcome is also sent as SetFavorite.
     */
    private fun loadBrataTecForEvent(
        event: EventIxbeRiaDTO,
        isFavorite: Boolean,
        openFrom: String,
        sourceUtm: String?,
        mediumUtm: String?
    ) {
        viewModelScope.launch {
            getBrataTecUseCase(event.event.id)
                .onSuccess { brataTec->
                        launchEventPageLoad(event.fromEvent(brataTec),
                            isFavorite, openFrom, sourceUtm, mediumUtm)
                    sendState(Intent2.SetFavorite(true))
                }
                .onFailure { error ->
                    launchEventPageLoad(event.fromEvent(null),
                        isFavorite, openFrom, sourceUtm, mediumUtm)
                    sendState(Intent2.SetFavorite(false))
                }
        }
    }

    /**
     * Does the opening work for resolved details: tracking, pixel and analytics first, then a
     * complete new UiState sent as RestoreState. With null details, the launched job does nothing.
     */
    private fun launchEventPageLoad(
        eventDetails: IxbeRiaDetailsDTO?,
        isFavorite: Boolean,
        openFrom: String,
        sourceUtm: String?,
        mediumUtm: String?
    ): Job {
        return viewModelScope.launch {
            eventDetails?.let { event ->
                sendEvroTorItems(event)

                sendObtetecPixel(
                    eventId = event.id,
                    eventSlug = event.slug
                )

                sendViewAnalytics(event)

                trackEventOpen(event, openFrom)

                // The state is built from scratch rather than copied, so loading returns to false
                // and fields such as discountsState or isAgeConfirmed reset to defaults. An
                // announced event gets the announced label and is marked preorder; otherwise the
                // label shows the minimum price.
                sendState(
                    Intent2.RestoreState(
                        UiState(
                            loading = false,
                            event = event,
                            eventId = event.id,
                            isFavorite = favoritesManager.isFavoriteEvent(event.id, event.slug, event.type),
                            headerState = event.toHeroInfo(context),
                            timeTableState = event.toSchedule(context, 10, null, null),
                            aboutState = event.toHeader(context),
                            buyButtonState = BuyButtonState(
                                text = if (event.announce) context.getString(R.string.to_tickets_announced) else context.getString(R.string.tickets_from, DateTimeFormats.formatPrice(event.priceRange.min)),
                                isPreorder = event.announce,
                                isVisible = true,
                            ),
                            needAgeConfirmation = event.needAgeConfirmation,
                        )
                    )
                )

            }
        }
    }

    /**
     * Reads a JSON object from remote config whose key of the same name holds an array of event
     * ids. Non-numeric entries are skipped, and any parse error yields an empty list. Example: an
     * array of 101 and 202 makes event 202 inactive even when it has a global scheme.
     */
    private fun isGlobalSchemaActive(event: IxbeRiaDetailsDTO) : Boolean {
        val jsonString = remoteConfig.getString("events_with_global_schema_disabled")
        val disabledEvents: List<Long> = try {
            json.parseToJsonElement(jsonString)
                .jsonObject
                .getValue("events_with_global_schema_disabled")
                .jsonArray
                .mapNotNull { element ->
                    element.jsonPrimitive.longOrNull
                }
        } catch (e: Exception) {
            Logger.d(e, "Error parsing disabled events list")
            emptyList()
        }

        // Active only when the global scheme is not switched off, the event has a global scheme, and
        // its id is not in the disabled list.
        return !configPrefs.isGlobalSchemaDisabled() && event.hasGlobalScheme && !disabledEvents.contains(event.id.toLong())

    }

    /**
     * Loads the poster with the given loader and passes the bitmap on as SaveImage. A null or
     * empty URL skips loading, and any non-success result becomes a null bitmap.
     */
    fun sharePoster(loader: ImageLoader, builder: ImageRequest.Builder , posterUrl :String?) {
        if (posterUrl.isNullOrEmpty()) {
            wishes.trySend(Intent2.SaveImage(null))
        } else {
            viewModelScope.launch {
                val request = builder
                    .data(posterUrl)
                    .build()

                val result = loader.execute(request)
                val bitmap = (result as? SuccessResult)?.image?.toBitmap()
                sendState(Intent2.SaveImage(bitmap))
            }
        }
    }


    /**
     * The share analytics is logged first. The share text is then built only when both the city
     * link and a loaded event exist; otherwise no effect is sent.
     */
    private fun shareEventLink(bitmapUri: Uri? = null) {

        analytics.logEvent(EventAnalytics.shareEvent())

        val webCityUrl = kmpPrefs.getCity()?.link
        val event = state.value.event
        val shareLink = webCityUrl?.let {
            if (event != null) {
                buildShareText(it, event)
            } else null
        }

        shareLink?.let { sendEvent(Effect.ShareLink(bitmapUri, it)) }
    }

    /**
     * Produces four lines: the city link joined to the slug, the event name, the formatted date
     * range and the venue name. The last two lines each start with a character from
     * codePointToString. A missing venue leaves only that character and a space.
     */
    fun buildShareText(webCityUrl: String, event: IxbeRiaDetailsDTO) : String {
        val eventDate = formatEventDateRange(DateRangeMapper.toEventDates(event.date))
        val dateAndTime = codePointToString(128467) + " " + eventDate
        val pinEmoji = codePointToString(128205)
        val eventVenue = pinEmoji + " " + event.venue?.name.orEmpty()
        val eventSlug = event.slug
        val eventUrl = "$webCityUrl/$eventSlug"
        return "$eventUrl\n" + "${event.name}\n" + "$dateAndTime\n" + "$eventVenue"
    }

    companion object

    interface Factory {
        fun create(eventType: EventType): EventPageViewModel
    }
}
