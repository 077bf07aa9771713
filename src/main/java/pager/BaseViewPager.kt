package pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose subclasses may stop intercepting touches while the lock is set. */
open class BaseViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var touchLocked: Boolean = false

    fun isTouchLocked(): Boolean = touchLocked
}
