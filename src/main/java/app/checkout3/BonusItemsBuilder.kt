package app.checkout3

import app.feed.items.BonusItem
import app.feed.items.DividerItem
import app.feed.items.ErrorItem
import app.feed.items.LinkItem
import app.feed.items.RetryItem
import app.feed.items.SpacerItem2
import bonus.BonusDetails
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramDTO
import ui.base.DiffItem

/**
 * The bonus screen's rows: balance, bonuses on hold, the history under its header, then the
 * loyalty rules as links on the city's site.
 */
class BonusItemsBuilder {

    fun build(
        balance: Int,
        hold: Int,
        history: List<BonusDetails>,
        rules: List<LoyaltyProgramDTO.LoyaltyRule>?,
        cityLink: String?,
    ): List<DiffItem> = buildList {
        add(BonusItem(itemId = R.string.bonus_details_balance, bonusDetails = BonusDetails("", balance), highlighted = true))
        if (hold > 0) {
            add(BonusItem(itemId = R.string.bonus_details_hold, bonusDetails = BonusDetails("", hold), expanded = true))
        }
        if (history.isNotEmpty()) {
            add(SpacerItem2())
            history.forEach { add(BonusItem(bonusDetails = it)) }
        }
        val links = rules.orEmpty().filter { it.title != null && it.urlPath != null }
        if (links.isNotEmpty()) {
            add(DividerItem())
            // Without a stored city the link stays blank, and its click does nothing.
            links.forEach { add(LinkItem(it.title!!, cityLink?.plus(it.urlPath) ?: "")) }
        }
    }

    fun buildLoading(): List<DiffItem> = listOf(RetryItem())

    fun buildError(error: Throwable): List<DiffItem> = listOf(ErrorItem(error))
}
