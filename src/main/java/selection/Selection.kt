package selection

import androidx.compose.ui.text.style.ResolvedTextDirection as ResolvedDirection

/** Represents a selection result. */
internal data class Selection(
    val start: AnchorInfo,
    val end: AnchorInfo,
    /**
     * If true, the start and end handles are crossed.
     */
    val handlesCrossed: Boolean,
) {
    /**
     * Contains selection information for a specific selectable.
     *
     * @property direction text direction at the anchor.
     * @property offset selected offset of this selectable.
     * @property selectableId id that corresponds to the selectable containing the offset.
     */
    data class AnchorInfo(
        val direction: ResolvedDirection,
        val offset: Int,
        val selectableId: Long
    )
}
