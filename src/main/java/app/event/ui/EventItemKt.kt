/*
 * Builds event cards with Jetpack Compose and serves them to a RecyclerView through an adapter
 * delegate. Data flows from EventDTO through toEventItem, which formats price, dates, venue and
 * discount, into EventItem. From there it goes to EventItemView or SearchResultEventItemView,
 * which both delegate to BaseEventItemView: a poster with age, advert and exclusive badges, then
 * EventCardInfoSlots with title, date, venue, price, discount and a favourite button. Past events
 * are dimmed to 0.3 alpha and lose venue, price and discount. SelectionEventCardSlots draws an
 * empty, invisible copy of the same vertical sections, and posterHeight and labelHeight are shared
 * so both line up.
 */
package app.event.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.bodyMediumText
import ui.compose.base.TextFunctions.bodySmallText
import ui.compose.base.TextFunctions.titleMediumText
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import app.compose.utils.EventCardDimens
import event.badges.BadgeSize as BadgeStyle
import app.compose.utils.formatEventDates as toDisplayString
import app.mapper.PriceFormatter.format as formatPrice
import app.res.R
import app.strings.R as StringsR
import app.feed.items.EventItem as EventCardItem
import app.event.ui.DependencyModules as SelectionStyle
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.EventMappers

/**
 * Used both for the poster in EventItemView and for the spacer in SelectionEventCardSlots, so the
 * placeholder and the real card keep the same poster height.
 */
private val posterHeight: Dp = 146.dp
/**
 * Sizes the favourite IconButton and the spacer that replaces it in SelectionEventCardSlots.
 */
private val labelHeight = 40.dp
private val smallPadding = 16.dp
/**
 * Used as the fixed badge height in BaseEventItemView whenever a SelectionStyle is given.
 */
private val borderWidth = 18.dp

/**
 * Pill-shaped row showing an optional start icon, text and end icon, each left out when its
 * argument is null. Null tints become Color.Unspecified, which makes Icon draw the painter
 * untinted.
 */
@Composable
fun EventLabelView(
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    text: String? = null,
    textColor: Color? = null,
    startIcon: Painter? = null,
    startIconTint: Color? = null,
    startIconSize: Dp? = null,
    endIcon: Painter? = null,
    endIconTint: Color? = null,
    endIconSize: Dp? = null,
    height: Dp? = null,
) {
    // The order matters: height is set first, then the shape is clipped and filled, and
    // labelPadding comes last so the padding lies inside the coloured pill.
    Row(
        modifier = modifier
            .then(if (height != null) Modifier.height(height) else Modifier)
            .clip(RoundedCornerShape(24.dp))
            .background(backgroundColor)
            .labelPadding(startIcon, endIcon, text, height),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (startIcon != null) {
            Icon(
                startIcon,
                "",
                if (startIconSize != null) Modifier.size(startIconSize) else Modifier,
                startIconTint ?: Color.Unspecified,
            )
        }
        if (text != null) {
            bodySmallText(text, color = textColor ?: Color.Unspecified)
        }
        if (endIcon != null) {
            Icon(
                endIcon,
                "",
                if (endIconSize != null) Modifier.size(endIconSize) else Modifier,
                endIconTint ?: Color.Unspecified,
            )
        }
    }
}

/**
 * Same layout as the Color overload but filled with a Brush, such as a gradient. Both bodies are
 * duplicated, so a layout change must be made in both.
 */
@Composable
fun EventLabelView(
    backgroundColor: Brush,
    modifier: Modifier = Modifier,
    text: String? = null,
    textColor: Color? = null,
    startIcon: Painter? = null,
    startIconTint: Color? = null,
    startIconSize: Dp? = null,
    endIcon: Painter? = null,
    endIconTint: Color? = null,
    endIconSize: Dp? = null,
    height: Dp? = null,
) {
    Row(
        modifier = modifier
            .then(if (height != null) Modifier.height(height) else Modifier)
            .clip(RoundedCornerShape(24.dp))
            .background(backgroundColor)
            .labelPadding(startIcon, endIcon, text, height),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (startIcon != null) {
            Icon(
                startIcon,
                "",
                if (startIconSize != null) Modifier.size(startIconSize) else Modifier,
                startIconTint ?: Color.Unspecified,
            )
        }
        if (text != null) {
            bodySmallText(text, color = textColor ?: Color.Unspecified)
        }
        if (endIcon != null) {
            Icon(
                endIcon,
                "",
                if (endIconSize != null) Modifier.size(endIconSize) else Modifier,
                endIconTint ?: Color.Unspecified,
            )
        }
    }
}

// A label holding a single icon and no text gets a tighter, square padding
private fun Modifier.labelPadding(
    startIcon: Painter?,
    endIcon: Painter?,
    text: String?,
    height: Dp?,
): Modifier {
    // True only when there is no text and exactly one icon, because the != acts as an XOR on the
    // two null checks. Start icon only gives (false) != (true), which is true. Both icons give
    // false.
    val singleIcon = text == null && (startIcon == null) != (endIcon == null)
    // With a fixed height, vertical padding is 0 because the height already sets the size.
    // Examples: one icon and no height gives 3dp by 3dp; text and no height gives 8dp by 4dp; text
    // with a height gives 4dp by 0dp.
    return padding(
        horizontal = if (singleIcon) 3.dp else if (height != null) 4.dp else 8.dp,
        vertical = if (height != null) 0.dp else if (singleIcon) 3.dp else 4.dp,
    )
}

/**
 * Age and advert badge drawn over the poster. It renders nothing when there is no advert and the
 * age text is null or blank.
 */
@Composable
fun EventAdvertAgeView(
    text: String?,
    advert: Boolean,
    modifier: Modifier = Modifier,
    badgeHeight: Dp? = null,
    onClick: (() -> Unit)?,
) {
    if (text.isNullOrBlank() && !advert) {
        return
    }
    // Advert with age gives the advert_age string formatted with the age, for example an age of
    // "12+". Advert only gives the advert string, and age only gives the raw text. The else branch
    // matches the early return above.
    val display = when {
        !text.isNullOrBlank() && advert -> stringResource(R.string.advert_age, text)
        advert -> stringResource(R.string.advert)
        !text.isNullOrBlank() -> text
        else -> return
    }
    // Clipping comes before clickable, so the touch ripple stays inside the rounded shape. With a
    // fixed badgeHeight, wrapContentHeight centres the 8sp text vertically. Without one, 1dp
    // vertical padding sets the height.
    bodySmallText(
        display,
        modifier
            .then(if (badgeHeight != null) Modifier.height(badgeHeight) else Modifier)
            .clip(RoundedCornerShape(20.dp))
            .then(if (onClick == null) Modifier else Modifier.clickable(onClick = onClick))
            .background(colorResource(R.color.advert_background))
            .then(if (badgeHeight == null) Modifier.padding(vertical = 1.dp) else Modifier.wrapContentHeight())
            .padding(horizontal = 4.dp),
        color = colorResource(R.color.advert_text),
        fontSize = 8.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Single-line pill that ellipsizes long text. It is used for the discount label in
 * EventCardInfoSlots.
 */
@Composable
fun EventPriceView(text: String, background: Color, textColor: Color) {
    bodyLargeText(
        text,
        Modifier
            .clip(RoundedCornerShape(100.dp))
            .background(background)
            .padding(4.dp, 2.dp),
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * The modifier argument is applied to the inner Row, not to the outer EventBadge box. Padding
 * shrinks from 8dp to 4dp when an explicit badgeHeight is passed.
 */
@Composable
fun ExclusiveBadge(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.NORMAL,
    badgeHeight: Dp? = null
) {
    val background = LocalAppColors.current.exclusiveBadge
    EventBadge(style, background, badgeHeight) {
        Row(
            modifier.padding(
                horizontal = if (badgeHeight == null) 8.dp else 4.dp
            )
        ) {
            // The icon fills the badge height minus its vertical padding, and FillHeight scales
            // its width to keep the aspect ratio. The icon therefore grows and shrinks with the
            // badge height.
            Image(
                painter = painterResource(R.drawable.ic_exclusive),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = if (badgeHeight == null) 7.dp else 2.dp),
                contentScale = ContentScale.FillHeight,
            )
            bodySmallText(
                stringResource(R.string.exclusive),
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 4.dp),
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * The height comes from badgeHeight when given; otherwise style.height is converted to Dp with the
 * current density. The background is drawn with the shape and then clipped, so content cannot
 * paint outside the pill.
 */
@Composable
fun EventBadge(
    style: BadgeStyle = BadgeStyle.NORMAL,
    background: Color = Color.Unspecified,
    badgeHeight: Dp? = null,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val height = badgeHeight ?: with(density) { style.height.toDp() }
    val shape = RoundedCornerShape(100.dp)

    Box(
        modifier = Modifier
            .height(height)
            .background(background, shape)
            .clip(shape),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Standard feed card with width EventCardDimens.width and a posterHeight poster. It is the only
 * entry point that passes selectionStyle through.
 */
@Composable
fun EventItemView(
    eventItem: EventItem,
    modifier: Modifier = Modifier,
    selectionStyle: SelectionStyle? = null,
    onClick: (EventDTO) -> Unit,
    onAdvertClick: (AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) -> Unit,
    onFavoriteClick: (EventItem) -> Unit,
) {
    BaseEventItemView(
        item = eventItem,
        modifier = modifier.width(EventCardDimens.width),
        imageModifier = Modifier.height(posterHeight),
        selectionStyle = selectionStyle,
        onClick = onClick,
        onAdvertClick = onAdvertClick,
        onFavoriteClick = onFavoriteClick
    )
}

/**
 * Larger card for search results, 184dp wide with a 245dp poster. No selectionStyle is passed, so
 * badges keep their default sizes and padding.
 */
@Composable
fun SearchResultEventItemView(
    eventItem: EventItem,
    modifier: Modifier = Modifier,
    onClick: (EventDTO) -> Unit,
    onAdvertClick: (AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) -> Unit,
    onFavoriteClick: (EventItem) -> Unit
) {
    BaseEventItemView(
        item = eventItem,
        modifier = modifier.width(184.dp),
        imageModifier = Modifier.height(245.dp),
        onClick = onClick,
        onAdvertClick = onAdvertClick,
        onFavoriteClick = onFavoriteClick
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun BaseEventItemView(
    item: EventItem,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    selectionStyle: SelectionStyle? = null,
    onClick: (EventDTO) -> Unit,
    onAdvertClick: (AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) -> Unit,
    onFavoriteClick: (EventItem) -> Unit,
) {
    // With a selection style, both the advert/age badge and the exclusive badge use the same 18dp
    // height, so they line up. Without one, each keeps its own default size.
    val badgeHeight = if (selectionStyle != null) borderWidth else null
    val cardColors = CardDefaults.cardColors(containerColor = LocalAppColors.current.cardBackground)
    Card(
        onClick = { onClick(item.eventDTO) },
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = cardColors,
    ) {
        Box(Modifier.fillMaxWidth()) {
            // Uses the horizontal image unless it is null or blank; for example, "" becomes null
            // through takeUnless and falls back to posterUrl. The placeholder drawable is shown
            // both while loading and on error.
            AsyncImage(
                model = item.eventDTO.horizontalImageUrl?.takeUnless { it.isBlank() } ?: item.posterUrl,
                contentDescription = item.name,
                modifier = imageModifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.dp, LocalAppColors.current.cardBorder, RoundedCornerShape(12.dp))
                    .graphicsLayer { alpha = if (item.isPastEvent) 0.3f else 1f },
                placeholder = painterResource(R.drawable.event_placeholder),
                error = painterResource(R.drawable.event_placeholder),
                contentScale = ContentScale.Crop,
            )
            // The click lambda is built only when advertEvent is non-null, so the badge is
            // clickable only for adverts. The same null check switches the badge text to the
            // advert variants.
            EventAdvertAgeView(
                item.ageGroup,
                item.advertEvent != null,
                Modifier
                    .padding(4.dp)
                    .graphicsLayer { alpha = if (item.isPastEvent) 0.3f else 1f },
                badgeHeight,
                item.advertEvent?.let { advert -> { onAdvertClick(advert) } },
            )
            // FlowRow wraps badges onto new lines when they overflow the width, pinned to the
            // bottom-left of the poster. Its padding tightens when a selection style is set.
            FlowRow(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (selectionStyle == null) 9.dp else 4.dp,
                        vertical = if (selectionStyle == null) 8.dp else 4.dp,
                    )
                    .graphicsLayer { alpha = if (item.isPastEvent) 0.3f else 1f },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                if (item.isExclusive) {
                    ExclusiveBadge(badgeHeight = badgeHeight)
                }
            }
        }
        val contentAlpha = if (item.isPastEvent) 0.3f else 1f
        // A past event with a date shows the event_passed string instead of the date. A missing or
        // empty date gives "" whether the event is past or not.
        val dateText = if (!item.eventDate.isNullOrEmpty()) {
            if (item.isPastEvent) stringResource(StringsR.string.event_passed) else item.eventDate
        } else {
            ""
        }
        val venueText = if (item.isPastEvent) "" else item.venue ?: ""
        // The price is wrapped in the price_from string only for upcoming events with a non-empty
        // formatted price. Otherwise the row shows "".
        val priceText = if (!item.isPastEvent && item.price.isNotEmpty()) {
            stringResource(R.string.price_from, item.price)
        } else {
            ""
        }
        // A null discount removes both the discount pill and its spacer in EventCardInfoSlots.
        val discountText = if (item.isPastEvent) null else item.discount
        EventCardInfoSlots(
            title = { EventCardTitle(item.name.orEmpty()) },
            dateText = dateText,
            venueText = venueText,
            priceText = priceText,
            discountText = discountText,
            contentAlpha = contentAlpha,
            bottomSlot = {
                IconButton(
                    onClick = { onFavoriteClick(item) },
                    modifier = Modifier.size(labelHeight),
                ) {
                    Icon(
                        imageVector = if (item.isFavorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = null,
                    )
                }
            },
        )
    }
}

/**
 * Capped at two lines with an ellipsis. minLines lets the placeholder in EventCardInfoSlots
 * reserve two title lines even with empty text.
 */
@Composable
private fun EventCardTitle(text: String, minLines: Int = 1) {
    titleMediumText(
        text,
        color = LocalAppColors.current.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        minLines = minLines,
    )
}

/**
 * Emits a Column and then a Row as siblings, so the caller must place it inside a vertical layout;
 * both Card and the Column in SelectionEventCardSlots do this. contentAlpha dims only the title,
 * date and venue block.
 */
@Composable
private fun EventCardInfoSlots(
    title: @Composable () -> Unit,
    dateText: String,
    venueText: String,
    priceText: String,
    discountText: String?,
    contentAlpha: Float = 1f,
    bottomSlot: @Composable () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 12.dp, end = 12.dp)
    ) {
        // The Box takes the size of its larger child, so the invisible placeholder stacked
        // underneath sets a minimum height of two title lines plus two text lines. The real block
        // is drawn on top because it is emitted later.
        Box(
            Modifier
                .fillMaxWidth()
                .graphicsLayer { alpha = contentAlpha }
        ) {
            // Empty block that keeps the slot height stable whatever the texts are
            EventCardTextBlock(
                title = { EventCardTitle("", minLines = 2) },
                primaryText = "",
                secondaryText = "",
                modifier = Modifier.clearAndSetSemantics { },
            )
            EventCardTextBlock(title, dateText, venueText)
        }
        Spacer(Modifier.height(8.dp))
    }
    // The row has no end padding; the bottomSlot content supplies the trailing space.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes this row take the width left after bottomSlot. Inside it, weight(1f,
        // fill = false) lets a long price shrink and ellipsize without stretching, which keeps the
        // discount pill visible next to it.
        Row(
            Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            bodyMediumText(
                priceText,
                Modifier.weight(1f, fill = false),
                color = LocalAppColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (discountText != null) {
                Spacer(Modifier.width(4.dp))
                EventPriceView(
                    discountText,
                    LocalAppColors.current.priceBackground,
                    LocalAppColors.current.priceText,
                )
            }
        }
        bottomSlot()
    }
}

/**
 * Title, then 4dp, then the primary line in medium weight, then 4dp, then the secondary line in
 * the secondary colour. Each text line is limited to one line with an ellipsis.
 */
@Composable
private fun EventCardTextBlock(
    title: @Composable () -> Unit,
    primaryText: String,
    secondaryText: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth()) {
        title()
        Spacer(Modifier.height(4.dp))
        bodyMediumText(
            primaryText,
            color = LocalAppColors.current.textPrimary,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(4.dp))
        bodyMediumText(
            secondaryText,
            color = LocalAppColors.current.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Invisible skeleton whose vertical sections copy an EventItemView card: a posterHeight spacer,
 * empty info slots and a labelHeight spacer in place of the favourite button. Semantics are
 * cleared, so accessibility services skip it.
 */
@Composable
fun SelectionEventCardSlots(modifier: Modifier = Modifier) {
    Column(modifier.clearAndSetSemantics { }) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(posterHeight)
        )
        EventCardInfoSlots(
            title = { EventCardTitle("", minLines = 2) },
            dateText = "",
            venueText = "",
            priceText = "",
            discountText = null,
            bottomSlot = { Spacer(Modifier.size(labelHeight)) },
        )
    }
}

// Delegates

fun eventCompose(
    getSelectionStyle: () -> SelectionStyle?,
    onClick: (EventDTO) -> Unit,
    onAdvertClick: (AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO) -> Unit,
    onFavoriteClick: (EventItem) -> Unit
): AdapterDelegate<List<Any>> = adapterDelegate<EventCardItem, Any>(
    layout = 0,
    layoutInflater = { parent, _ -> ComposeView(parent.context) },
) {
    // The cast relies on the layoutInflater above creating a ComposeView. layout = 0 works because
    // no XML layout is inflated.
    val view = itemView.rootView as ComposeView
    // Runs on every rebind of the holder. setContent replaces the previous composition with the
    // current item, and getSelectionStyle is called again, so a changed style shows up on the next
    // bind.
    bind {
        view.setContent {
            // Rebuilt from the card item on each bind. rating falls back to reviewRating, and
            // label and caption stay null.
            EventItemView(
                eventItem = item.event.toEventItem(isFavorite = item.isFavorite, advert = item.advertEvent),
                selectionStyle = getSelectionStyle(),
                onClick = onClick,
                onAdvertClick = onAdvertClick,
                onFavoriteClick = onFavoriteClick,
            )
        }
    }
}

/**
 * Arguments are positional and must follow the EventItem constructor order. Price, dates, venue
 * name and discount label are turned into display strings here. takeIf turns a rating of 0.0 or
 * below into null, while 4.5 stays 4.5.
 */
fun EventDTO.toEventItem(
    rating: Double? = reviewRating,
    label: String? = null,
    caption: String? = null,
    isFavorite: Boolean = false,
    advert: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO? = null,
): EventItem {
    // this is passed first so the card can still hand the original EventDTO to onClick.
    return EventItem(
        this,
        id,
        slug,
        type,
        name,
        posterUrl,
        ageGroup,
        formatPrice(price),
        venue?.name,
        discount?.label,
        eventDates?.toDisplayString(),
        advertId,
        pushkinId,
        sibAvailable,
        isPastEvent,
        rating?.takeIf { it > 0.0 },
        label,
        caption,
        isFavorite,
        isTop,
        isExclusive,
        advert,
    )
}

/**
 * Keeps the list's order and size. The favourite check gets the id, the slug resolved by
 * EventMappers and the type, and the advert comes from each DTO's advertising field.
 */
fun List<EventDTO>.toEventItems(isInFavorites: (Int, String?, EventType) -> Boolean): List<EventItem> =
    map { dto ->
        dto.toEventItem(
            isFavorite = isInFavorites(dto.id, EventMappers.resolveSlug(dto), dto.type),
            advert = dto.advertising,
        )
    }

/**
 * Keeps only the DTO, the favourite flag and the advert. Label, caption and a custom rating are
 * dropped and are not restored when eventCompose later calls toEventItem.
 */
fun EventItem.toEventCardItem(): EventCardItem = EventCardItem(eventDTO, isFavorite, advertEvent)

/**
 * Converts each item in order with toEventCardItem, so the result has the same size and order as
 * the input.
 */
fun List<EventItem>.toEventCardItems(): List<EventCardItem> = map { it.toEventCardItem() }
