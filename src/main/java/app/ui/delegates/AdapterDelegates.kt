/*
 * Builds RecyclerView adapter delegates for a feed: a regular and a large event card that both
 * render EventItem, and a venue card that renders VenueListItem. createDelegate picks one of the
 * two event cards from a feature flag when the delegate is built. Each delegate sets its click
 * listeners once per view holder and refreshes its views in bind. Full rebinding and the fade-in
 * run only when bind receives no payloads. The event cards also report their visibility to an
 * optional EventVisibilityHandler when the view is attached to or detached from the window.
 */
package app.ui.delegates

import android.view.animation.AnimationUtils
import analytics.EventVisibilityHandler
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import features.FeatureFlags
import app.ui.binding3.EventViewBinding
import app.ui.binding3.LargeEventBinding
import app.ui.binding3.VenueBinding
import app.feed.items.EventItem
import app.res.AnimationResources
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.VenueDTO
import app.ui2.EventDescriptionFormatter
import app.ui2.resolveThemeAttribute as resolveColor
import app.ui2.setDebouncedClickListener
import venues.VenueListItem
import app.viewbinding.bindView

fun createEventListDelegate(
    clickCallback: (EventDTO) -> Unit,
    favoriteCallback: (EventDTO) -> Unit,
    eventRouter: EventVisibilityHandler?,
    onAdvertClick: ((AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) -> Unit)?,
): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<EventItem, Any, EventViewBinding>(
    viewBinding = { inflater, parent -> EventViewBinding.inflate(inflater, parent, false) },
) {
    // This is set once when the holder is created, but the lambda reads item at click time, so it
    // reports the event bound now, not the first one.
    binding.eventView.setFavoriteClickCallback {
        favoriteCallback(item.event)
    }
    binding.root.setDebouncedClickListener {
        clickCallback(item.event)
    }
    // Favorite state and rating are refreshed on every bind, so a payload-only update such as a
    // favorite toggle changes them without reloading the card.
    bind { payloads ->
        binding.eventView.setFavorite(item.isFavorite)
        binding.eventView.setReviewRating(item.event.reviewRating)
        // Partial updates carry payloads; the full event is bound only without them
        if (payloads.isEmpty()) {
            binding.root.animation = AnimationUtils.loadAnimation(context, AnimationResources.fadeIn)
            binding.eventView.setEvent(item.event)
        }
        binding.eventView.setAgeLimit(item.advertEvent, item.event.ageGroup)
        // When needNontransparentBackground is set, bgColor is treated as a theme attribute and
        // resolved against this context; otherwise it is used directly as the color value.
        val backgroundColor = if (item.needNontransparentBackground)
            resolveColor(context, item.bgColor)
        else
            item.bgColor
        binding.root.contentDescription = EventDescriptionFormatter.formatEventDescription(
            context,
            item.event,
            item.advertEvent
        )

        // The marker callback is installed only for items that carry an advert; if onAdvertClick
        // is null, a tap on the marker does nothing.
        item.advertEvent?.let { advert ->
            binding.eventView.setAdvertMarkerClickCallback {
                onAdvertClick?.invoke(advert)
            }
        }

        binding.root.setBackgroundColor(backgroundColor)
    }
    // Visibility is reported when the view enters or leaves the window, not when it is bound; with
    // a null handler both calls are skipped.
    onViewAttachedToWindow {
        eventRouter?.onAppeared(item.event)
    }
    onViewDetachedFromWindow {
        eventRouter?.onDisappeared(item.event)
    }
}

/**
 * The venue card is inflated from a layout resource and bound through bindView. Clicks report only
 * the venue id, while favorite taps pass the whole VenueDTO.
 */
fun createVenueDelegate(
    clickCallback: (Int) -> Unit,
    favoriteCallback: (VenueDTO) -> Unit,
): AdapterDelegate<List<Any>> = adapterDelegate<VenueListItem, Any>(
    layout = VenueListItem.layoutRes(),
) {
    val binding = bindView(VenueBinding::class, itemView)
    binding.venue.setFavoriteClickCallback {
        favoriteCallback(item.venue)
    }
    binding.root.setDebouncedClickListener {
        clickCallback(item.venue.id)
    }
    // A payload-only update refreshes just the favorite flag; the venue content and the fade-in
    // need an empty payload list.
    bind { payloads ->
        binding.venue.setFavorite(item.favorite)
        if (payloads.isEmpty()) {
            binding.root.animation = AnimationUtils.loadAnimation(context, AnimationResources.fadeIn)
            binding.venue.setEvent(item.venue)
        }
    }
}

/**
 * Only the large card uses onDorrerixClick; the regular card ignores it.
 */
fun createDelegate(
    clickCallback: (EventDTO) -> Unit,
    favoriteCallback: (EventDTO) -> Unit,
    onDorrerixClick: (String) -> Unit,
    eventRouter: EventVisibilityHandler? = null,
    onAdvertClick: ((AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) -> Unit)? = null,
): AdapterDelegate<List<Any>> {
    // The feature flag switches between the large and the regular event card
    return if (FeatureFlags.get().isLargeEventEnabled) {
        // The flag is read only when the delegate is built, so changing it later does not affect
        // delegates that already exist.
        createLargeEventListDelegate(clickCallback, favoriteCallback, onDorrerixClick, eventRouter, onAdvertClick)
    } else {
        createEventListDelegate(clickCallback, favoriteCallback, eventRouter, onAdvertClick)
    }
}

/**
 * This follows the same flow as createEventListDelegate, using the large card view
 * (binding.alias), which also receives onDorrerixClick when the full event is bound. Both optional
 * callbacks default to null.
 */
fun createLargeEventListDelegate(
    clickCallback: (EventDTO) -> Unit,
    favoriteCallback: (EventDTO) -> Unit,
    onDorrerixClick: (String) -> Unit,
    eventRouter: EventVisibilityHandler? = null,
    onAdvertClick: ((AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) -> Unit)? = null,
): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<EventItem, Any, LargeEventBinding>(
    viewBinding = { inflater, parent -> LargeEventBinding.inflate(inflater, parent, false) },
) {
    binding.alias.setFavoriteClickCallback {
        favoriteCallback(item.event)
    }
    binding.root.setDebouncedClickListener {
        clickCallback(item.event)
    }
    bind { payloads ->
        binding.alias.setFavorite(item.isFavorite)
        binding.alias.setReviewRating(item.event.reviewRating)
        // Partial updates carry payloads; the full event is bound only without them
        if (payloads.isEmpty()) {
            binding.root.animation = AnimationUtils.loadAnimation(context, AnimationResources.fadeIn)
            binding.alias.bindEvent(
                item.event,
                onDorrerixClick = onDorrerixClick,
            )
        }

        // The age limit, background and accessibility description are rebuilt on every bind,
        // whether or not payloads are present.
        binding.alias.bindAgeLimit(item.advertEvent, item.event.ageGroup)

        val backgroundColor = if (item.needNontransparentBackground)
            resolveColor(context, item.bgColor)
        else
            item.bgColor

        binding.root.contentDescription = EventDescriptionFormatter.formatEventDescription(
            context,
            item.event,
            item.advertEvent,
        )

        item.advertEvent?.let { advert ->
            binding.alias.setAdvertMarkerClickCallback {
                onAdvertClick?.invoke(advert)
            }
        }

        binding.root.setBackgroundColor(backgroundColor)
    }
    onViewAttachedToWindow {
        eventRouter?.onAppeared(item.event)
    }
    onViewDetachedFromWindow {
        eventRouter?.onDisappeared(item.event)
    }
}
