/*
 * Extends BaseViewPager so that interception is skipped entirely while isTouchLocked() returns
 * true, and so that an IllegalArgumentException from the base interception never escapes.
 */
package ru.ralvara.feature.stories.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import pager.BaseViewPager

class FixedViewPager(context: Context, attrs: AttributeSet?) : BaseViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false passes the event on to child views instead of claiming it for paging.
        return if (isTouchLocked()) {
            false
        } else {
            try {
                super.onInterceptTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                // The base implementation may throw here; treat it as "not intercepted"
                false
            }
        }
    }

}
