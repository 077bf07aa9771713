/*
 * Draws a one dp divider under each attached child whose adapter item is an ElevatedItem, indented
 * by that item's elevation. Unlike a plain divider, it reserves the gap only for items whose view
 * type differs from SubcategoryItem.DEFAULT_SPACING. Items of that type still get a divider drawn
 * if they are ElevatedItems, but it then overlaps their bottom edge. The bounds rectangle is
 * shared, so each layoutDivider call must directly precede its drawRect.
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
import search.items.SubcategoryItem
import ui.base.ElevatedItem

class TypedDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

	private val bounds = RectF()

	private val startOffset = 16.dpIntToPxFloat()
	private val indent = 56.dpIntToPxFloat()
	private val dividerHeight = 1.dpIntToPxFloat()
	private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
		strokeWidth = dividerHeight
		color = context.resolveThemeColor(ColorRes.divider)
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		parent.adapter?.let { adapter ->
			val childPosition = parent.getChildAdapterPosition(view)
			if (childPosition >= 0) {
				val currentViewType = adapter.getItemViewType(childPosition)
				if (currentViewType != SubcategoryItem.DEFAULT_SPACING) {
					// This truncates to whole pixels, for example 2.75 px becomes 2 px.
					outRect.bottom = dividerHeight.toInt()
				}
			}
		}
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
				// This is null for unhandled adapter classes and for non-ElevatedItem entries;
				// those children are skipped.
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
	 * Reads the adapter's list by adapter position. A position outside the list throws on
	 * DelegateAdapter, and a null list on ListItemAdapter gives null.
	 */
	fun RecyclerView.getItemAt(position: Int): ElevatedItem? {
		return when (val currentAdapter = adapter) {
			is DelegateAdapter -> currentAdapter.items[position] as? ElevatedItem
			is ListItemAdapter -> currentAdapter.items?.get(position) as? ElevatedItem
			else -> null
		}
	}

	/**
	 * The strip spans dividerHeight ending at the decorated bottom shifted by translationY. For
	 * example, bottom 300, translationY -6 and height 2 give a top of 292 and a bottom of 294.
	 */
	fun RecyclerView.LayoutManager.layoutDivider(view: View, startIndentation: Float) {
		bounds.set(
				getDecoratedLeft(view) + startIndentation,
				getDecoratedBottom(view) + view.translationY - dividerHeight,
				getDecoratedRight(view).toFloat(),
				getDecoratedBottom(view) + view.translationY
		)
	}

}
