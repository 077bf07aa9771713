/*
 * Lays out an event's badges inside a FlowRow in a fixed order: rating label, top badge, exclusive
 * badge, text label, then the Pushkin card mark. Each one appears only when its field on EventItem
 * is set. position hides the top or exclusive badge when it equals that badge's DependencyModules
 * value. dp, held as badgePadding, is passed to every badge and also decides whether the Pushkin
 * mark is a label or a bare image.
 */
package app.event.ui

import D0.Alignment
import D0.Modifier
import E.Image
import K.FlowRowScope
import K.size
import K0.Brush
import K0.Color
import config.FeatureFlags
import core.R
import h1.colorResource
import h1.painterResource
import h1.stringResource
import icons.R as IconsR
import j1.clearAndSetSemantics
import j1.contentDescription
import o0.Composable
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import theme.PushkinCardBackground
import z1.Dp
import z1.dp

@Composable
public fun FlowRowScope.renderFlowRowItem(item: EventItem, position: DependencyModules?, dp: Dp?) {
    val badgePadding: Dp? = dp
    val weight = item.rating
    if (weight != null) {
        // The rating is formatted as a Double, and the formatted text is then embedded into the
        // content description string.
        val context = stringResource(R.string.rating_format, weight.toDouble())
        val string = stringResource(R.string.rating_content_description, context)
        val labelPadding = LocalAppColors.current.ratingBackground
        // clearAndSetSemantics replaces the child semantics, so accessibility services read only
        // the rating description and not the separate text and icon.
        EventLabelView(
            color = labelPadding,
            modifier = Modifier.clearAndSetSemantics { contentDescription = string },
            text = context,
            textColor = LocalAppColors.current.textSecondary,
            icon = painterResource(R.drawable.ic_rating),
            iconTint = LocalAppColors.current.textSecondary,
            iconSize = 14.dp,
            badgePadding = badgePadding
        )
    }
    if (item.isTop) {
        if (position != DependencyModules.TOP) {
            // If position is null, the icon tint is null and the text color falls back to
            // Color.Unspecified; any other non-TOP position uses top_badge_icon for both.
            val color = if (position != null) colorResource(R.color.top_badge_icon) else null
            VerticalBadge(
                brush = Brush.linearGradient(
                    listOf(
                        colorResource(R.color.top_badge_gradient_start),
                        colorResource(R.color.top_badge_gradient_end)
                    )
                ),
                text = stringResource(R.string.top_badge),
                textColor = color ?: Color.Unspecified,
                icon = painterResource(R.drawable.ic_top_badge),
                iconTint = color,
                badgePadding = badgePadding
            )
        }
    }
    // A null position still shows the badge, because null is not equal to EXCLUSIVE.
    if (item.isExclusive && position != DependencyModules.EXCLUSIVE) {
        ExclusiveBadge(size = BadgeSize.SMALL, badgePadding = badgePadding)
    }
    val label = item.label
    if (label != null) {
        EventLabelView(
            color = Color.Unspecified,
            text = label,
            textColor = LocalAppColors.current.labelText,
            badgePadding = badgePadding
        )
    }
    // The Pushkin mark is the last element, so this return skips only that mark.
    if (item.pushkinId == null) {
        return
    }
    // Без размера бейджа показывается метка, иначе — только иконка заданного размера.
    if (badgePadding == null) {
        // When the flag is set, the colored drawable is drawn untinted; otherwise the plain
        // drawable is tinted with pushkin_card_icon.
        val f = FeatureFlags.getInstance().isPushkinIconColored()
        EventLabelView(
            color = PushkinCardBackground,
            modifier = Modifier.align(Alignment.CenterVertically),
            icon = if (f) painterResource(R.drawable.ic_pushkin_card_colored) else painterResource(R.drawable.ic_pushkin_card),
            iconTint = if (!f) colorResource(R.color.pushkin_card_icon) else null,
            iconSize = 18.dp
        )
    } else {
        // badgePadding serves as the image size here; for example, 20.dp gives a 20×20 image taken
        // from the icons resources.
        Image(
            painter = painterResource(IconsR.drawable.ic_pushkin_card),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically).size(badgePadding)
        )
        return
    }
}
