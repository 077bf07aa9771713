/*
 * Renders a square icon button sized by getLabelHeight(), whose click passes only the item's id to
 * onFavorite and whose content is the favorite icon drawn by EventItemActionIcon.
 */
package app.event.ui

import D0.Modifier
import K.size
import k0.IconButton
import o0.Composable

/**
 * Класс для рендеринга кнопки действий в EventItemView.
 */
class EventItemActionButton(
    private val onFavorite: (Int) -> Unit,
    private val item: EventItem
) {
    @Composable
    fun renderActionButton() {
        val modifier = Modifier.size(getLabelHeight())
        IconButton(
            onClick = { onFavorite(item.id) },
            modifier = modifier,
            content = {
                EventItemActionIcon(item).renderActionIcon()
            }
        )
    }
}
