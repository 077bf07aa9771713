/*
 * RecyclerView that decides whether to take over a touch gesture from the direction the finger
 * moves. A scroll listener keeps a flag of whether the list is moving. ACTION_DOWN records the
 * start point, and each ACTION_MOVE compares the travel on both axes before the standard
 * interception may run. Without a layout manager, every event goes straight to the standard
 * behaviour.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class OrientationAwareRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * True for any scroll state other than idle, that is while dragging or settling; only the
     * scroll listener writes it.
     */
    private var isScrolling = false

    init {
        addOnScrollListener(
            object : OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    setScrolling(newState != SCROLL_STATE_IDLE)
                }
            },
        )
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val layoutManager = getLayoutManager()
        if (layoutManager == null) return super.onInterceptTouchEvent(e)

        return when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Set only here, so dx and dy on later moves measure travel from the down point,
                // not from the previous move.
                lastTouchX = e.x
                lastTouchY = e.y
                if (isScrolling) {
                    // While the list is still moving, the standard logic gets a copy of the down
                    // event with its action changed to ACTION_UP, and its result is returned.
                    val newEvent = MotionEvent.obtain(e)
                    newEvent.action = MotionEvent.ACTION_UP
                    return super.onInterceptTouchEvent(newEvent)
                }
                super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_MOVE -> {
                // Intercept only when the layout manager can scroll along the dominant axis of the gesture.
                val dx = abs(e.x - lastTouchX)
                val dy = abs(e.y - lastTouchY)
                // Ties go to z(): for dx = 5 and dy = 12 A() decides, and for dx = dy = 8 z()
                // does.
                val scrollAxis = if (dy > dx) {
                    layoutManager.A()
                } else {
                    layoutManager.z()
                }
                if (scrollAxis) {
                    super.onInterceptTouchEvent(e)
                } else {
                    // Returning false leaves this move with the children instead of intercepting
                    // it.
                    false
                }
            }

            else -> super.onInterceptTouchEvent(e)
        }
    }

    private fun setScrolling(scrolling: Boolean) {
        isScrolling = scrolling
    }
}
