/*
 * Draws a dimmed overlay with a clear hole over one focused shape and places the bubble's text
 * just below it. setFocusOnItemByCoordinates stores the bubble and the focus point, then redraws.
 * animateFocus slides focusX towards a new circle, and each frame resets outerPath before
 * redrawing. onDraw adds the hole to outerPath from the stored bubble and focus point, then fills
 * the rest of the view with the theme's overlay colour.
 */
package ru.ralvara.feature.showcase.ui.view

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Region
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import android.widget.LinearLayout
import app.res.ColorRes
import app.ui2.resolveThemeAttribute as resolveColor
import ru.ralvara.feature.showcase.domain.ShowcaseBubble
import shape.Shape

class ShowcaseBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var focusY = 0f
    private var focusX = 0f
    /**
     * Null until the first setFocusOnItemByCoordinates call; while it is null, outerPath stays
     * empty and onDraw tints the whole view.
     */
    private var bubble: ShowcaseBubble? = null
    private fun onAnimationUpdate(animation: ValueAnimator) {
        focusX = animation.animatedValue as Float
        invalidateOuterPath()
    }

    fun setFocusOnItemByCoordinates(bubble: ShowcaseBubble) {
        outerPath.reset()

        when (val shape = bubble.shape) {
            is Shape.RoundedRect -> {
                focusX = shape.rect.centerX()
                focusY = shape.rect.centerY()
            }
            is Shape.Cut -> {
                // For a Cut, start and end serve as the circle centre's x and y; onDraw uses size
                // as the radius.
                focusX = shape.start
                focusY = shape.end
            }
        }

        this.bubble = bubble
        // The bubble's text sits under the focused shape, on the side of the screen the shape is on.
        text.text = bubble.bubbleText
        text.translationY = when (val shape = bubble.shape) {
            is Shape.RoundedRect -> shape.rect.bottom
            is Shape.Cut -> shape.end + shape.size
        }
        // For example, on a 1080 px wide screen a focusX of 700 exceeds 540, so the text is
        // aligned to the end.
        text.gravity = if (focusX > resources.displayMetrics.widthPixels / 2) Gravity.END else Gravity.START
        invalidate()
    }

    // Animates the horizontal focus position towards the new circle; rounded rects are not animated
    fun animateFocus(bubble: ShowcaseBubble) {
        bubble.shape.let {
            when (it) {
                is Shape.RoundedRect -> {
                }
                is Shape.Cut -> {
                    // Only focusX moves, from its current value to the new circle's start over 360
                    // ms; focusY and the radius stay those of the bubble last passed to
                    // setFocusOnItemByCoordinates.
                    ValueAnimator.ofFloat(focusX, it.start).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 360
                        addUpdateListener(::onAnimationUpdate)
                    }.start()
                }
            }
        }
    }

    private val outerPath by lazy { Path() }
    /**
     * Without the reset, each redraw would add another circle to the path, leaving holes at
     * earlier animation positions.
     */
    private fun invalidateOuterPath() {
        outerPath.reset()
        invalidate()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this must stay
     * declared above init, which adds it as a child.
     */
    private val text = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 16f
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    init {
        // A LinearLayout skips onDraw by default, so without this the overlay would never be
        // painted.
        setWillNotDraw(false)
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    // Fills everything outside the focused shape
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bubble?.let {
            with(it.shape) {
                when (this) {
                    is Shape.RoundedRect -> {
                        outerPath.addRoundRect(rect, shapeCorners, Path.Direction.CW)
                    }
                    is Shape.Cut -> {
                        outerPath.addCircle(focusX, focusY, size, Path.Direction.CW)
                    }
                }
            }
        }
        canvas.clipPath(outerPath, Region.Op.DIFFERENCE)
        canvas.drawColor(context.resolveColor(ColorRes.overlay))
    }

    companion object
}
