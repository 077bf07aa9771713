/*
 * Inflates a layout into the parent's context with attachToRoot false, so the parent's layout
 * params apply but the caller attaches the view. INSTANCE offers one shared inflater.
 */
package story.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Фабрика для создания вью элемента истории. */
internal class ItemViewInflater : (ViewGroup, Int) -> View {
    override fun invoke(
        parent: ViewGroup,
        layout: Int,
    ): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)

    companion object {
        val INSTANCE = ItemViewInflater()
    }
}
