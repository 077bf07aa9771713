/*
 * Calls onSettled when a pager scroll comes to rest on the page it started from. A drag copies the
 * current selected page as its start, and each accepted idle state schedules a main-thread
 * comparison of the two.
 */
package app.ui.pager

import android.os.Handler
import android.os.Looper
import logging.Logger
import androidx.viewpager.widget.ViewPager

abstract class PageChangeListener : ViewPager.OnPageChangeListener {
    abstract fun onSettled()
    /**
     * Starts at 501 so the first idle state passes the 500 ms check.
     */
    private var lastIdleTime = 501L
    private var selectedPosition = 0
    private var dragStartPosition = 0

    companion object {
        private const val SCROLL_STATE_IDLE = 0
        private const val SCROLL_STATE_DRAGGING = 1
        private const val SCROLL_STATE_SETTLING = 2

        private fun notifyIfSettled(listener: PageChangeListener) {
            if (listener.dragStartPosition == listener.selectedPosition)
                listener.onSettled()
        }
    }

    // Прокрутка страницы
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    // Смена состояния прокрутки
    override fun onPageScrollStateChanged(smoothScroll: Int) {
        when (smoothScroll) {
            SCROLL_STATE_IDLE -> {
                Logger.log("onPageScrollState: SCROLL_STATE_IDLE")
                val currentTimeMillis = System.currentTimeMillis()
                val i = currentTimeMillis - lastIdleTime
                // Idle states within 500 ms of the last accepted one schedule nothing.
                if (i >= 500L) {
                    lastIdleTime = currentTimeMillis
                    val listener = this
                    // The check runs 300 ms later, so a selection arriving meanwhile counts: a
                    // drag from page 2 ending on page 3 gives no onSettled, while one snapping
                    // back to 2 does.
                    Handler(Looper.getMainLooper()).postDelayed({notifyIfSettled(listener)}, 300L)
                }
            }

            SCROLL_STATE_DRAGGING -> {
                Logger.log("onPageScrollState: SCROLL_STATE_DRAGGING")
                dragStartPosition = selectedPosition
            }

            SCROLL_STATE_SETTLING -> {
                Logger.log("onPageScrollState: SCROLL_STATE_SETTLING")
            }
        }
    }

    // Выбрана страница
    override fun onPageSelected(position: Int) {
        Logger.log("onPageSelected(): position($position)")
        selectedPosition = position
    }
}
