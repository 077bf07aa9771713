/*
 * Header display data; only image and poster are nullable, and badges default empty.
 */
package app.ui.state

import event.badges.Badge

data class HeaderState(
    val image: String? = null,
    val poster: String? = null,
    val title: String = "",
    val badges: List<Badge> = emptyList()
)
