package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.format.htmlToSpanned
import app.format.lazyNone
import app.mapper.PriceFormatter
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.load
import features.FeatureFlags
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.core.domain.event.PriceDTO
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewEventBinding
import app.ui2.EventDescriptionFormatter
import app.ui2.capitalizeAfterSpace as capitalizeWords
import app.ui2.dpToPx
import app.ui2.formatEventDateLabel
import app.ui2.formatWeekdayUpper
import app.ui2.isSingleDayEvent
import app.ui2.resolveThemeAttribute
import app.ui2.resolveThemeDrawable
import bonus.setPrice

class EventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewEventBinding by viewBinding(ViewEventBinding::bind)

    companion object

    private val primaryColorLazy = lazyNone { context.resolveThemeAttribute(R.attr.colorOnSurfacePrimary) }
    private val disabledColorLazy = lazyNone { context.resolveThemeAttribute(R.attr.colorOnSurfaceDisable) }

    private val colorOnSurfaceDisable: Int
        get() = disabledColorLazy.value

    private val colorOnSurfacePrimary: Int
        get() = primaryColorLazy.value

    private fun setPastEventStateVisibility(
        isPastEvent: Boolean
    ) = with(binding) {
        eventPastState.isVisible = isPastEvent
    }

    /**
     * Returns text color to apply for event's top texts
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     *
     * @return [Int] color value, which need to apply for necessary text views.
     */
    fun pickTextColor(
        isPastEvent: Boolean
    ): Int {
        return when {
            // For past event everything act as disabled
            isPastEvent -> colorOnSurfaceDisable
            else -> colorOnSurfacePrimary
        }
    }

    /**
     * Sets the age limit marker to the view
     * @param advertEvent main info for advert event card
     * @param ageGroup object which contains age limit info for the event
     */
    fun setAgeLimit(
        advertEvent: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO?,
        ageGroup: String?
    ) = with(binding) {
        // A whitespace-only age group counts as missing, the same as null or empty.
        val noAgeGroup = ageGroup.isNullOrBlank()

        // Advert events handling
        if (advertEvent != null) {
            // For advert events the age limit marker doubles as the advert marker
            ageLimitedMarker.visibility = View.VISIBLE

            // If the age group is empty, then we use the default text for the advert marker
            if (noAgeGroup) {
                ageLimitedMarker.text = context.getString(R.string.age_default_advert_marker_text)
                return@with
            }

            // Otherwise we try to display age
            ageLimitedMarker.text = context.getString(R.string.age_limit_text, ageGroup)

            return@with
        }

        if (noAgeGroup) {
            // If no advert event and no age - hide the marker
            ageLimitedMarker.visibility = View.GONE
            return@with
        }

        ageLimitedMarker.visibility = View.VISIBLE
        // Outside adverts the raw ageGroup text is shown, not the age_limit_text format used for
        // adverts.
        ageLimitedMarker.text = ageGroup
    }

    /**
     * Sets dates to the view
     * @param eventDates Object which contains all the info about event dates.
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setDates(
        eventDates: EventDatesDTO?,
        isPastEvent: Boolean
    ) = with(binding) {
        // Dates are hidden only when both from and to are empty. A single non-empty bound is still
        // formatted.
        if (eventDates == null || (eventDates.from.isEmpty() && eventDates.to.isEmpty())) {
            calendarIcon.visibility = View.GONE
            eventDate.visibility = View.GONE
            eventTime.visibility = View.GONE

            return@with
        }

        if (isPastEvent) {
            // Hide any details if event is already passed
            calendarIcon.visibility = View.GONE
            eventDate.visibility = View.GONE
            eventTime.visibility = View.GONE

            return@with
        }

        // The label can come back empty. The calendar icon and date text are then hidden together,
        // so no icon appears without a date.
        val startDate = formatEventDateLabel(eventDates, context)
        val text = capitalizeWords(startDate)

        // Handle date labels
        calendarIcon.isVisible = text.isNotEmpty()
        eventDate.isVisible = text.isNotEmpty()
        eventDate.text = text

        // Handle weekday label
        if (isSingleDayEvent(eventDates)) {
            eventTime.visibility = View.VISIBLE
            eventTime.text = formatWeekdayUpper(eventDates)
            return@with
        }
        eventTime.visibility = View.GONE
    }

    /**
     * Sets discount marker visibility to the view
     * @param discount Discount label to show.
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setDiscount(
        discount: String?,
        isPastEvent: Boolean
    ) = with(binding) {
        // If discount text is set and event isn't already passed - show the discount marker
        if (!discount.isNullOrBlank() && !isPastEvent) {
            subtitleText.isVisible = true
            subtitleText.text = discount
            return@with
        }
        subtitleText.isVisible = false
    }

    /**
     * Sets exclusive event marker visibility to the view
     * @param isExclusive Boolean param to setup the visibility.
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setExclusiveVisibility(
        isExclusive: Boolean,
        isPastEvent: Boolean
    ) = with(binding) {
        infoLayout.isVisible = isExclusive && !isPastEvent
    }

    /**
     * Sets image preview for event.
     * @param posterUrl Url for the event poster.
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setPoster(
        posterUrl: String?,
        isPastEvent: Boolean
    ) = with(binding) {
        val placeholder = R.drawable.ic_event_placeholder
        eventImage.load(posterUrl) {
            error(placeholder)
            placeholder(placeholder)
        }

        // Poster transform in case of passed event
        eventImage.alpha = if (isPastEvent) 0.3f else 1f
        cardTwo.strokeWidth = if (isPastEvent) 0.dpToPx() else 1.dpToPx()
    }

    /**
     * Sets event name.
     * @param name Text for the event name to set.
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setName(
        name: String,
        isPastEvent: Boolean
    ) = with(binding) {
        // For an enlarged font scale the name is limited to one line. For other - 2;
        val maxLines = context.resources.let {
            // Exactly 1.0 keeps two lines. Only a user-enlarged font scale drops to one.
            if (it.configuration.fontScale > 1.0f) {
                1
            } else {
                2
            }
        }

        detailOneText.maxLines = maxLines
        detailOneText.text = name.htmlToSpanned()

        // The colour is written on every call, so a card rebound from a past event to a current
        // one regains the primary colour.
        detailOneText.setTextColor(pickTextColor(isPastEvent))
    }

    /**
     * Sets event place.
     * @param place Name of the event place
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setPlace(
        place: String?,
        isPastEvent: Boolean
    ) = with(binding) {
        // The text is assigned even when the view is hidden for a blank place.
        detailThreeText.isVisible = !place.isNullOrBlank()
        detailThreeText.text = place
        detailThreeText.setTextColor(pickTextColor(isPastEvent))
    }

    /**
     * Sets price
     * @param price object with details of the price which need to set in the view
     * @param context [Context] param to obtain the resources.
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setPrice(
        price: PriceDTO,
        context: Context,
        isPastEvent: Boolean
    ) = with(binding) {
        statusText.isVisible = !isPastEvent
        // A min of -1.0 is shown as the free label. Any other value, including 0.0, goes through
        // price.format().
        statusText.text = when (price.min) {
            -1.0 -> context.getString(R.string.title_event_view_free)
            else -> PriceFormatter.format(price)
        }
    }

    /**
     * Sets pushkin marker visibility
     * @param pushkinId id of the pushkin event
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setPushkinMarker(
        pushkinId: Int?,
        isPastEvent: Boolean
    ) = with(binding) {
        // Any non-null pushkinId, including 0, shows the marker unless the event is past.
        thumbnailImage.isVisible = pushkinId != null && !isPastEvent
    }

    /**
     * Sets top event marker visibility to the view
     * @param isTop Boolean param to setup the visibility.
     * @param isPastEvent Boolean param to identify if [EventView] event already passed.
     */
    fun setTopMarker(
        isTop: Boolean,
        isPastEvent: Boolean
    ) = with(binding) {
        actionLayout.isVisible = isTop && !isPastEvent
    }

    /**
     * Sets advert marker click listener
     * @param advertMarkerCallback Click callback
     */
    fun setAdvertMarkerClickCallback(advertMarkerCallback: () -> Unit) = with(binding) {
        ageLimitedMarker.setOnClickListener {
            advertMarkerCallback()
        }
    }

    /**
     * Sets up the event
     * @param event object with all event details
     */
    fun setEvent(event: EventDTO) {
        setPrice(
            price = event.price,
            context = context,
            isPastEvent = event.isPastEvent,
        )

        setDiscount(
            discount = event.discount?.label,
            isPastEvent = event.isPastEvent,
        )

        setDates(
            eventDates = event.eventDates,
            isPastEvent = event.isPastEvent,
        )

        // The past-state overlay follows isPastEvent alone, independent of the other markers
        // hidden above.
        setPastEventStateVisibility(
            isPastEvent = event.isPastEvent,
        )

        event.name?.let {
            setName(
                name = it,
                isPastEvent = event.isPastEvent,
            )
        }

        setPushkinMarker(
            pushkinId = event.pushkinId,
            isPastEvent = event.isPastEvent,
        )

        setTopMarker(
            isTop = event.isTop,
            isPastEvent = event.isPastEvent,
        )

        setExclusiveVisibility(
            isExclusive = event.isExclusive,
            isPastEvent = event.isPastEvent,
        )

        setPoster(
            posterUrl = event.posterUrl,
            isPastEvent = event.isPastEvent,
        )

        setPlace(
            place = event.venue?.name,
            isPastEvent = event.isPastEvent,
        )
    }

    /**
     * Sets favorite state to the card
     * @param isFavorite Boolean param to setup
     */
    fun setFavorite(isFavorite: Boolean) = with(binding) {
        // The icon, tint and content description are switched together, so the accessibility label
        // always matches the drawn state.
        avatarImage.setImageResource(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
        val colorResId = if (isFavorite) R.attr.colorFavoriteFilled else R.attr.colorFavoriteOutline
        avatarImage.setColorFilter(avatarImage.context.resolveThemeAttribute(colorResId))
        avatarImage.contentDescription = if (isFavorite) {
            EventDescriptionFormatter.getOpenLabel(avatarImage.context)
        } else {
            EventDescriptionFormatter.getEmptyDatesText(avatarImage.context)
        }
    }

    /**
     * Установка коллбэка, вызываемого при переводе карточки в состояние избранной или наоборот
     */
    fun setFavoriteClickCallback(favoriteCallback: () -> Unit) = with(binding) {
        avatarImage.setOnClickListener {
            favoriteCallback()
        }
    }

    /**
     * Устанавливает оценку рейтинга
     */
    fun setReviewRating(rating: Double?) = with(binding) {
        eventRating.setPrice(rating)
    }

    init {
        inflate(context, R.layout.view_event, this)
        // The badge drawable is chosen once at inflation. A later change of the flag does not
        // affect views that already exist.
        if (FeatureFlags.get().isNewCartAuthViewEnabled) {
            binding.thumbnailImage.setImageResource(R.drawable.ic_pushkin_card_badge)
        } else {
            binding.thumbnailImage.setImageResource(R.drawable.ic_pushkin_card)
        }

        // The ripple is drawn on cardOne, while the whole view takes clicks and focus, so touching
        // anywhere on the card gives feedback.
        binding.cardOne.foreground = context.resolveThemeDrawable(android.R.attr.selectableItemBackground)
        isClickable = true
        isFocusable = true
    }
}
