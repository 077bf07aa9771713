/*
 * Inflates the given layout into the parent's context without attaching it to the parent.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object LabelItemInflater : (ViewGroup, Int) -> View {
    override fun invoke(parent: ViewGroup, layoutRes: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    }
}
