/*
 * A single static setter gives a MyDorrerixFragment its ViewModelProvider.Factory by plain
 * assignment to a public field.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import ru.ralvara.ui.fragments.profile.MyDorrerixFragment;

public abstract class MyDorrerixFragmentInjector {


    public static void injectViewModelFactory(MyDorrerixFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }

}
