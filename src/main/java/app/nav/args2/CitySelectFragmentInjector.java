/*
 * Holds a single static setter that hands a CitySelectFragment its ViewModelProvider.Factory by
 * direct assignment to a public field.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import ru.ralvara.ui.fragments.profile.CitySelectFragment;

public abstract class CitySelectFragmentInjector {


    public static void injectViewModelFactory(CitySelectFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }


}
