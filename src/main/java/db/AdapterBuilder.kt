package db

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/**
 * Collects the delegates of an adapter, each under the view type of the items it draws.
 */
class AdapterBuilder : AdapterDelegatesManager<List<Any>>() {

    fun add(viewType: Int, delegate: AdapterDelegate<List<Any>>) = addDelegate(viewType, delegate)

    /** The delegate for items whose view type has no delegate. */
    fun addDefault(delegate: AdapterDelegate<List<Any>>) = setFallbackDelegate(delegate)
}
