/*
 * Supplies a layout inflater built from the parent view's context.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

object SearchInflaterProvider {
    fun createInflater(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
