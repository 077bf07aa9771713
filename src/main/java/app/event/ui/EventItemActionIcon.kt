/*
 * Draws the favorite icon for one event. The drawable, the accessibility description and the tint
 * all come from item.isFavorite alone, so the three always switch together when that flag changes.
 */
package app.event.ui

import core.R
import h1.painterResource
import h1.stringResource
import k0.Icon
import o0.Composable
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors

/**
 * Класс для рендеринга иконки избранного в EventItemView.
 */
class EventItemActionIcon(
    private val item: EventItem
) {
    @Composable
    fun renderActionIcon() {
        val icon = painterResource(
            if (item.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite
        )
        val contentDescription = stringResource(
            if (item.isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites
        )
        // Favorite items use the scheme's accent color and the others use textSecondary, both read
        // from the current color scheme provider.
        val tint = if (item.isFavorite) {
            LocalAppColors.current.accent
        } else {
            LocalAppColors.current.textSecondary
        }

        Icon(
            painter = icon,
            contentDescription = contentDescription,
            tint = tint
        )
    }
}
