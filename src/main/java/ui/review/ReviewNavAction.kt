package ui.review

/** Navigation asked for by the reviews screen. */
sealed interface ReviewNavAction {
    object Back : ReviewNavAction
}
