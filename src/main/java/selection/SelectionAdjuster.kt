/*
 * Turns a SelectionLayout into a Selection through ready-made strategies held in the companion.
 * The identity strategy takes the raw offsets, and the default strategy passes that result to
 * WorkManagerScheduler.normalize. The start and end strategies give
 * WorkManagerScheduler.adjustWith a mover that finds a boundary around an offset, one from the
 * text and one from the layout. The crossed strategy builds on the previous selection and falls
 * back to the end strategy when there is none.
 */
package selection

import textutil.TextRanges

internal fun interface SelectionAdjuster {

    fun adjust(selectionLayout: SelectionLayout): Selection

    internal companion object {
        val identityAdjuster = SelectionAdjuster { selectionLayout ->
            adjustIdentity(selectionLayout)
        }
        val defaultAdjuster = SelectionAdjuster { selectionLayout ->
            applyDefault(selectionLayout)
        }
        val endAdjuster = SelectionAdjuster { selectionLayout -> adjustEnd(selectionLayout) }
        val startAdjuster = SelectionAdjuster { selectionLayout -> adjustStart(selectionLayout) }
        /**
         * This maps to adjustCollapsed, which moves one handle and keeps the other fixed.
         */
        val crossedAdjuster = SelectionAdjuster { selectionLayout ->
            adjustCollapsed(selectionLayout)
        }

        /**
         * The start anchor uses the start info's startOffset and the end anchor uses the end
         * info's endOffset, with no further adjustment.
         */
        private fun adjustIdentity(selectionLayout: SelectionLayout): Selection {
            return Selection(
                start = selectionLayout.startInfo().anchorAt(
                    selectionLayout.startInfo().startOffset()
                ),
                end = selectionLayout.endInfo().anchorAt(
                    selectionLayout.endInfo().endOffset()
                ),
                handlesCrossed = selectionLayout.crossStatus() == CrossStatus.CROSSED
            )
        }

        private fun applyDefault(selectionLayout: SelectionLayout): Selection {
            return WorkManagerScheduler.normalize(
                identityAdjuster.adjust(
                    selectionLayout
                ), selectionLayout
            )
        }

        /**
         * Moves only the anchor of the handle being dragged and keeps the other one fixed.
         *
         * Without a previous selection it falls back to [endAdjuster].
         */
        private fun adjustCollapsed(selectionLayout: SelectionLayout): Selection {
            val previousSelection = selectionLayout.previousSelection() ?: return endAdjuster.adjust(
                selectionLayout
            )
            val previousHandleMovedAnchor: Selection.AnchorInfo
            val currentHandleMovedAnchor: Selection.AnchorInfo
            val startAnchor: Selection.AnchorInfo
            val endAnchor: Selection.AnchorInfo
            // The moving handle is taken from the layout, and the other anchor is copied unchanged
            // from the previous selection.
            if (selectionLayout.isStartHandle()) {
                //move start anchor
                previousHandleMovedAnchor = previousSelection.start
                currentHandleMovedAnchor = WorkManagerScheduler.moveAnchor(
                    selectionLayout,
                    selectionLayout.startInfo(), previousHandleMovedAnchor
                )
                startAnchor = currentHandleMovedAnchor
                endAnchor = previousSelection.end
            } else {
                // move end anchor
                previousHandleMovedAnchor = previousSelection.end
                currentHandleMovedAnchor = WorkManagerScheduler.moveAnchor(
                    selectionLayout,
                    selectionLayout.endInfo(), previousHandleMovedAnchor
                )
                startAnchor = previousSelection.start
                endAnchor = currentHandleMovedAnchor
            }

            // If dragging left the anchor unchanged, the previous object is returned as it is and
            // normalize is skipped.
            if (currentHandleMovedAnchor == previousHandleMovedAnchor) return previousSelection

            // Handles count as crossed when the layout reports CROSSED, or when it reports
            // COLLAPSED but the start offset lies past the end. For example, start 7 and end 3
            // give true.
            val handlesCrossed = selectionLayout.crossStatus() == CrossStatus.CROSSED || (
                    selectionLayout.crossStatus() == CrossStatus.COLLAPSED && startAnchor.offset > endAnchor.offset)
            val updatedSelection = Selection(startAnchor, endAnchor, handlesCrossed)
            return WorkManagerScheduler.normalize(
                updatedSelection, selectionLayout
            )
        }

        private fun adjustStart(selectionLayout: SelectionLayout): Selection {
            return WorkManagerScheduler.adjustWith(selectionLayout, StartOffsetMover)
        }

        private fun adjustEnd(selectionLayout: SelectionLayout): Selection {
            return WorkManagerScheduler.adjustWith(selectionLayout, EndOffsetMover)
        }

        private object StartOffsetMover : LoyaltyPossibleBonus {
            /**
             * The boundary comes from the selectable's text around the offset.
             */
            override fun boundaryAt(selectable: SelectableInfo, offset: Int): Long =
                TextRanges.rangeAround(selectable.text(), offset)
        }

        private object EndOffsetMover : LoyaltyPossibleBonus {
            /**
             * The boundary comes from the selectable's layout at the offset, not from its text.
             */
            override fun boundaryAt(selectable: SelectableInfo, offset: Int): Long =
                selectable.layout().rangeAt(offset)
        }
    }
}
