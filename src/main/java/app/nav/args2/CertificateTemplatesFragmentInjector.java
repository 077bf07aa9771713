/*
 * One static setter stores the supplied ViewModelProvider.Factory in the fragment's vmFactory
 * field, replacing any earlier value without checks.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import ru.ralvara.ui.fragments.profile.CertificateTemplatesFragment;

public abstract class CertificateTemplatesFragmentInjector {
    public static void injectViewModelFactory(CertificateTemplatesFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.vmFactory = viewModelFactory;
    }

}
