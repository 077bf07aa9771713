package event.badges

import androidx.compose.ui.text.AnnotatedString

/**
 * Each subtype fixes its own icon value, from 0 to 7; only the two BonusBadge subclasses share 5,
 * so icon alone cannot tell them apart.
 */
public sealed class Badge(
    val icon: Int
) {
    // Nested class: AgeBadge
    public class AgeBadge(
        val ageGroup: String
    ) : Badge(1)

    // Nested class: BonusBadge
    public sealed class BonusBadge : Badge(5) {
        // Nested classes: CashbackBadge, BonusWithDescription
        public class CashbackBadge(
            val cashback: String
        ) : BonusBadge()

        public class BonusWithDescription(
            val dorrerix: String,
            val description: AnnotatedString
        ) : BonusBadge()
    }

    // Nested class: DiscountBadge
    public class DiscountBadge(
        val discount: String
    ) : Badge(0)

    // Nested classes: NewcomerBadge, PercentBadge, PresaleBadge, SaleBadge, VipBadge
    public object NewcomerBadge : Badge(7)

    public class PercentBadge(
        val percent: Float
    ) : Badge(2)

    public object PresaleBadge : Badge(4)

    public object SaleBadge : Badge(3)

    public object VipBadge : Badge(6)
}
