package app.events;

import activity.BrataTecSource;
import activity.EventIxbeRiaSource;
import activity.GetIxbeRiaUseCase;
import analytics.Analytics;
import android.content.Context;
import app.api.EvroTor;
import app.flags.PlaybackControl;
import app.images.FavoritesManager;
import app.obtetec.Obtetec;
import app.orders.KameleoonSource;
import app.ralvara.settings.SessionStorage;
import app.reviews2.ReviewsApi;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Provider;
import kotlinx.serialization.json.Json;
import preferences.AppPreferences;
import ru.ralvara.core.domain.event.EventType;

/**
 * Holds the injected providers for EventPageViewModel, in its constructor's order; the event type
 * comes from the caller.
 */
public final class ScheduleDependencies {
    public final Provider<GetIxbeRiaUseCase> getIxbeRiaUseCaseProvider;
    public final Provider<EventIxbeRiaSource> getEventIxbeRiaUseCaseProvider;
    public final Provider<BrataTecSource> getBrataTecUseCaseProvider;
    public final Provider<ReviewsApi> getActivityReviewsUseCaseProvider;
    public final Provider<AppPreferences> appPrefsProvider;
    public final Provider<SessionStorage> kmpPrefsProvider;
    public final Provider<Analytics> analyticsProvider;
    public final Provider<FavoritesManager> favoritesManagerProvider;
    public final Provider<Obtetec> obtetecProvider;
    public final Provider<EvroTor> evroTorProvider;
    public final Provider<KameleoonSource> kameleoonProvider;
    public final Provider<Context> contextProvider;
    public final Provider<FirebaseRemoteConfig> remoteConfigProvider;
    public final Provider<PlaybackControl> configPrefsProvider;
    public final Provider<Json> jsonProvider;

    public ScheduleDependencies(Provider<GetIxbeRiaUseCase> getIxbeRiaUseCaseProvider, Provider<EventIxbeRiaSource> getEventIxbeRiaUseCaseProvider,
            Provider<BrataTecSource> getBrataTecUseCaseProvider, Provider<ReviewsApi> getActivityReviewsUseCaseProvider, Provider<AppPreferences> appPrefsProvider,
            Provider<SessionStorage> kmpPrefsProvider, Provider<Analytics> analyticsProvider, Provider<FavoritesManager> favoritesManagerProvider,
            Provider<Obtetec> obtetecProvider, Provider<EvroTor> evroTorProvider, Provider<KameleoonSource> kameleoonProvider,
            Provider<Context> contextProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<PlaybackControl> configPrefsProvider,
            Provider<Json> jsonProvider) {
        this.getIxbeRiaUseCaseProvider = getIxbeRiaUseCaseProvider;
        this.getEventIxbeRiaUseCaseProvider = getEventIxbeRiaUseCaseProvider;
        this.getBrataTecUseCaseProvider = getBrataTecUseCaseProvider;
        this.getActivityReviewsUseCaseProvider = getActivityReviewsUseCaseProvider;
        this.appPrefsProvider = appPrefsProvider;
        this.kmpPrefsProvider = kmpPrefsProvider;
        this.analyticsProvider = analyticsProvider;
        this.favoritesManagerProvider = favoritesManagerProvider;
        this.obtetecProvider = obtetecProvider;
        this.evroTorProvider = evroTorProvider;
        this.kameleoonProvider = kameleoonProvider;
        this.contextProvider = contextProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.configPrefsProvider = configPrefsProvider;
        this.jsonProvider = jsonProvider;
    }

    /** One get() from each provider on every call. */
    public EventPageViewModel get(EventType typeFromList) {
        return new EventPageViewModel(typeFromList, getIxbeRiaUseCaseProvider.get(), getEventIxbeRiaUseCaseProvider.get(), getBrataTecUseCaseProvider.get(), getActivityReviewsUseCaseProvider.get(), appPrefsProvider.get(),
                kmpPrefsProvider.get(), analyticsProvider.get(), favoritesManagerProvider.get(), obtetecProvider.get(), evroTorProvider.get(), kameleoonProvider.get(), contextProvider.get(), remoteConfigProvider.get(),
                configPrefsProvider.get(), jsonProvider.get());
    }

    public static ScheduleDependencies create(Provider<GetIxbeRiaUseCase> getIxbeRiaUseCaseProvider, Provider<EventIxbeRiaSource> getEventIxbeRiaUseCaseProvider,
            Provider<BrataTecSource> getBrataTecUseCaseProvider, Provider<ReviewsApi> getActivityReviewsUseCaseProvider, Provider<AppPreferences> appPrefsProvider,
            Provider<SessionStorage> kmpPrefsProvider, Provider<Analytics> analyticsProvider, Provider<FavoritesManager> favoritesManagerProvider,
            Provider<Obtetec> obtetecProvider, Provider<EvroTor> evroTorProvider, Provider<KameleoonSource> kameleoonProvider,
            Provider<Context> contextProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider, Provider<PlaybackControl> configPrefsProvider,
            Provider<Json> jsonProvider) {
        return new ScheduleDependencies(getIxbeRiaUseCaseProvider, getEventIxbeRiaUseCaseProvider, getBrataTecUseCaseProvider, getActivityReviewsUseCaseProvider, appPrefsProvider, kmpPrefsProvider, analyticsProvider, favoritesManagerProvider, obtetecProvider, evroTorProvider, kameleoonProvider, contextProvider,
                remoteConfigProvider, configPrefsProvider, jsonProvider);
    }
}
