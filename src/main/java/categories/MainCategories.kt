package categories

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.ralvara.R

/**
 * The category chips of the home page. A chip with server ids opens search on the one of them with
 * the most events; a chip without ids filters by discount (primaryFilter) or Pushkin card
 * (secondaryFilter).
 */
enum class MainCategories(
    @StringRes val titleRes: Int,
    val serverIds: List<Int> = emptyList(),
    val primaryFilter: Boolean = false,
    val secondaryFilter: Boolean = false,
    @DrawableRes val iconRes: Int = R.drawable.ic_placeholder,
) {
    CONCERTS(R.string.main_category_concerts, listOf(1)),
    THEATRE(R.string.main_category_theatre, listOf(2)),
    KIDS(R.string.main_category_kids, listOf(3)),
    STANDUP(R.string.main_category_standup, listOf(4)),
    DISCOUNTS(R.string.main_category_discounts, primaryFilter = true),
    PUSHKIN(R.string.main_category_pushkin, secondaryFilter = true, iconRes = R.drawable.ic_pushkin_card);

    val serverId: Int? get() = serverIds.firstOrNull()
}
