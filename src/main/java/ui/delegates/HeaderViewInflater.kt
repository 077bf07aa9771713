/*
 * Inflates a header layout with the parent's layout params but leaves it unattached, so the list
 * adds it itself.
 */
package ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object HeaderViewInflater : (ViewGroup, Int) -> View {
    override fun invoke(parent: ViewGroup, layoutRes: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    }
}
