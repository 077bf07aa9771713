package ui.base

/**
 * A UI message with its visibility and optional data.
 */
class UiMessage(
    val visible: Boolean = false,
    val message: String = "",
    /**
     * optional. Return data if needed
     */
    val data: Any? = null )
