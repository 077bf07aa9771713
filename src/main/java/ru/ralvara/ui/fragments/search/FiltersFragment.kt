package ru.ralvara.ui.fragments.search

import app.di.UiComponent
import ru.ralvara.ui.v2.fragments.FiltersComposeFragment

/** The filters screen of the old filter-screen variant: the shared filters screen, injected as itself. */
class FiltersFragment : FiltersComposeFragment() {

    override fun onBeforeAttach() {
        UiComponent.holder.component.injectFiltersFragment(this)
    }
}
