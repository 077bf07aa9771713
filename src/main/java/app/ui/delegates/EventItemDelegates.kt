/*
 * Builds adapter delegates for three kinds of feed rows: an event card (IxbeRiaItem), a photo card
 * and a YouTube video card. Each delegate does its work in two stages. The code before holder.bind
 * runs once per holder and looks up the view binding, sets click listeners and adds the lifecycle
 * observer. The bind block refills the content from holder.item on every rebind. For event cards,
 * the private helpers fill in dates, venue, poster, cashback image and status badge, and
 * item.expanded drives the past-event look. When an accessibility service is on, the full-screen
 * click listeners are not set at all.
 */
package app.ui.delegates

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import app.feed.items.IxbeRiaItem
import app.feed.items.PhotoItem
import app.feed.items.VideoItem
import app.format.DateTimeFormats
import app.res.ColorRes
import app.res.DrawableRes
import app.ui.binding3.CardImageBinding
import app.ui.binding3.ItemIxbeRiaBinding
import app.ui.binding3.VideoCardBinding
import app.ui2.EventStrings
import app.ui2.hasEnabledAccessibilityService
import app.ui2.areSameYear
import app.ui2.isSingleDayRange
import app.ui2.resolveThemeAttribute
import app.viewbinding.bindView
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.venue.VenueDTO
import java.time.LocalDateTime

/**
 * Builds the delegate for IxbeRiaItem rows. The venue callback receives the venue id, and the
 * full-screen callback receives no arguments.
 */
fun createEventDelegate(
    openVenueCallback: (Int) -> Unit,
    openFullScreenCallback: () -> Unit,
): AdapterDelegate<List<Any>> {
    return adapterDelegate<IxbeRiaItem, Any>(
        IxbeRiaItem.VIEW_TYPE,
        { item, _, _ -> item is IxbeRiaItem },
    ) {
        bindEventItem(openVenueCallback, openFullScreenCallback, this)
    }
}

private fun bindEventItem(
    openVenueCallback: (Int) -> Unit,
    openFullScreenCallback: () -> Unit,
    holder: AdapterDelegateViewHolder<IxbeRiaItem>,
) {
    // The binding is looked up once per holder and shared by the click listener and every bind.
    val binding = bindView(ItemIxbeRiaBinding::class, holder.itemView)
    // The listener reads holder.item at click time, so it acts on whichever event is bound at that
    // moment. For example, a valid venue with id 42 calls openVenueCallback(42), a null or invalid
    // venue does nothing, and a valid venue with a null id passes 0.
    binding.infoLayout.setOnClickListener {
        val venue = holder.item.event.venue
        if (venue != null && venue.isValid) {
            openVenueCallback(holder.item.event.venue?.id ?: 0)
        }
    }

    // The accessibility state is read once, when the holder is created. A holder keeps or lacks
    // the poster click listener for its whole lifetime, whatever changes in the settings later.
    if (!holder.context.hasEnabledAccessibilityService()) {
        binding.eventImage.setOnClickListener {
            openFullScreenCallback()
        }
    }

    holder.bind {
        val item = holder.item
        // The past state comes from item.expanded. The same flag picks the badge icon and the
        // content description.
        showDates(binding = binding, dto = item.event.date, isPast = item.expanded)
        // With no venue, every venue field is reset, so that a reused holder does not keep the
        // previous event's venue name, address or clickable state.
        item.event.venue?.let { showVenue(binding, holder.context, it) } ?: run {
            binding.priceView.text = ""
            binding.venueAddress.text = ""
            binding.venueAddress.isVisible = false
            binding.infoLayout.isClickable = false
            binding.more.isVisible = false
        }
        loadPoster(binding, holder.context, item.event.posterUrl)
        binding.showCashback(item.event.cashbackImage)
        applyFavoriteIcon(binding, holder.context, item.expanded)
        binding.infoLayout.contentDescription =
            EventStrings.formatEventInfo(holder.context, item.event, item.expanded)
    }
}

fun createPhotoDelegate(callback: () -> Unit): AdapterDelegate<List<Any>> {
    return adapterDelegate<PhotoItem, Any>(
        PhotoItem.VIEW_TYPE,
        { item, _, _ -> item is PhotoItem },
    ) {
        bindPhotoItem(callback, this)
    }
}

private fun bindPhotoItem(
    callback: () -> Unit,
    holder: AdapterDelegateViewHolder<PhotoItem>,
) {
    val binding = bindView(CardImageBinding::class, holder.itemView)
    if (!holder.context.hasEnabledAccessibilityService()) {
        binding.root.setOnClickListener {
            callback()
        }
    }

    holder.bind {
        // Coil shows imgPhotoDefault when the image fails to load.
        binding.image2.load(holder.item.url) {
            error(DrawableRes.imgPhotoDefault)
        }
    }
}

fun createVideoDelegate(lifecycle: Lifecycle): AdapterDelegate<List<Any>> {
    return adapterDelegate<VideoItem, Any>(
        VideoItem.VIEW_TYPE,
        { item, _, _ -> item is VideoItem },
    ) {
        bindVideoItem(lifecycle, this)
    }
}

private fun bindVideoItem(
    lifecycle: Lifecycle,
    holder: AdapterDelegateViewHolder<VideoItem>,
) {
    val binding = bindView(VideoCardBinding::class, holder.itemView)
    // Hands the item's video to the player once the player is ready
    val playerCallback = object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
            youTubePlayer.cueVideo(holder.item.videoId, 0.0f)
        }
    }
    // Registered once per holder so the player view follows the host lifecycle.
    lifecycle.addObserver(binding.playerView)
    holder.bind {
        // Each rebind asks the player to run playerCallback once it is ready, so the newly bound
        // videoId is cued.
        binding.playerView.getYouTubePlayerWhenReady(playerCallback)
    }
}

/**
 * A null url hides the image. This matters for reused holders, which would otherwise keep the
 * previous event's cashback image.
 */
fun ItemIxbeRiaBinding.showCashback(url: String?) {
    if (url != null) {
        cashbackImage.load(url)
        cashbackImage.isVisible = true
        return
    }
    cashbackImage.isVisible = false
}

/**
 * When isPast is set, or when either date fails to parse, titleView keeps its current text.
 * Otherwise there are four layouts. If the range falls in the current year and isSingleDayRange
 * holds, the title is dayLongMonth followed by weekdayTime in upper case. If it falls in the
 * current year and spans several days, the title is "start — end" in dayShortMonth. Outside the
 * current year, the same two shapes use the Year formats instead.
 */
private fun showDates(
    binding: ItemIxbeRiaBinding,
    dto: DateRangeDTO,
    isPast: Boolean,
) {
    if (!isPast) {
        val start = DateTimeFormats.parseLocalDateTime(dto.beginsAt)
        val end = DateTimeFormats.parseLocalDateTime(dto.endsAt)
        if (start != null && end != null) {
            val now = LocalDateTime.now()

            if (areSameYear(now, start, DateTimeFormats.parseLocalDateTime(dto.endsAt))) {
                if (isSingleDayRange(dto)) {
                    binding.titleView.text = start.format(DateTimeFormats.dayLongMonth) + " " + start.format(
                        DateTimeFormats.weekdayTime
                    ).uppercase()
                } else {
                    binding.titleView.text = "${start.format(DateTimeFormats.dayShortMonth)} — ${end.format(
                        DateTimeFormats.dayShortMonth
                    )}"
                }
            } else {
                if (isSingleDayRange(dto)) {
                    binding.titleView.text = start.format(DateTimeFormats.dayLongMonthYear) + " " + start.format(
                        DateTimeFormats.weekdayTime
                    ).uppercase()
                } else {
                    binding.titleView.text = "${start.format(DateTimeFormats.dayShortMonthYear)} — ${end.format(
                        DateTimeFormats.dayShortMonthYear
                    )}"
                }
            }
        }
    }
    binding.pastEventText.isVisible = isPast
}

private fun loadPoster(binding: ItemIxbeRiaBinding, context: Context, posterUrl: String?) {
    // The default poster is shown while the image loads and stays if the load fails.
    binding.eventImage.load(posterUrl) {
        placeholder(DrawableRes.imgPosterDefault)
        error(DrawableRes.imgPosterDefault)
    }
}

/**
 * A single flag picks both icon and tint. For example, isExpanded true gives icEventPast tinted
 * with the colour that the eventPast theme attribute resolves to, and false gives icEventActive
 * with eventActive.
 */
private fun applyFavoriteIcon(
    binding: ItemIxbeRiaBinding,
    context: Context,
    isExpanded: Boolean
) {
    val colorToken = if (isExpanded) ColorRes.eventPast else ColorRes.eventActive
    val iconRes = if (isExpanded) DrawableRes.icEventPast else DrawableRes.icEventActive
    binding.badgeView.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    ImageViewCompat.setImageTintList(
        binding.badgeView,
        ColorStateList.valueOf(context.resolveThemeAttribute(colorToken))
    )
}

/**
 * Only a valid venue fills in the name and address. infoLayout becomes clickable only when the id
 * is positive, so a null id becomes 0 and is not clickable. The more indicator follows isValid in
 * both cases.
 */
private fun showVenue(
    binding: ItemIxbeRiaBinding,
    context: Context,
    dto: VenueDTO,
) {
    if (dto.isValid) {
        binding.priceView.text = dto.name
        // A blank address string hides the address view instead of leaving an empty line.
        binding.venueAddress.isVisible = dto.address.addressString.isNotBlank()
        binding.venueAddress.text = dto.address.addressString
        binding.infoLayout.isClickable = (dto.id ?: 0) > 0
    }
    binding.more.isVisible = dto.isValid
}
