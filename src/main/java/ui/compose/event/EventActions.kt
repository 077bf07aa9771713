/*
 * Bundles the back, favorite and share callbacks that an event app bar receives.
 */
package ui.compose.event

class EventActions(
    val onNavigation: () -> Unit,
    val onFavorite: () -> Unit,
    val onShare: () -> Unit
)
