/*
 * Static setters inject an analytics instance and a view-model provider straight into public
 * fields of a FiltersComposeFragment, each overwriting the field.
 */
package app.filter;

import analytics.Analytics;

import javax.inject.Provider;

import ru.ralvara.ui.v2.fragments.FiltersComposeFragment;

public abstract class FiltersFragmentBindings {
    public static void setFilterSource(FiltersComposeFragment filtersComposeFragment, Analytics analytics) {
        filtersComposeFragment.analytics = analytics;
    }

    public static void setFilterOptions(FiltersComposeFragment filtersComposeFragment, Provider cartStoreFactoryHolder) {
        filtersComposeFragment.viewModelProvider = cartStoreFactoryHolder;
    }
}
