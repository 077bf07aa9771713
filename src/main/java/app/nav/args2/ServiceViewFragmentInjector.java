/*
 * Two static setters give a ServiceViewFragment its Analytics and ViewModelProvider.Factory by
 * direct assignment to public fields, with no checks and no order between them.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import ru.ralvara.ui.fragments.profile.ServiceViewFragment;

public abstract class ServiceViewFragmentInjector {
    public static void injectAnalytics(ServiceViewFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
    public static void injectViewModelFactory(ServiceViewFragment instance, ViewModelProvider.Factory vmFactory) {

        instance.vmFactory = vmFactory;
    }

}
