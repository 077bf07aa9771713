package app.ui.state

/**
 * The event page's artists block; the page keeps its default and reads nothing from it yet.
 */
class ArtistsState
