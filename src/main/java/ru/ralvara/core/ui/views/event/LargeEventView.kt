/*
 * Renders an event card. bindEvent spreads one EventDTO over private binders for price, discount,
 * extra badges, dates, title, badges, poster and venue. Each binder takes isPastEvent and uses it
 * to dim or hide its part for past events. updateTagsLayout then reads the badge visibilities
 * those binders set, shows or hides the tag row, and after layout caps the discount label's width.
 * The age marker, favorite icon, rating and click callbacks are set through separate public
 * methods that the caller invokes on its own.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.format.CommonUtils.htmlToSpanned
import app.format.lazyNone
import app.mapper.PriceFormatter
import app.ui2.EventDescriptionFormatter
import app.ui2.capitalizeAfterSpace as capitalizeWords
import app.ui2.dpToPx
import app.ui2.formatEventDateLabel
import app.ui2.formatWeekdayCapitalized
import app.ui2.isSingleDayEvent
import app.ui2.resolveThemeAttribute
import app.ui2.resolveThemeDrawable
import bonus.setPrice
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.load
import features.FeatureFlags
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.core.domain.event.PriceDTO
import ru.ralvara.core.ui.databinding.ViewLargeEventBinding
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.promo.PromoDTO

class LargeEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewLargeEventBinding by viewBinding(ViewLargeEventBinding::bind)

    private val colorOnSurfacePrimary by lazyNone {
        context.resolveThemeAttribute(ypayment.com.ralvara.R.attr.colorOnSurfacePrimary)
    }

    private val colorOnSurfaceSecondary by lazyNone {
        context.resolveThemeAttribute(ypayment.com.ralvara.R.attr.colorOnSurfaceSecondary)
    }

    /**
     * The disabled color is applied to the title and venue of past events in place of the primary
     * and secondary colors.
     */
    private val colorOnSurfaceDisable by lazyNone {
        context.resolveThemeAttribute(ypayment.com.ralvara.R.attr.colorOnSurfaceDisable)
    }

    init {
        inflate(context, ypayment.com.ralvara.R.layout.view_large_event, this)
        binding.infoCard.foreground = context.resolveThemeDrawable(android.R.attr.selectableItemBackground)
        // The flag is read only at construction, so a view that already exists keeps its icon if
        // the flag changes later.
        if (FeatureFlags.get().isNewCartAuthViewEnabled) {
            binding.pushkinCard.setImageResource(ypayment.com.ralvara.R.drawable.ic_pushkin_card_alt)
        } else {
            binding.pushkinCard.setImageResource(ypayment.com.ralvara.R.drawable.ic_pushkin_card)
        }
        // Makes the root card itself receive clicks and focus, apart from its clickable children.
        isClickable = true
        isFocusable = true
    }

    private fun bindTitle(name: String, isPastEvent: Boolean) {
        val fontScale = context.resources.configuration.fontScale
        // With enlarged fonts the title is cut to one line. For example, a fontScale of 1.15 gives
        // 1 line, and 1.0 or less gives 2 lines.
        val maxTitleLines = if (fontScale > 1.0f) 1 else 2

        binding.apply {
            sizeText.apply {
                maxLines = maxTitleLines
                text = htmlToSpanned(name)
                setTextColor(if (isPastEvent) colorOnSurfaceDisable else colorOnSurfacePrimary)
            }
        }
    }

    private fun bindPoster(posterUrl: String, isPastEvent: Boolean) = with(binding) {
        eventImage.load(posterUrl) {
            placeholder(ypayment.com.ralvara.R.drawable.placeholder_poster)
            error(ypayment.com.ralvara.R.drawable.placeholder_poster)
        }
        // Past events fade the tag card to 30% opacity instead of hiding it.
        tagCard.alpha = if (isPastEvent) 0.3F else 1F
    }

    /**
     * The top, exclusive and Pushkin badges are hidden for past events whatever their flags say.
     */
    private fun setTopBadgeVisibility(isTop: Boolean, isPastEvent: Boolean) {
        binding.topBadge.isVisible = isTop && !isPastEvent
    }

    private fun setExclusiveBadgeVisibility(isExclusive: Boolean, isPastEvent: Boolean) {
        binding.exclusiveBadge.isVisible = isExclusive && !isPastEvent
    }

    private fun setPastEventStateVisibility(isPastEvent: Boolean) {
        binding.eventPastState.isVisible = isPastEvent
    }

    private fun setPushkinVisibility(pushkinId: Int?, isPastEvent: Boolean) {
        binding.pushkinCard.isVisible = pushkinId != null && !isPastEvent
    }

    /**
     * There are four cases. An advert with an age group shows adv_18plus formatted with that
     * group. An advert without one shows advert_marker. A non-advert with an age group shows the
     * raw group. Otherwise the marker is hidden. A blank ageGroup counts as absent.
     */
    fun bindAgeLimit(advertEvent: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO?, ageGroup: String?) {
        val ageLimitedMarker = binding.ageLimitedMarker
        val hasAgeGroup = !ageGroup.isNullOrBlank()
        if (advertEvent != null) {
            with(ageLimitedMarker) {
                isVisible = true
                text = if (!hasAgeGroup) {
                    context.getString(ypayment.com.ralvara.R.string.advert_marker)
                } else {
                    context.getString(ypayment.com.ralvara.R.string.adv_18plus, ageGroup)
                }
            }
        } else {
            if (hasAgeGroup) {
                with(ageLimitedMarker) {
                    isVisible = true
                    text = ageGroup
                }
            } else {
                ageLimitedMarker.isVisible = false
            }
        }
    }

    private fun bindPrice(price: PriceDTO, context: Context, isPastEvent: Boolean) {
        val startPrice = price.min

        binding.artistText.apply {
            isVisible = !isPastEvent
            // A minimum of exactly -1.0 selects the no-tickets text instead of a formatted price.
            // The text is set even for past events, where the view stays hidden.
            text = if (startPrice == -1.0) {
                context.getString(ypayment.com.ralvara.R.string.not_tickets)
            } else {
                PriceFormatter.format(price)
            }
        }
    }

    fun bindPromoAndDorrerix(
        discount: String?,
        serviceFeeDiscount: PromoDTO?,
        isPastEvent: Boolean,
        dorrerix: DorrerixDTO?,
        onDorrerixClick: (String) -> Unit
    ) {
        if (dorrerix != null) {
            binding.dorrerixLayout.isVisible = true

            // The total is truncated to an Int, so 149.9 shows as 149. A null total passes an
            // empty string into the format.
            binding.subtitleText.text = context.getString(
                ypayment.com.ralvara.R.string.adv_dorrerix, dorrerix.total?.toInt()?.toString() ?: ""
            )

            binding.dorrerixLayout.setOnClickListener {
                // A null shortDescription reaches the callback as an empty string.
                onDorrerixClick(dorrerix.shortDescription ?: "")
            }
        } else {
            binding.dorrerixLayout.isVisible = false
        }
        var discountText = discount
        val enabledServiceFee = serviceFeeDiscount?.settings?.enabledServiceFee
        binding.eventDiscount.isVisible = true
        // A discount exists if the label is non-blank or the service fee discount is enabled. Past
        // events hide the label in either case.
        val hasDiscount = !discount.isNullOrBlank() || enabledServiceFee == true
        if (hasDiscount && !isPastEvent) {
            binding.eventDiscount.isVisible = true
            // When the service fee discount is enabled, its formatted discount replaces the label
            // text.
            if (enabledServiceFee == true) {
                discountText = binding.eventDiscount.context.getString(
                    ypayment.com.ralvara.R.string.discount, serviceFeeDiscount?.settings?.discount
                )
            }
            binding.eventDiscount.text = discountText
        } else {
            binding.eventDiscount.isVisible = false
        }
    }

    private fun bindVenue(place: String?, isPastEvent: Boolean) {
        binding.genreText.apply {
            isVisible = !place.isNullOrBlank()
            text = place
            setTextColor(if (isPastEvent) colorOnSurfaceDisable else colorOnSurfaceSecondary)
        }
    }

    private fun bindEventDates(eventDates: EventDatesDTO?, isPastEvent: Boolean) {
        val durationText = binding.eventDate
        // Either end of the range is enough to count as a date; a null EventDatesDTO or two empty
        // strings hide the date.
        val hasDate = eventDates != null && (eventDates.from.isNotEmpty() || eventDates.to.isNotEmpty())
        if (!hasDate) {
            durationText.isVisible = false
            return
        }
        if (isPastEvent) {
            durationText.isVisible = false
            return
        }
        durationText.isVisible = true
        val dateRangeText = capitalizeWords(formatEventDateLabel(eventDates, context))
        // Only single-day events get a weekday. Ranges pass an empty string into the tags format.
        val weekday = if (isSingleDayEvent(eventDates)) {
            formatWeekdayCapitalized(eventDates)
        } else {
            ""
        }
        durationText.text = context.getString(
            ypayment.com.ralvara.R.string.tags, dateRangeText, weekday
        )
    }

    /**
     * Visibility is read from the badges, so this must run after every badge's visibility has been
     * set for the current event, as bindEvent does by calling it last.
     */
    fun updateTagsLayout() {
        val tagsLayout = binding.tags
        val bitrateVisible = binding.eventDiscount.visibility == View.VISIBLE
        val pushkinVisible = binding.pushkinCard.visibility == View.VISIBLE
        val dorrerixVisible = binding.dorrerixLayout.visibility == View.VISIBLE
        val topVisible = binding.topBadge.visibility == View.VISIBLE
        val exclusiveVisible = binding.exclusiveBadge.visibility == View.VISIBLE

        // The whole tag row is hidden only when none of the five badges is visible.
        val shouldHideLayout = !(bitrateVisible || pushkinVisible || dorrerixVisible ||
            topVisible || exclusiveVisible)

        tagsLayout.isVisible = !shouldHideLayout

        // The discount label gets the width left over by the other visible badges.
        tagsLayout.post {
            val spacing = 4.dpToPx()
            val totalWidth = tagsLayout.width

            // A badge is subtracted only if it is visible and already measured with a width above
            // 0, plus 4dp of spacing. An unmeasured badge takes no space from the discount.
            val pushkinWidth = if (binding.pushkinCard.visibility == View.VISIBLE && binding.pushkinCard.width > 0) {
                binding.pushkinCard.width + spacing
            } else 0

            val dorrerixWidth = if (binding.dorrerixLayout.visibility == View.VISIBLE && binding.dorrerixLayout.width > 0) {
                binding.dorrerixLayout.width + spacing
            } else 0

            val topWidth = if (binding.topBadge.visibility == View.VISIBLE && binding.topBadge.width > 0) {
                binding.topBadge.width + spacing
            } else 0

            val exclusiveWidth = if (binding.exclusiveBadge.visibility == View.VISIBLE && binding.exclusiveBadge.width > 0) {
                binding.exclusiveBadge.width + spacing
            } else 0

            // Example: a 300 px row with a 40 px Pushkin badge, a 60 px top badge and spacing of 4
            // px gives 300 - 44 - 64 = 192 px for the discount label.
            val remainingWidth = totalWidth - pushkinWidth - dorrerixWidth - topWidth - exclusiveWidth

            binding.eventDiscount.maxWidth = remainingWidth
        }
    }

    fun bindEvent(
        event: EventDTO,
        onDorrerixClick: (String) -> Unit
    ) {
        // The order matters only at the end: updateTagsLayout reads the visibilities that the
        // earlier calls set.
        val price = event.price
        bindPrice(price, context, event.isPastEvent)
        bindPromoAndDorrerix(
            event.discount?.label,
            event.serviceFeeDiscount,
            event.isPastEvent,
            event.dorrerix,
            onDorrerixClick
        )
        bindEventDates(event.eventDates, event.isPastEvent)
        setPastEventStateVisibility(event.isPastEvent)
        // A null name skips bindTitle, so the title keeps whatever text and color it had before.
        event.name?.let { title ->
            bindTitle(title, event.isPastEvent)
        }
        setPushkinVisibility(event.pushkinId, event.isPastEvent)
        setTopBadgeVisibility(event.isTop, event.isPastEvent)
        setExclusiveBadgeVisibility(event.isExclusive, event.isPastEvent)
        bindPoster(event.posterUrl, event.isPastEvent)
        bindVenue(event.venue?.name, event.isPastEvent)
        updateTagsLayout()
    }

    fun setAdvertMarkerClickCallback(advertMarkerCallback: () -> Unit) {
        binding.ageLimitedMarker.setOnClickListener { advertMarkerCallback() }
    }

    /**
     * The icon, tint and content description all switch together on isFavorite; the tint is
     * resolved from the theme on each call.
     */
    fun setFavorite(isFavorite: Boolean) = with(binding.thumbnail) {
        val iconRes = if (isFavorite) {
            ypayment.com.ralvara.R.drawable.ic_favorite_filled
        } else {
            ypayment.com.ralvara.R.drawable.ic_favorite
        }
        setImageResource(iconRes)
        val tintAttr = if (isFavorite) {
            ypayment.com.ralvara.R.attr.colorFavoriteActive
        } else {
            ypayment.com.ralvara.R.attr.colorOnSurfaceSecondary
        }
        setColorFilter(context.resolveThemeAttribute(tintAttr))
        contentDescription = if (isFavorite) EventDescriptionFormatter.getOpenLabel(context) else EventDescriptionFormatter.getEmptyDatesText(context)
    }

    fun setFavoriteClickCallback(favoriteCallback: () -> Unit) {
        // Replaces any earlier favorite listener on the thumbnail.
        binding.thumbnail.setOnClickListener { favoriteCallback() }
    }

    fun setReviewRating(rating: Double?) {
        binding.eventRating.setPrice(rating)
    }

    private companion object
}
