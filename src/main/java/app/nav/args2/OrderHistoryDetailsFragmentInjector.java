/*
 * Six static setters wire an OrderHistoryDetailsFragment by assigning each argument to one public
 * field of the instance. The class is abstract and has no state, so the fragment alone carries the
 * result; the setters do not read one another's fields, which leaves their order open, and a later
 * call replaces an earlier value.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import checkout.DeepLinkHandler;

import app.ralvara.settings.SessionStorage;

import app.orders.KameleoonSource;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.OrderHistoryDetailsFragment;

public abstract class OrderHistoryDetailsFragmentInjector{
    public static void injectSession(OrderHistoryDetailsFragment instance, Analytics session) {
        instance.analytics = session;
    }
    public static void injectRouter(OrderHistoryDetailsFragment instance, AppPreferences appPreferences) {

        instance.appPrefs = appPreferences;
    }

    /**
     * The DeepLinkHandler is stored in navigationHelper.
     */
    public static void injectConfig(OrderHistoryDetailsFragment instance, DeepLinkHandler navigationHelper) {

        instance.navigationHelper = navigationHelper;
    }

    public static void injectOrders(OrderHistoryDetailsFragment instance, KameleoonSource kameleoon) {

        instance.kameleoon = kameleoon;
    }

    public static void injectResources(OrderHistoryDetailsFragment instance, SessionStorage kmpPrefs) {

        instance.kmpPrefs = kmpPrefs;
    }

    public static void injectViewModelFactory(OrderHistoryDetailsFragment instance, ViewModelProvider.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }
}
