package ui.base

/** A list item drawn as a card: its corner radius, spacing and elevation in pixels. */
interface ElevatedItem {
    val cornerRadius: Float get() = 0f
    val spacing: Float get() = 0f
    val elevation: Float get() = getDividerPadding()
    fun getDividerPadding(): Float = 0f
}
