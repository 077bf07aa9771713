package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

// Supplies the inflater from the parent's context
object DateLayoutInflater : Function1<ViewGroup, LayoutInflater> {
    /**
     * Takes the parent's context, so inflated views pick up the parent's theme.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
