/*
 * Keeps the user's favorite events and venues in the list held by AppPreferences, changing it
 * locally and then queueing a WorkManager job that carries the change to the server. Each add or
 * remove copies the stored list, edits the copy, writes it back, logs analytics and enqueues a
 * worker, in that order, so isFavorite and the refresh methods see the new state before the server
 * does. syncFavorites replaces the stored list with the server's copy, and the item-update methods
 * rebuild list rows from that shared state.
 */
package app.images

import android.net.Uri
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.analytics5.EventFavoriteEvents
import app.analytics5.FavoritesEvents
import app.analytics5.WishlistEvents
import app.favorites.GetUserFavoritesUseCase
import app.feed.items.EventItem
import app.feed.items.toEventItem
import app.mapper.SearchEventTypeMapper
import app.result.Outcome
import analytics.Analytics
import api.ApiException
import apiresult.AppError
import apiresult.Result2
import apiresult.map
import preferences.AppPreferences
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.FavoriteObjectDTO
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.core.domain.event.FavoriteMappers
import ru.ralvara.feature.favorites.workmanager.AddToFavoriteWorker
import ru.ralvara.feature.favorites.workmanager.DeleteFavoriteWorker
import ui.base.DiffItem
import ui.base.UiMessage
import venues.VenueListItem
import venues.toVenueItem

/**
 * Менеджер избранных событий и площадок (venues).
 *
 * Обязанности:
 * - добавление и удаление события или площадки в [AppPreferences.favorites];
 * - загрузка списка избранного пользователя через [GetUserFavoritesUseCase];
 * - отправка аналитики (`addFavorite`, `deleteFavorite`, подписки на площадки);
 * - планирование фоновых воркеров через [WorkManager];
 * - обновление состояния элементов [DiffItem].
 *
 * Проверка «в избранном» использует [isFavorite] — сравнение по id, slug и типу события.
 */
class FavoriteEventManager(
    private val appPrefs: AppPreferences,
    private val getUserFavoritesUseCase: GetUserFavoritesUseCase,
    private val workManager: WorkManager,
    private val analytics: Analytics
) : FavoritesManager {
    override fun updateItemState(
        item: DiffItem,
        eventId: Int,
        addOrRemove: Boolean,
        withTransparentBackground: Boolean,
        withBackground: Int
    ): DiffItem {
        // Only an EventItem whose event id matches is rebuilt; every other item comes back as the
        // same instance, so the method can be mapped over a whole list and only the touched row
        // changes. withTransparentBackground is passed on as needNontransparentBackground
        // unchanged.
        if (item is EventItem && item.event.id == eventId) {
            return item.event.toEventItem(
                favorite = addOrRemove,
                bgColor = withBackground,
                needNontransparentBackground = withTransparentBackground
            )
        }
        return item
    }

    override fun updateFavorite(event: EventDTO, canUpdateViaId: Boolean) {
        // The toggle decides from the stored list, so two calls in a row add and then remove the
        // same event.
        if (isFavorite(
                id = event.id,
                slug = event.slug,
                type = event.type
            )
        ) {
            if (event.type == EventType.EVENT || event.type == EventType.ACTION) {
                // For EVENT and ACTION the stored entry with an exactly equal slug is converted
                // back and used for removal, so its stored id drives the removal and the worker.
                // When isFavorite matched only by slug containment, no entry has the exact slug
                // and the incoming event is used instead.
                val favoriteEvent = appPrefs.favorites.firstOrNull { favorite ->
                    favorite.slug == event.slug
                }?.let(FavoriteMappers::toEvent)
                if (favoriteEvent != null) {
                    removeEventFavorite(favoriteEvent, canUpdateViaId)
                } else {
                    removeEventFavorite(event, canUpdateViaId)
                }
            } else {
                removeEventFavorite(event, canUpdateViaId)
            }
        } else {
            addEventFavorite(event, canUpdateViaId)
        }
    }

    override suspend fun syncFavorites(): Outcome {
        // The prefs write happens only on success, so a failed request leaves the local favorites
        // exactly as they were.
        val result = getUserFavoritesUseCase.getUserFavorites()
            .map { objects -> objects.searchDTO.items.map(FavoriteMappers::fromItemToFavorite) }
            .also { favoritesResult ->
                if (favoritesResult is Result2.Success) {
                    appPrefs.setFavoritesList(favoritesResult.value)
                }
            }
            .map { favorites -> Outcome.Success(UiMessage(visible = true, data = favorites)) }
        return when (result) {
            is Result2.Success -> result.value
            is Result2.Failure -> {
                val error = result.error
                val cause = error.cause
                // Only a MessageError caused by ApiException becomes CodedValue, carrying the server
                // code with a hidden message. Every other failure becomes Error with the raw
                // cause.
                if (error is AppError.MessageError) {
                    if (cause is ApiException) {
                        Outcome.CodedValue(
                            data = UiMessage(visible = false),
                            code = cause.code()
                        )
                    } else {
                        Outcome.Error(cause)
                    }
                } else {
                    Outcome.Error(cause)
                }
            }
        }
    }

    override fun updateVenueItem(item: DiffItem, venueId: Int, addOrRemove: Boolean): DiffItem {
        // Mirrors updateItemState for venues: only a VenueListItem with the matching venue id is
        // rebuilt, with the flag taken from the caller.
        if (item is VenueListItem && item.venue.id == venueId) {
            return item.venue.toVenueItem(
                isFavorite = addOrRemove
            )
        }
        return item
    }

    override fun toggleVenueFavorite(venue: FavoriteObjectDTO) {
        // Passing a null slug means isFavorite can only take its id-and-type branch for venues.
        if (isFavorite(
                id = venue.id,
                slug = null,
                EventType.VENUE
            )
        ) {
            removeVenueFavorite(venue)
        } else {
            addVenueFavorite(venue)
        }
    }

    override fun refreshVenueItem(item: DiffItem): DiffItem {
        // Unlike updateVenueItem, the flag is recomputed from the stored favorites rather than
        // supplied by the caller.
        if (item is VenueListItem) {
            return item.venue.toVenueItem(
                isFavorite = isFavorite(
                    id = item.venue.id,
                    slug = null,
                    EventType.VENUE
                )
            )
        }
        return item
    }

    override fun refreshEventItem(item: DiffItem): DiffItem {
        if (item is EventItem) {
            // Only isFavorite changes in the copy. The slug comes from EventMappers.resolveSlug so
            // that slug matching in isFavorite can apply.
            return item.copy(
                isFavorite = isFavorite(
                    id = item.event.id,
                    slug = EventMappers.resolveSlug(item.event),
                    type = item.event.type
                )
            )
        }
        return item
    }

    override fun isFavorite(id: Int?, slug: String?, type: EventType?): Boolean {
        // Each stored entry is checked on its own. When both slugs are non-empty and the type is
        // EVENT, ACTION or MONO, the entry matches if the given slug contains the stored one, and
        // ids are ignored. Otherwise it needs a non-null, equal id and a type accepted by
        // SearchEventTypeMapper.matches. A null type matches nothing. Example: stored "rock-night"
        // matches a query of "msk/rock-night" but not "rock".
        return appPrefs.favorites.any { fav ->
            val favSlug = fav.slug
            when {
                !slug.isNullOrEmpty() && !favSlug.isNullOrEmpty() &&
                        (type == EventType.EVENT || type == EventType.ACTION || type == EventType.MONO) ->
                    slug.contains(favSlug)

                type != null ->
                    id != null && fav.id == id &&
                            SearchEventTypeMapper.matches(
                                type = fav.type,
                                searchType = type
                            )

                else -> false
            }
        }
    }

    fun addEventFavorite(event: EventDTO, canUpdateViaId: Boolean) {
        // Entries are appended without a duplicate check, so callers check isFavorite first, as
        // updateFavorite does.
        val favorites = appPrefs.favorites.toMutableList()
        val eventWithSlug = if (event.slug.isEmpty()) {
            // slug берётся из пути semanticUrl (без фрагмента и ведущего «/»)
            val slug = event.semanticUrl?.substringBefore("#")
                ?.let { Uri.parse(it) }?.path?.drop(1)
            // Example: semanticUrl "/msk/rock-night#buy" becomes "/msk/rock-night" and then
            // "msk/rock-night". A null semanticUrl or a missing path leaves the slug empty.
            event.copy(slug = slug.orEmpty())
        } else {
            event
        }
        favorites.add(EventMappers.toFavorite(eventWithSlug))
        appPrefs.setFavoritesList(favorites)
        // canUpdateViaId selects the analytics shape: an id-only event, or one with name and slug
        // followed by a wishlist event. Both use the incoming event, not eventWithSlug.
        if (canUpdateViaId) {
            analytics.log(EventFavoriteEvents.addFavorite(event.id))
        } else {
            analytics.log(
                FavoritesEvents.addFavoriteEvent(
                    eventId = event.id,
                    eventName = event.name,
                    eventSlug = event.slug
                )
            )
        }
        if (!canUpdateViaId) {
            logEventView(event)
        }
        scheduleAddFavorite(event)
    }

    // Тип объекта для воркера: 1 — акция, 2 — прочие события, 4 — площадка
    private fun scheduleAddFavorite(event: EventDTO) {
        // ACTION maps to 1 and every other event type maps to 2.
        val data = workDataOf(
            "event_id_key" to event.id,
            "event_type_key" to if (event.type == EventType.ACTION) 1 else 2
        )
        val request = OneTimeWorkRequest.Builder(AddToFavoriteWorker::class.java)
            .addTag(event.id.toString())
            .setInputData(data)
            .setConstraints(
                constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // The unique name is the bare event id with REPLACE, so a later request for the same id
        // replaces one still pending and only the latest change is sent. The network constraint
        // holds the job until a connection exists.
        workManager.enqueueUniqueWork(event.id.toString(), ExistingWorkPolicy.REPLACE, request)
    }

    private fun scheduleRemoveFavorite(event: EventDTO) {
        val data = workDataOf(
            "event_id_key" to event.id,
            "event_type_key" to if (event.type == EventType.ACTION) 1 else 2
        )
        val request = OneTimeWorkRequest.Builder(DeleteFavoriteWorker::class.java)
            .addTag(event.id.toString())
            .setInputData(data)
            .setConstraints(
                constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // This shares its unique name with scheduleAddFavorite, so a quick add-then-remove leaves
        // only the delete job queued.
        workManager.enqueueUniqueWork(event.id.toString(), ExistingWorkPolicy.REPLACE, request)
    }

    fun removeEventFavorite(event: EventDTO, canUpdateViaId: Boolean) {
        val favorites = appPrefs.favorites.toMutableList()
        // Every entry with this id whose type passes EventType.isPrimaryType is dropped; entries
        // of other types with the same id stay.
        favorites.removeIf { favorite ->
            favorite.id == event.id && EventType.isPrimaryType(favorite.type)
        }
        appPrefs.setFavoritesList(favorites)
        if (canUpdateViaId) {
            analytics.log(EventFavoriteEvents.deleteFavorite(event.id))
        } else {
            analytics.log(
                FavoritesEvents.deleteFavoriteEvent(
                    eventId = event.id,
                    eventName = event.name,
                    eventSlug = event.slug,
                )
            )
        }
        // The worker is scheduled even when no stored entry was removed.
        scheduleRemoveFavorite(event)
    }

    fun addVenueFavorite(venue: FavoriteObjectDTO) {
        val favorites = appPrefs.favorites.toMutableList()
        // The venue is appended as given, with no duplicate check; toggleVenueFavorite checks
        // isFavorite first.
        favorites.add(venue)
        appPrefs.setFavoritesList(favorites)
        analytics.log(
            FavoritesEvents.addVenueSubscription(
                venueId = venue.id,
                venueName = venue.name
            )
        )
        scheduleAddVenue(venue)
    }

    private fun scheduleAddVenue(venue: FavoriteObjectDTO) {
        val data = workDataOf(
            "event_id_key" to venue.id,
            "event_type_key" to 4
        )
        val request = OneTimeWorkRequest.Builder(AddToFavoriteWorker::class.java)
            .addTag(venue.id.toString())
            .setInputData(data)
            .setConstraints(
                constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // The "venue_" prefix keeps venue work apart from event work with the same numeric id,
        // while the tag is still the bare id shared with events.
        workManager.enqueueUniqueWork("venue_${venue.id}", ExistingWorkPolicy.REPLACE, request)
    }

    private fun logEventView(event: EventDTO) {
        // This goes through logEvent rather than log and runs only when canUpdateViaId is false.
        val eventViewAnalytics = WishlistEvents.addToWishlistEvent(event)
        analytics.logEvent(eventViewAnalytics)
    }

    fun removeVenueFavorite(venue: FavoriteObjectDTO) {
        val favorites = appPrefs.favorites.toMutableList()
        // Requiring the VENUE type keeps an event that happens to share the venue's id.
        favorites.removeIf { favorite ->
            favorite.id == venue.id && favorite.type == EventType.VENUE
        }

        appPrefs.setFavoritesList(favorites)
        analytics.log(
            FavoritesEvents.deleteVenueSubscription(
                venueId = venue.id,
                venueName = venue.name
            )
        )
        scheduleRemoveVenue(venue)
    }

    private fun scheduleRemoveVenue(venue: FavoriteObjectDTO) {
        val data = workDataOf(
            "event_id_key" to venue.id,
            "event_type_key" to 4
        )
        val request = OneTimeWorkRequest.Builder(DeleteFavoriteWorker::class.java)
            .addTag(venue.id.toString())
            .setInputData(data)
            .setConstraints(
                constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // This uses the same unique name as scheduleAddVenue, so a pending add for this venue is
        // replaced by the removal.
        workManager.enqueueUniqueWork("venue_${venue.id}", ExistingWorkPolicy.REPLACE, request)
    }
}
