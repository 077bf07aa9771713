/*
 * Draws one horizontal line along the top edge of the first attached child, in child-index order,
 * whose view type equals viewType. headerDrawn is reset at the start of each pass and ends true
 * only if such a child was on screen, so it reflects the latest onDraw. No offset is reserved, so
 * the line overlaps the top of that child.
 */
package ui.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
class HeaderLineDecoration(context: Context, private val viewType: Int) : RecyclerView.ItemDecoration() {

	var headerDrawn = false
	private val bounds = RectF()

	private val lineWidth = 1.dpIntToPxFloat()
	private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
		strokeWidth = lineWidth
		color = context.resolveThemeColor(ColorRes.divider)
	}

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDraw(c, parent, state)
		// Without this reset the line would be drawn only in the first pass after creation.
		headerDrawn = false
		parent.layoutManager?.let { manager ->
			parent.adapter?.let { adapter ->
				val childCount = parent.childCount
				repeat(childCount) {
					val saveCount = c.save()
					val child = parent.getChildAt(it)
					val childPosition = parent.getChildAdapterPosition(child)
					// Skips only this child; the remaining children are still checked.
					if (childPosition < 0) { c.restoreToCount(saveCount); return@repeat }
					val type = adapter.getItemViewType(childPosition)
					if (type == viewType && !headerDrawn) {
						headerDrawn = true
						manager.layoutHeaderLine(child, 0F)
						// The stroke is centred on y, so half of the 1 dp line falls above the
						// child's decorated top.
						c.drawLine(bounds.right, bounds.top, bounds.left, bounds.top, paint)
					}
					c.restoreToCount(saveCount)
				}
			}
		}
	}

	private fun RecyclerView.LayoutManager.layoutHeaderLine(view: View, startIndentation: Float) {
		bounds.set(
				getDecoratedLeft(view) + startIndentation,
				getDecoratedTop(view).toFloat(),
				getDecoratedRight(view).toFloat(),
				getDecoratedBottom(view).toFloat()
		)
	}
}
