/*
 * One static setter writes the given ViewModelProvider.Factory into a RecommendationsFragment's
 * vmFactory field, overwriting any earlier value.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import ru.ralvara.ui.fragments.profile.RecommendationsFragment;

public abstract class RecommendationsFragmentInjector {
    public static void injectViewModelFactory(RecommendationsFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.vmFactory = viewModelFactory;
    }
}
