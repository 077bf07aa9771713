/*
 * Bundles a scrolled RecyclerView with its horizontal and vertical scroll amounts.
 */
package app.scroll

import androidx.recyclerview.widget.RecyclerView

internal data class RecyclerViewScrollEvent(
    val view: RecyclerView,
    val dx: Int,
    val dy: Int
)
