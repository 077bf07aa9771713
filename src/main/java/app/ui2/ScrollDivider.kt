package app.ui2

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import app.format.StatusBarHost
import app.res.ColorRes
import app.ui2.resolveThemeAttribute as resolveColor

// The rules of updateTintsByScroll, for a scrolling view that reports its offset instead of list positions
public fun updateScrollDivider(
    scrollOffset: Int,
    isStone: Boolean,
    target: View?,
    views: List<View>,
    activity: Activity
) {
    target?.visibility = if (scrollOffset != 0) View.VISIBLE else View.GONE
    if (isStone) {
        val color = activity.resolveColor(if (scrollOffset == 0) ColorRes.surface else ColorRes.accent)
        views.forEach { it.setBackgroundTintList(ColorStateList.valueOf(color)) }
        (activity as? StatusBarHost)?.setStatusBarColor(color)
    }
}
