package app.event.ui

import o0.Composable

/**
 * Класс для рендеринга контента описания события в EventItemView.
 */
class EventItemDescriptionContent(
    private val item: EventItem
) {
    @Composable
    fun renderDescription() {
        // A null name renders as empty text instead of skipping the text.
        renderDescriptionText(item.name ?: "")
    }
}
