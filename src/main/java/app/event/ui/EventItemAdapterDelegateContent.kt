/*
 * Wraps EventItemAdapterContent in AppTheme so the event row is composed inside the app theme; the
 * holder and all four callbacks are handed through unchanged.
 */
package app.event.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import o0.Composable
import app.ui.typography.AppTheme

/**
 * Класс для рендеринга контента элемента события в делегате адаптера.
 */
class EventItemAdapterDelegateContent(
    private val holder: AdapterDelegateViewHolder<EventItem>,
    private val onAction: () -> DependencyModules,
    private val onClick: (EventItem) -> Unit,
    private val onFavorite: (Int) -> Unit,
    private val onOpen: (EventItem) -> Unit
) {
    @Composable
    fun renderAdapterDelegateContent() {
        // A new EventItemAdapterContent is created on each run; it holds only these same
        // references, so no state is kept between runs.
        AppTheme(
            content = {
                EventItemAdapterContent(
                    holder,
                    onAction,
                    onClick,
                    onFavorite,
                    onOpen
                ).renderAdapterContent()
            }
        )
    }
}
