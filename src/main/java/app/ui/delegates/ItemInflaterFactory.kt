/*
 * Supplies a LayoutInflater from the parent's context for the ticket delegate.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

object ItemInflaterFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
