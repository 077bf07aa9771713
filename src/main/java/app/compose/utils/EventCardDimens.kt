package app.compose.utils

import androidx.compose.ui.unit.dp

/** Size of an event card in a home page selection row; its loading and zero-data cards take the same. */
object EventCardDimens {
    val width = 260.dp
    val cardHeight = 302.dp
}
