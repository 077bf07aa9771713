/*
 * View helpers: capitalizing Cyrillic words that follow spaces, widening a view's tap area through
 * its parent, setting swipe-refresh colors, and switching tints as a list scrolls. The tint
 * helpers share one rule. At position 0 the divider or target is hidden and, in stone mode, the
 * views and status bar take the surface color. Any other position shows it and applies the accent
 * color. Colors are theme attributes resolved through resolveThemeAttribute, and the status bar
 * changes only if the activity implements StatusBarHost.
 */
package app.ui2

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.format.StatusBarHost
import app.res.ColorRes
import app.ui2.resolveThemeAttribute as resolveColor

// Capitalizes lowercase Cyrillic letters that follow a space (not at index 0), e.g. 5 мая -> 5 Мая
public fun capitalizeAfterSpace(dateString: String): String {
    val builder = StringBuilder(dateString)
    // setCharAt replaces chars in place, so the length stays fixed during the loop.
    for (i in 0 until builder.length) {
        val charAt = builder[i]
        // This range is а to я; ё lies outside it and is never capitalized.
        if (charAt in '\u0430' until '\u0450') {
            val previous = i - 1
            // Because previous > 0 is required, a space at index 0 does not count: " мая" stays as
            // it is.
            if (previous > 0 && builder[previous] == ' ') {
                builder.setCharAt(i, Character.toUpperCase(builder[i]))
            }
        }
    }
    return builder.toString()
}

public fun View.expandTouchArea(expandDp: Int) {
    // A view without a View parent is left unchanged.
    val parent = this.parent as? View ?: return
    // Posting waits until after layout, so the hit rect reflects the measured bounds.
    parent.post { applyTouchDelegate(this, expandDp, parent) }
}

private fun applyTouchDelegate(target: View, expandDp: Int, parent: View) {
    val rect = Rect()
    // The hit rect is in the parent's coordinates, which is what a TouchDelegate set on that
    // parent expects.
    target.getHitRect(rect)

    val density = target.resources.displayMetrics.density
    // For 8 dp at density 2.75, this gives 22 px, truncated toward zero.
    val expand = (expandDp * density).toInt()
    rect.top -= expand
    rect.bottom += expand
    rect.left -= expand
    rect.right += expand

    // A parent holds one TouchDelegate, so expanding another child of the same parent replaces
    // this one.
    parent.touchDelegate = TouchDelegate(rect, target)
}

public fun SwipeRefreshLayout.setupSwipeRefresh(
    schemeColorRes: Int,
    progressColorRes: Int,
    onSwipeRefreshListener: () -> Unit
) {
    // One resolved color forms the whole scheme, and the refresh callback runs each time the user
    // pulls.
    setColorSchemeColors(context.resolveColor(schemeColorRes))
    setProgressBackgroundColorSchemeColor(
        context.resolveColor(progressColorRes)
    )
    setOnRefreshListener {
        onSwipeRefreshListener()
    }
}

public fun setViewsVisibility(
    isActive: Boolean,
    isStone: Boolean,
    view: View?,
    views: List<View>,
    activity: Activity
) {
    view?.visibility = if (isActive) View.VISIBLE else View.GONE
    // The activated state lets state-list backgrounds on these views follow isActive.
    views.forEach { v -> v.isActivated = isActive }
    (activity as? StatusBarHost)?.setStatusBarColor(
        activity.resolveColor(if (isActive) ColorRes.accent else ColorRes.surface)
    )
}

public fun updateDividerTint(
    currentPos: Int,
    isStone: Boolean,
    divider: View,
    views: List<View>,
    activity: Activity
) {
    // Position 0 hides the divider; any other position shows it.
    val condition = currentPos != 0
    divider.visibility = if (condition) View.VISIBLE else View.GONE
    // Outside stone mode only the divider's visibility changes.
    if (isStone) {
        if (currentPos == 0) {
            views.forEach { v ->
                v.setBackgroundTintList(
                    ColorStateList.valueOf(
                        activity.resolveColor(ColorRes.surface)
                    )
                )
            }
            (activity as? StatusBarHost)?.setStatusBarColor(
                activity.resolveColor(ColorRes.surface)
            )
        } else {
            views.forEach { v ->
                v.setBackgroundTintList(
                    ColorStateList.valueOf(
                        activity.resolveColor(ColorRes.accent)
                    )
                )
            }
            (activity as? StatusBarHost)?.setStatusBarColor(
                activity.resolveColor(ColorRes.accent)
            )
        }
    }
}

public fun updateTintByScroll(
    recyclerView: RecyclerView,
    isStone: Boolean,
    target: View?,
    view: View,
    activity: Activity
) {
    // The cast throws for a layout manager that is not a LinearLayoutManager.
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    // An empty list yields -1, which counts as scrolled: the target shows and, in stone mode, the
    // accent color applies.
    val firstPos = layoutManager.findFirstVisibleItemPosition()
    val condition = firstPos != 0
    target?.visibility = if (condition) View.VISIBLE else View.GONE
    if (isStone) {
        if (firstPos == 0) {
            view.setBackgroundTintList(
                ColorStateList.valueOf(
                    activity.resolveColor(ColorRes.surface)
                )
            )
            (activity as? StatusBarHost)?.setStatusBarColor(
                activity.resolveColor(ColorRes.surface)
            )
        } else {
            view.setBackgroundTintList(
                ColorStateList.valueOf(
                    activity.resolveColor(ColorRes.accent)
                )
            )
            (activity as? StatusBarHost)?.setStatusBarColor(
                activity.resolveColor(ColorRes.accent)
            )
        }
    }
}

// The same, called on the list
@JvmName("updateTintByScrollOn")
public fun RecyclerView.updateTintByScroll(isStone: Boolean, target: View?, view: View, activity: Activity) =
    updateTintByScroll(this, isStone, target, view, activity)

/**
 * A multi-view form of updateTintByScroll that tints every view in the list the same way.
 */
public fun updateTintsByScroll(
    recyclerView: RecyclerView,
    isStone: Boolean,
    target: View?,
    views: List<View>,
    activity: Activity
) {
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    // As in the single-view form, -1 from an empty list picks the accent branch.
    val firstPos = layoutManager.findFirstVisibleItemPosition()
    val condition = firstPos != 0
    target?.visibility = if (condition) View.VISIBLE else View.GONE
    if (isStone) {
        if (firstPos == 0) {
            views.forEach { v ->
                v.setBackgroundTintList(
                    ColorStateList.valueOf(
                        activity.resolveColor(ColorRes.surface)
                    )
                )
            }
            (activity as? StatusBarHost)?.setStatusBarColor(
                activity.resolveColor(ColorRes.surface)
            )
        } else {
            views.forEach { v ->
                v.setBackgroundTintList(
                    ColorStateList.valueOf(
                        activity.resolveColor(ColorRes.accent)
                    )
                )
            }
            (activity as? StatusBarHost)?.setStatusBarColor(
                activity.resolveColor(ColorRes.accent)
            )
        }
    }
}
