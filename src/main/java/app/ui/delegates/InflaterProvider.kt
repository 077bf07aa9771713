/*
 * Gives the single-category tile delegate a LayoutInflater taken from the parent's context.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

internal object InflaterProvider : (@ParameterName(name = "parent") ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
