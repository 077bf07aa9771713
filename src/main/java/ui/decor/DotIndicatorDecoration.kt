/*
 * Reserves a margin below items and draws one dot per adapter item, centred horizontally near the
 * bottom of the list. The dot at the last visible position is then redrawn in the active colour.
 * onDrawOver runs after the children draw, so the dots sit on top of them. The single paint has
 * its colour switched by each draw method, so the inactive row must be drawn before the active
 * dot. The layout manager is cast to LinearLayoutManager, and that cast throws for any other
 * manager.
 */
package ui.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
/**
 * Decoration to draw dot indicators below a recycler view area consisting of one circle per
 * list item with one representing the currently selected list item
 */
class DotIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

	private val activeColor = context.resolveThemeColor(ColorRes.primary)
	private val inactiveColor = context.resolveThemeColor(ColorRes.secondary)
	private val indicatorMargin = 32.dpIntToPxFloat().toInt()
	private val strokeWidth = 4.dpIntToPxFloat()
	private val dotSize = 4.dpIntToPxFloat()
	private val dotSpacing = 12.dpIntToPxFloat()

	/**
	 * The circle radius is dotSize / 2 = 2 dp and the stroke is 4 dp wide, centred on the path.
	 * Each dot therefore renders as a filled disk 8 dp across.
	 */
	private val paint = Paint().apply {
		strokeWidth = this@DotIndicatorDecoration.strokeWidth
		style = Paint.Style.STROKE
		isAntiAlias = true
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		super.getItemOffsets(outRect, view, parent, state)
		val itemCount = parent.adapter?.itemCount
		itemCount?.let {
			// With zero or one item no dots are drawn, so only half the margin is reserved.
			outRect.bottom = if (itemCount <= 1) indicatorMargin / 2 else indicatorMargin
		}
	}

	override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDrawOver(canvas, parent, state)

		parent.adapter?.itemCount?.let { itemCount ->
			if (itemCount > 1) {
				// For 3 items: 4*3 + 12*2 = 36 dp.
				val totalLength: Float = (dotSize * itemCount) + (dotSpacing * (itemCount - 1).coerceAtLeast(0))
				val firstDotStartX: Float = (parent.width - totalLength) / 2F
				// The centre sits dotSize / 2 plus half the margin above the bottom edge: 2 + 16 =
				// 18 dp up.
				val dotCenterY: Float = parent.height - (dotSize / 2) - (indicatorMargin / 2)
				drawInactiveDots(canvas, firstDotStartX, dotCenterY, itemCount)

				val layoutManager = parent.layoutManager as LinearLayoutManager
				// If nothing is laid out, this is -1, and the active dot lands one step (16 dp)
				// left of the first dot.
				val activePos: Int = layoutManager.findLastVisibleItemPosition()

				drawActiveDot(canvas, firstDotStartX, dotCenterY, activePos)
			}
		}
	}

	fun drawActiveDot(canvas: Canvas, firstDotStartX: Float, dotCenterY: Float, activePosition: Int) {
		paint.color = activeColor

		// The step is 16 dp per position, the same step drawInactiveDots uses, so the active dot
		// covers its inactive counterpart.
		val startX = firstDotStartX + (dotSpacing + dotSize) * activePosition
		canvas.drawCircle(startX, dotCenterY, dotSize / 2F, paint)
	}

	fun drawInactiveDots(canvas: Canvas, firstDotStartX: Float, dotCenterY: Float, itemCount: Int) {
		paint.color = inactiveColor

		var xPosition = firstDotStartX // Start the first dot at this x position
		// Despite its name, this is the step between circles: dot size plus spacing.
		val dotDiameter = dotSize + dotSpacing
		repeat(itemCount) {
			canvas.drawCircle(xPosition, dotCenterY, dotSize / 2F, paint)
			xPosition += dotDiameter
		}
	}

}
