/*
 * Shows an event's badges as a wrapping row, picking one badge composable for each Badge subtype
 * in the list. The row itself only handles layout and spacing. Only the two bonus badge subtypes
 * are clickable, and both pass the tapped badge back through the single onCashbackClick callback.
 */
package ui.compose.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import event.badges.Badge
import event.badges.Badge.AgeBadge
import event.badges.Badge.BonusBadge
import event.badges.Badge.BonusBadge.BonusWithDescription
import event.badges.Badge.BonusBadge.CashbackBadge
import event.badges.Badge.DiscountBadge
import event.badges.Badge.NewcomerBadge
import event.badges.Badge.PercentBadge
import event.badges.Badge.PresaleBadge
import event.badges.Badge.SaleBadge
import event.badges.Badge.VipBadge
import event.badges.DorrerixBadge as dorrerixBadge
import event.badges.DiscountBadge as discountBadge
import event.badges.ExclusiveBadge as exclusiveBadge
import event.badges.PassportRequiredBadge as passportRequiredBadge
import event.badges.PushkinCardBadge as pushkinCardBadge
import event.badges.RatingBadge as ratingBadge
import event.badges.TextBadge as textBadge
import event.badges.TextWithArrowBadge as textWithArrowBadge
import event.badges.TopEventBadge as topEventBadge

/**
 * onCashbackClick is required even though badges defaults to an empty list, so every caller
 * supplies a handler whether or not a bonus badge is present.
 */
@Composable
fun EventBadges(
    modifier: Modifier = Modifier,
    badges: List<Badge> = emptyList(),
    onCashbackClick: (Badge) -> Unit,
) {
    // fillMaxWidth comes before padding, so the 16dp horizontal inset is taken from inside the
    // full width. Badges that do not fit on one line wrap to the next, with a 4dp gap both between
    // badges and between lines.
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Badges are drawn in list order. Both bonus variants get the badge object itself, so the
        // callback can tell a CashbackBadge from a BonusWithDescription by its type.
        badges.forEach { badge ->
            when (badge) {
                is AgeBadge -> textBadge(badge.ageGroup)
                is BonusBadge -> when (badge) {
                    is CashbackBadge -> textWithArrowBadge(
                        value = badge.cashback,
                        onClick = { onCashbackClick(badge) }
                    )

                    is BonusWithDescription -> dorrerixBadge(
                        dorrerix = badge.dorrerix,
                        onClick = { onCashbackClick(badge) }
                    )
                }

                is SaleBadge -> exclusiveBadge()
                is PresaleBadge -> passportRequiredBadge()
                is NewcomerBadge -> pushkinCardBadge()
                is PercentBadge -> ratingBadge(badge.percent)
                is VipBadge -> topEventBadge()
                is DiscountBadge -> discountBadge(badge.discount)
            }
        }
    }
}
