/*
 * Reserves a strip one dp tall under every item and paints a divider in that strip for each
 * attached child whose adapter item is an ElevatedItem. onDraw walks the children, resolves each
 * one's item through getItemAt, and then uses layoutDivider to fill the shared bounds rectangle
 * just before drawRect reads it. Because bounds is reused for every child, layoutDivider must run
 * immediately before each draw. The item's elevation is used as the left indentation of its
 * divider.
 */
package ui.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import db.DelegateAdapter
import db.ListItemAdapter
import ui.base.ElevatedItem

class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

	private val bounds = RectF()

	private val startOffset = 16.dpIntToPxFloat()
	private val endOffset = 56.dpIntToPxFloat()
	private val dividerHeight = 1.dpIntToPxFloat()
	private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
		strokeWidth = dividerHeight
		color = context.resolveThemeColor(ColorRes.divider)
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// toInt truncates, so at 2.75 px per dp the gap is 2 px while the drawn strip is 2.75 px
		// tall.
		outRect.bottom = dividerHeight.toInt()
	}

	override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		parent.layoutManager?.let { manager ->
			parent.children.forEach { child ->
				val saveCount = canvas.save()
				val position = parent.getChildAdapterPosition(child)
				if (position == RecyclerView.NO_POSITION) {
					// Skips only this child; the later children still get their dividers.
					canvas.restoreToCount(saveCount)
					return@forEach
				}
				// This is null for adapters other than the two handled ones, and for items that
				// are not ElevatedItem; such children get no divider.
				val item = parent.getItemAt(position)
				item?.let {
					manager.layoutDivider(child, it.elevation)
					canvas.drawRect(bounds, paint)
					canvas.restoreToCount(saveCount)
				}
			}
		}
	}

	/**
	 * Indexes the adapter's backing list directly by adapter position. A ListItemAdapter whose
	 * list is null yields null.
	 */
	private fun RecyclerView.getItemAt(position: Int): ElevatedItem? {
		return when (val currentAdapter = adapter) {
			is DelegateAdapter -> currentAdapter.items[position] as? ElevatedItem
			is ListItemAdapter -> currentAdapter.items?.get(position) as? ElevatedItem
			else -> null
		}
	}

	/**
	 * The strip ends at the decorated bottom, which includes the offset reserved above, plus
	 * translationY so it follows animated children. For example, bottom 200, translationY 10 and
	 * dividerHeight 3 give a top of 207 and a bottom of 210.
	 */
	private fun RecyclerView.LayoutManager.layoutDivider(view: View, startIndentation: Float) {
		bounds.set(
				getDecoratedLeft(view) + startIndentation,
				getDecoratedBottom(view) + view.translationY - dividerHeight,
				getDecoratedRight(view).toFloat(),
				getDecoratedBottom(view) + view.translationY
		)
	}

}
