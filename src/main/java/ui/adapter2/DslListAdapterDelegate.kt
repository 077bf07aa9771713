package ui.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import androidx.viewbinding.ViewBinding

/** The library's list delegate, built through its public DSL. */
inline fun <reified I : T, T> DslListAdapterDelegate(
    layout: Int,
    noinline on: (item: T, items: List<T>, position: Int) -> Boolean,
    noinline initializerBlock: AdapterDelegateViewHolder<I>.() -> Unit,
    noinline layoutInflater: (parent: ViewGroup, layoutRes: Int) -> View
): AdapterDelegate<List<T>> = adapterDelegate(layout, on, layoutInflater, initializerBlock)

/** The library's view-binding list delegate, built through its public DSL. */
inline fun <reified I : T, T, V : ViewBinding> DslViewBindingListAdapterDelegate(
    noinline binding: (layoutInflater: LayoutInflater, parent: ViewGroup) -> V,
    noinline on: (item: T, items: List<T>, position: Int) -> Boolean,
    noinline initializerBlock: AdapterDelegateViewBindingViewHolder<I, V>.() -> Unit,
    noinline layoutInflater: (parent: ViewGroup) -> LayoutInflater
): AdapterDelegate<List<T>> = adapterDelegateViewBinding(binding, on, layoutInflater, initializerBlock)
