/*
 * Turns raw touches on a view into tap, vertical fling and long-press callbacks. onTouch hands
 * every event to handleTouch, tracks the down time and position to judge taps on release, then
 * feeds the event to a GestureDetector whose SwipeDetector reports flings and long presses,
 * returning its result.
 */
package app.ui.pager

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * @param context - контекст родительского Activity.
 */

abstract class SwipeGestureListener(context: Activity) : View.OnTouchListener {
    companion object {
        private const val SWIPE_THRESHOLD = 100f
        private const val SWIPE_VELOCITY_THRESHOLD = 100f
        private const val MAX_CLICK_DISTANCE = 150f
        private const val MAX_CLICK_DURATION = 200

    }

    private var downTime: Long = 0L
    private var downX = 0f
    private var downY = 0f
    private val detector = GestureDetector(context, SwipeDetector())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        handleTouch(v, event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = now()
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val endX = event.x
                val endY = event.y
                // A release counts as a tap when isSwipe holds: down at (0,0) and up at (60,80)
                // after 150 ms gives a distance of 140 < 150 and 150 < 200 ms, so onTap runs.
                if (isSwipe(downX, endX, downY, endY)) onTap(v)
            }
        }
        return detector.onTouchEvent(event)
    }

    private fun isSwipe(downX: Float, endX: Float, downY: Float, endY: Float): Boolean {
        val int = now() - downTime < MAX_CLICK_DURATION
        // Distance is the sum of x and y movement, not the straight-line distance.
        val float = (Math.abs(endX - downX) + Math.abs(endY - downY)) < MAX_CLICK_DISTANCE
        return int && float
    }

    private fun now(): Long {
        return System.currentTimeMillis()
    }

    inner class SwipeDetector : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true on down lets the detector go on to report flings and long presses for the
         * gesture.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            try {
                val diffY: Float = e2.y - (e1 ?: return false).y
                // Only vertical travel counts, over 100 px at above 100 px/s: y from 300 to 450
                // gives diffY 150, and a positive diffY calls onSwipeUp.
                if (Math.abs(diffY) > SWIPE_THRESHOLD
                    && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD
                ) {
                    if (diffY > 0) {
                        onSwipeUp()
                    } else {
                        onSwipeDown()
                    }
                    return true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            this@SwipeGestureListener.onLongPress()
        }
    }

    abstract fun onSwipeUp()

    abstract fun onSwipeDown()

    abstract fun onLongPress()

    abstract fun handleTouch(v: View, event: MotionEvent): Boolean

    abstract fun onTap(v: View)
}
