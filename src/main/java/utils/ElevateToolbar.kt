package utils

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.updateTintByScroll

/**
 * Tints [toolbar] by the list's scroll as updateTintByScroll does, and lifts [appBar] off the list
 * while the list is scrolled away from its top.
 */
fun RecyclerView.elevateToolbar(isDark: Boolean, appBar: View, toolbar: View, host: Activity) {
    updateTintByScroll(this, isDark, null, toolbar, host)
    appBar.elevation = if (canScrollVertically(-1)) 4 * resources.displayMetrics.density else 0f
}
