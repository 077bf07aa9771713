package ru.ralvara.ui.fragments.search

import app.di.UiComponent
import ru.ralvara.ui.v2.fragments.FiltersComposeFragment

/** The filters screen opened when the filter's newOrderEnabled is set: the shared filters screen. */
class FiltersFragmentWithNewOrder : FiltersComposeFragment() {

    override fun onBeforeAttach() {
        UiComponent.holder.component.injectFiltersFragmentWithNewOrder(this)
    }
}
