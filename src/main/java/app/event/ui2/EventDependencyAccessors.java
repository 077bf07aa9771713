package app.event.ui2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import androidx.annotation.NonNull;

import activity.ActivityInfoSource;
import activity.EventIxbeRiaSource;
import activity.GetEventInfoByIdUseCase;
import activity.GetIxbeRiaUseCase;
import activity.BrataTecSource;
import analytics.Analytics;
import app.api.EvroTor;
import app.category.GetSearchCategoriesUseCase;
import app.flags.PlaybackControl;
import app.obtetec.Obtetec;
import app.images.FavoritesManager;
import app.ralvara.settings.SessionStorage;
import app.orders.KameleoonSource;
import app.reviews2.ReviewsApi;
import kotlinx.serialization.json.Json;
import preferences.AppPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Declares the same nineteen non-null getters that EventDependenciesImpl implements. Return types
 * follow the declared types, not the names: for example, getClock returns Obtetec, getLogger
 * returns Json and getHttpClient returns a CoroutineScope.
 */
public interface EventDependencyAccessors {
    @NonNull PlaybackControl getPricingService();
    @NonNull Context getContext();
    @NonNull AppPreferences getNotifier();
    @NonNull Analytics getNavigator();
    @NonNull SessionStorage getDateFormatter();
    @NonNull KameleoonSource getResourceProvider();
    @NonNull EvroTor getSessionStore();
    @NonNull EventIxbeRiaSource getEventStore();
    @NonNull GetSearchCategoriesUseCase getTicketCatalog();
    @NonNull FirebaseRemoteConfig getConfig();
    @NonNull FavoritesManager getScheduleNetwork();
    @NonNull GetIxbeRiaUseCase getScheduleStore();
    @NonNull CoroutineScope getHttpClient();
    @NonNull GetEventInfoByIdUseCase getCalendarStore();
    @NonNull Obtetec getClock();
    @NonNull Json getLogger();
    @NonNull BrataTecSource getTariffStore();
    @NonNull ReviewsApi getAnalytics();
    @NonNull ActivityInfoSource getAccountStore();
}
