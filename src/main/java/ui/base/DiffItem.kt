package ui.base

interface DiffItem {
    fun areItemsTheSame(other: DiffItem): Boolean
    fun areContentsTheSame(other: DiffItem): Boolean
    /**
     * The default returns Unit, a non-null payload, for every item.
     */
    fun getChangePayload(newItem: DiffItem): Any? = Unit
}
