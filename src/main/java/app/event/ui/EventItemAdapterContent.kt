/*
 * Bridges an adapter delegate's view holder to EventItemView: it reads the currently bound item
 * from the holder and forwards the callbacks.
 */
package app.event.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import o0.Composable

/**
 * Класс для рендеринга контента для EventItemView в делегате адаптера.
 */
class EventItemAdapterContent(
    private val holder: AdapterDelegateViewHolder<EventItem>,
    private val onAction: () -> DependencyModules,
    private val onClick: (EventItem) -> Unit,
    private val onFavorite: (Int) -> Unit,
    private val onOpen: (EventItem) -> Unit
) {
    @Composable
    fun renderAdapterContent() {
        // onAction is invoked each time this runs, so EventItemView gets a DependencyModules value
        // rather than the function itself.
        EventItemView(
            holder.item,
            onAction = onAction(),
            onClick = onClick,
            onFavorite = onFavorite,
            onOpen = onOpen
        )
    }
}
