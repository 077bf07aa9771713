/*
 * Three static setters give an OrdersHistoryFragment its Analytics, KameleoonSource and
 * ViewModelProvider.Factory; each is one unchecked field write, so a null argument leaves that
 * field null.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.orders.KameleoonSource;

import ru.ralvara.ui.fragments.profile.OrdersHistoryFragment;

public abstract class OrdersHistoryFragmentInjector {
    /**
     * Independent of the other setters; calling it again replaces the stored Analytics.
     */
    public static void injectAnalytics(OrdersHistoryFragment instance, Analytics analytics) {

        instance.analytics = analytics;
    }

    /**
     * The KameleoonSource goes into kameleoon.
     */
    public static void injectKameleoonSource(OrdersHistoryFragment instance, KameleoonSource kameleoon) {

        instance.kameleoon = kameleoon;
    }

    public static void injectViewModelFactory(OrdersHistoryFragment instance, ViewModelProvider.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }
}
