package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

// Inflates the item layout into the parent without attaching it
object CategoryViewInflater : Function2<ViewGroup, Int, View> {
    /**
     * With false, the parent only supplies layout params and the caller adds the view.
     */
    override fun invoke(parent: ViewGroup, layoutRes: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    }
}
