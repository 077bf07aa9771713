/*
 * Fills an event card, a ConstraintLayout that inflates its own layout, from an EventDTO, and
 * exposes setters for the age or advert marker and the favourite icon. bindEvent is the entry
 * point: it hands the past-event flag to each bind helper, which hides price, date, promo and card
 * badges and dims text and poster when the flag is set. The helpers share state only through view
 * visibility: setTags reads the visibility that bindDiscount and bindPushkinCard set, and
 * bindPlace then reads the visibility of the tags row. Click callbacks are set separately and stay
 * in place across rebinds.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import coil.load

import formatting.formatName

import pricing.format

import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewEventPrimaryBinding

import utils.FavoriteTexts
import utils.backgroundAttr
import utils.colorAttr
import utils.dp
import utils.endDateText
import utils.eventDateText
import utils.formatEventDate
import utils.hasEndDate

import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.core.domain.event.PriceDTO
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.promo.PromoDTO

class PrimaryEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    private val binding by viewBinding(ViewEventPrimaryBinding::bind)

    /**
     * Both colours are resolved from the theme on first use and cached for the life of the view.
     */
    private val colorOnSurfacePrimary by lazy { context.colorAttr(R.attr.colorOnSurfacePrimary) }
    private val colorOnSurfaceDisable by lazy { context.colorAttr(R.attr.colorOnSurfaceDisable) }

    init {
        // Inflation has to come before any binding access, because the binding looks up child
        // views that exist only once the layout is attached to this view.
        View.inflate(context, R.layout.view_event_primary, this)
        binding.eventContainer.foreground = context.backgroundAttr(android.R.attr.selectableItemBackground)
        isClickable = true
        isFocusable = true
    }

    private fun getTextColor(isPastEvent: Boolean): Int {
        return if (isPastEvent) colorOnSurfaceDisable else colorOnSurfacePrimary
    }

    private fun bindEventDate(eventDates: EventDatesDTO?, isPastEvent: Boolean) {
        binding.apply {
            // A past event never shows a date, even when dates are present.
            if (eventDates == null || isPastEvent) {
                eventDate.isVisible = false
            } else {
                eventDate.isVisible = true
                eventDate.text = context.getString(
                    R.string.event_date,
                    eventDates.eventDateText(context).formatEventDate(),
                    if (eventDates.hasEndDate) eventDates.endDateText() else ""
                )
            }
        }
    }

    private fun bindDiscount(
        discount: String?,
        serviceFeeDiscount: PromoDTO?,
        isPastEvent: Boolean,
        dorrerix: DorrerixDTO?,
        onDorrerixClick: (fullDescription: String) -> Unit
    ) {
        val serviceFeeEnabled = serviceFeeDiscount?.settings?.enabledServiceFee
        val showDorrerix: Boolean
        val showPromocode: Boolean
        var showServiceFeeDiscount = false

        // For example, a blank label with a null fee setting gives false, so no promo is shown.
        val needShow = discount?.isNotBlank() == true || serviceFeeEnabled == true

        // Dorrerix wins over any promo or service fee label and is shown even for past events; a
        // promo is shown only for upcoming events.
        when {
            dorrerix != null -> {
                showDorrerix = true
                showPromocode = false
            }

            needShow && !isPastEvent -> {
                showPromocode = true
                showDorrerix = false
                // When the service fee discount is enabled, its text replaces the plain discount
                // label.
                showServiceFeeDiscount = serviceFeeEnabled == true
            }

            else -> {
                showPromocode = false
                showDorrerix = false
            }
        }

        binding.apply {
            dorrerixLayout.isVisible = showDorrerix
            eventDiscount.isVisible = showPromocode

            if (showDorrerix) {
                dorrerixDiscount.text = context.getString(
                    R.string.dorrerix_amount,
                    dorrerix?.total?.toInt()?.toString() ?: ""
                )
                dorrerixLayout.setOnClickListener {
                    val fullDescription = dorrerix?.shortDescription
                    // The short description is passed on, or an empty string when it is missing.
                    onDorrerixClick.invoke(fullDescription ?: "")
                }
            }

            if (showPromocode) {
                eventDiscount.text = when {
                    showServiceFeeDiscount -> eventDiscount.context.getString(
                        R.string.service_fee_discount,
                        serviceFeeDiscount?.settings?.discount
                    )

                    else -> discount
                }
            }
        }
    }

    private fun bindPoster(posterUrl: String?, isPastEvent: Boolean) {
        binding.apply {
            // The placeholder drawable is shown both while loading and on failure, including when
            // posterUrl is null.
            eventImage.load(posterUrl){
                placeholder(R.drawable.poster_placeholder)
                error(R.drawable.poster_placeholder)
            }
            eventImage.alpha = if (isPastEvent) .3f else 1f
            // Past events lose the poster outline: 0 dp instead of 1 dp.
            posterLayer.strokeWidth = (if (isPastEvent) 0 else 1).dp
        }
    }

    private fun bindName(name: String, isPastEvent: Boolean) {
        binding.apply {
            // Any enlarged font scale, such as 1.3, limits the title to one line so the card keeps
            // its height.
            title.maxLines = if (context.resources.configuration.fontScale > 1) 1 else 2
            title.text = name.formatName()
            title.setTextColor(getTextColor(isPastEvent))
        }
    }

    private fun bindPlace(place: String?, isPastEvent: Boolean) {
        binding.apply {
            cinemaName.isVisible = !place.isNullOrBlank()
            cinemaName.text = place
            // The tags row must already have its visibility set, so this runs after setTags; with
            // tags shown, the place gets one line instead of two.
            cinemaName.maxLines = if (tags.isVisible) 1 else 2
            cinemaName.setTextColor(getTextColor(isPastEvent))
        }
    }

    private fun bindPrice(price: PriceDTO, context: Context, isPastEvent: Boolean) {
        binding.apply {
            eventPrice.isVisible = !isPastEvent
            // A minimum of -1.0 means no price, so a fixed string is shown instead of the
            // formatted range.
            eventPrice.text = if (price.min == -1.0)
                context.getString(R.string.price_not_available)
            else price.format()
        }
    }

    private fun bindPushkinCard(pushkinId: Int?, isPastEvent: Boolean) {
        binding.apply {
            pushkinCard.isVisible = pushkinId != null && !isPastEvent
        }
    }

    private fun setPastEventStateVisibility(isPastEvent: Boolean) {}

    private fun setTags() {
        val hasPromo = binding.eventDiscount.isVisible
        val hasPushkin = binding.pushkinCard.isVisible
        val hasDorrerix = binding.dorrerixLayout.isVisible
        binding.tags.isVisible = hasPromo || hasPushkin || hasDorrerix
        // Widths are read in a posted runnable because they are zero until layout has run.
        binding.tags.post {
            val parentWidth = binding.tags.width
            val pushkinWidth = binding.pushkinCard.width
            val pushkinMarginEnd =
                (binding.pushkinCard.layoutParams as ViewGroup.MarginLayoutParams).marginStart +
                    binding.tags.paddingStart +
                    binding.tags.paddingEnd
            // разница между шириной группы и шириной логотипа пушкинской карты с учетом отступов
            val promocodeWithLimitWidth = parentWidth - pushkinWidth - pushkinMarginEnd
            binding.eventDiscount.maxWidth = promocodeWithLimitWidth
        }
    }

    fun bindEvent(event: EventDTO, onDorrerixClick: (fullDescription: String) -> Unit) {
        // Order matters: bindDiscount and bindPushkinCard must run before setTags, and setTags
        // must run before bindPlace, because each later step reads the visibility set by the
        // earlier ones.
        bindPrice(event.price, context, event.isPastEvent)
        bindDiscount(
            event.discount?.label,
            event.serviceFeeDiscount,
            event.isPastEvent,
            event.dorrerix,
            onDorrerixClick
        )
        bindEventDate(event.eventDates, event.isPastEvent)
        setPastEventStateVisibility(event.isPastEvent)
        // A null name leaves the previous title in place.
        event.name?.let { bindName(it, event.isPastEvent) }
        bindPushkinCard(event.pushkinId, event.isPastEvent)
        bindPoster(event.posterUrl, event.isPastEvent)
        setTags()
        bindPlace(event.venue?.name, event.isPastEvent)
    }

    fun bindAgeLimit(advertEvent: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO?, ageGroup: String?) {
        binding.apply {
            // A whitespace-only age group counts as absent.
            val ageGroupPresent = ageGroup?.isNotBlank() == true
            if (advertEvent != null) {
                ageLimitedMarker.isVisible = true
                if (ageGroupPresent.not()) ageLimitedMarker.text = context.getString(R.string.advert)
                else ageLimitedMarker.text = context.getString(R.string.advert_age_limit, ageGroup)
                // The early return skips the plain age-group handling, so an advert marker is
                // never replaced by a bare age.
                return
            }

            if (ageGroupPresent.not()) ageLimitedMarker.isVisible = false else {
                ageLimitedMarker.isVisible = true
                ageLimitedMarker.text = ageGroup
            }
        }
    }

    fun setAdvertMarkerClickCallback(advertMarkerCallback: () -> Unit) {
        binding.ageLimitedMarker.setOnClickListener {
            advertMarkerCallback()
        }
    }

    fun setFavorite(isFavorite: Boolean) {
        binding.favoriteIcon.apply {
            // Icon, tint and content description all switch together, so screen readers match what
            // is drawn.
            setImageResource(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
            setColorFilter(
                if (isFavorite) context.colorAttr(R.attr.colorIconFavorite)
                else context.colorAttr(R.attr.colorIconDefault)
            )
            contentDescription = if (isFavorite) {
                FavoriteTexts.favoriteDescription(context)
            } else {
                FavoriteTexts.notFavoriteDescription(context)
            }
        }
    }

    fun setFavoriteClickCallback(favoriteCallback: () -> Unit) {
        binding.favoriteIcon.setOnClickListener {
            favoriteCallback()
        }
    }

    companion object
}
