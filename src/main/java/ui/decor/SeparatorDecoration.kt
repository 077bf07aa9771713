/*
 * Draws 1 dp separator lines chosen by each item's view type, without reserving any offset, so
 * lines overlap item edges. Text and placeholder items get a line along their bottom, and HTML
 * text items get one along their top. Certificate amount items get a bottom line only when the
 * next item is another certificate item, inset 16 dp, or a text block item, full width. The loop
 * counts up to state.itemCount but indexes children with getChildAt, so the index is a child
 * index, not an adapter position.
 */
package ui.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import list.items.CertificateAmountNominalItem
import list.items.HtmlTextItem
import list.items.PlaceholderItem
import list.items.TextBlockItem
import list.items.TextItem

class SeparatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

	private val bounds = RectF()

	private val startInset = 16.dpIntToPxFloat()
	private val lineWidth = 1.dpIntToPxFloat()
	private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
		strokeWidth = lineWidth
		color = context.resolveThemeColor(ColorRes.divider)
	}

	override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		parent.layoutManager?.let { manager ->
			parent.adapter?.let { adapter ->
				repeat(state.itemCount) {
					val saveCount = canvas.save()
					val child = parent.getChildAt(it)
					val position = parent.getChildAdapterPosition(child)
					if (position == RecyclerView.NO_POSITION) {
						// return leaves onDraw entirely, so every child after this one gets no
						// line in this pass.
						return
					}
					val viewType = adapter.getItemViewType(position)
					when {
						viewType == TextItem.viewType || viewType == PlaceholderItem.viewType -> {
							bounds.set(
									manager.getDecoratedLeft(child).toFloat(),
									manager.getDecoratedTop(child).toFloat(),
									manager.getDecoratedRight(child).toFloat(),
									manager.getDecoratedBottom(child).toFloat()
							)
							// The y coordinate is the decorated bottom and the stroke is centred
							// on it, so half of the line lies below the item.
							canvas.drawLine(bounds.right, bounds.bottom, bounds.left, bounds.bottom, paint)
						}
						viewType == HtmlTextItem.viewType -> {
							bounds.set(
									manager.getDecoratedLeft(child).toFloat(),
									manager.getDecoratedTop(child).toFloat(),
									manager.getDecoratedRight(child).toFloat(),
									manager.getDecoratedBottom(child).toFloat()
							)
							canvas.drawLine(bounds.right, bounds.top, bounds.left, bounds.top, paint)
						}
						viewType == CertificateAmountNominalItem.viewType -> {
							val nextViewType = when {
								// At the end of the list -1 matches neither type, so the last
								// certificate item gets no line.
								position + 1 < state.itemCount -> adapter.getItemViewType(position + 1)
								else -> -1
							}
							if (nextViewType == CertificateAmountNominalItem.viewType) {
								bounds.set(
										manager.getDecoratedLeft(child) + startInset,
										manager.getDecoratedTop(child).toFloat(),
										manager.getDecoratedRight(child).toFloat(),
										manager.getDecoratedBottom(child).toFloat()
								)
								canvas.drawLine(bounds.right, bounds.bottom, bounds.left, bounds.bottom, paint)
							} else if (nextViewType == TextBlockItem.viewType) {
								bounds.set(
										manager.getDecoratedLeft(child).toFloat(),
										manager.getDecoratedTop(child).toFloat(),
										manager.getDecoratedRight(child).toFloat(),
										manager.getDecoratedBottom(child).toFloat()
								)
								canvas.drawLine(bounds.right, bounds.bottom, bounds.left, bounds.bottom, paint)
							}

						}
						else -> Unit
					}
					canvas.restoreToCount(saveCount)
				}
			}
		}
	}

}
