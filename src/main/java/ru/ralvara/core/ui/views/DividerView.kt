/*
 * A full-width divider 1dp tall, filled with the theme's border colour, whose start margin can be
 * set in dp.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import ru.ralvara.core.ui.R

class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The same params object is changed and assigned again in setLeftOffset. Assigning it again is
     * what makes the new margin take effect in layout.
     */
    val lp = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1.dpIntToPxFloat().toInt())

    init {
        setBackgroundColor(context.resolveThemeColor(R.attr.borderColor))
        layoutParams = lp
    }

    fun setLeftOffset(offset: Int) {
        // The offset is given in dp and converted to pixels here.
        lp.marginStart = offset.dpIntToPxFloat().toInt()
        layoutParams = lp
        invalidate()
    }
}
