/*
 * Three static setters assign a RefundProductsListFragment's resultHandler, kmpPrefs and vmFactory
 * from their arguments without validation.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.ui.fragments.profile.RefundProductsListFragment;

public abstract class RefundProductsListFragmentInjector {
    /**
     * The Analytics argument goes into resultHandler, so that field's declared type must accept an
     * Analytics.
     */
    public static void injectSession(RefundProductsListFragment instance, Analytics session) {

        instance.resultHandler = session;
    }
    public static void injectResources(RefundProductsListFragment instance, SessionStorage kmpPrefs) {

        instance.kmpPrefs = kmpPrefs;
    }
    public static void injectViewModelFactory(RefundProductsListFragment instance, ViewModelProvider.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }
}
