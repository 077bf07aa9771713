/*
 * Three fixed anchor positions, wrapping the Int values 0, 1 and 2.
 */
package ui.draganchor

inline class DragAnchor private constructor(private val value: Int) {
    companion object {
        val Start = DragAnchor(0)
        val Center = DragAnchor(1)
        val End = DragAnchor(2)
    }
}
