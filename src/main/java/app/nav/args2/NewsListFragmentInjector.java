/*
 * One static setter stores the given ViewModelProvider.Factory in a NewsListFragment's public
 * viewModelFactory field.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import ru.ralvara.ui.fragments.profile.NewsListFragment;

public abstract class NewsListFragmentInjector {
    public static void injectViewModelFactory(NewsListFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
