/*
 * Inflates the given layout with the parent's params but does not attach it, because RecyclerView
 * attaches item views itself; used for the ticket card.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal object OrderHistoryViewInflater : (@ParameterName(name = "parent") ViewGroup, @ParameterName(name = "layoutId") Int) -> View {
    override fun invoke(parent: ViewGroup, @LayoutRes layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
