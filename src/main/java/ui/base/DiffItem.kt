package ui.base

interface DiffItem {
    /** The adapter's view type for this item. */
    val viewType: Int get() = 0
    fun areItemsTheSame(other: DiffItem): Boolean
    fun areContentsTheSame(other: DiffItem): Boolean
    /**
     * The default returns Unit, a non-null payload, for every item.
     */
    fun getChangePayload(newItem: DiffItem): Any? = Unit
}
