package ecommerce

import analytics2.EventParams

/** Analytics of the event cards shown in a home page selection. */
object SelectionViewEvents {
    /** items maps item0, item1, ... to the event ids in list order. */
    fun itemsShown(selectionId: Int, selectionName: String?, items: Map<String, String>) = EventParams(
        "selection_items_shown",
        mapOf("selection_id" to selectionId, "selection_name" to selectionName) + items,
    )
}
