/*
 * Draws 1dp divider lines behind the list's items along the edges of each visible item, choosing
 * the style by view type. Summary-type items get one line on their top edge, inset from the left,
 * except at position zero. Every other item gets full-width lines on both its top and bottom
 * edges. One reused rectangle and one paint serve every item.
 */
package ui.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.EventSummaryItem
import app.res.ColorRes
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute

class DividerDecoration2(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Reused for each child on every draw pass, so drawing allocates nothing; it holds valid
     * values only within one loop iteration.
     */
    private val tempRect = RectF()

    private val lineWidth = dpIntToPxFloat(1)

    /**
     * Left inset used only for the summary-item line; the other style spans the full decorated
     * width.
     */
    private val __lineInset = dpIntToPxFloat(16)

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        strokeWidth = lineWidth
        color = context.resolveThemeAttribute(ColorRes.dividerColor)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no layout manager or adapter, nothing is drawn this frame.
        val lm = parent.layoutManager ?: return
        val adapter = parent.adapter ?: return

        for (i in 0..<parent.childCount) {
            // Saving per child keeps the canvas balanced on every path, including the skip.
            val saveCount = c.save()

            val child = parent.getChildAt(i)
            val index = parent.getChildAdapterPosition(child)
            // A child without an adapter position is skipped; the children after it still get
            // their lines.
            if (index == -1) { c.restoreToCount(saveCount); continue }

            // Only this item's own view type decides the style; its neighbours are not consulted.
            val isLastInCategory =
                adapter.getItemViewType(index) == EventSummaryItem.VIEW_TYPE

            if (isLastInCategory) {
                // Position zero gets no line, so the list never opens with a divider above a first
                // summary item.
                if (index > 0) {
                    // Example: decorated left 0, top 200, right 1080 and a 32px inset give a line
                    // from x 1080 to x 32 at y 200; the stored bottom is not used.
                    tempRect.set(
                        lm.getDecoratedLeft(child) + __lineInset,
                        lm.getDecoratedTop(child).toFloat(),
                        lm.getDecoratedRight(child).toFloat(),
                        lm.getDecoratedBottom(child).toFloat()
                    )

                    c.drawLine(
                        tempRect.right,
                        tempRect.top,
                        tempRect.left,
                        tempRect.top,
                        linePaint
                    )
                }

            } else {
                // Decorated bounds include offsets from every decoration, so these lines sit at
                // the outer edge of that spacing.
                tempRect.set(
                    lm.getDecoratedLeft(child).toFloat(),
                    lm.getDecoratedTop(child).toFloat(),
                    lm.getDecoratedRight(child).toFloat(),
                    lm.getDecoratedBottom(child).toFloat()
                )
                c.drawLine(
                    tempRect.right,
                    tempRect.top,
                    tempRect.left,
                    tempRect.top,
                    linePaint
                )
                // The bottom line is drawn for these items even when they are last in the list.
                c.drawLine(
                    tempRect.right,
                    tempRect.bottom,
                    tempRect.left,
                    tempRect.bottom,
                    linePaint
                )
            }

            c.restoreToCount(saveCount)
        }
    }
}
