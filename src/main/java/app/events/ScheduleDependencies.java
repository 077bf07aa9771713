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
    public final Provider<GetIxbeRiaUseCase> dep1;
    public final Provider<EventIxbeRiaSource> dep2;
    public final Provider<BrataTecSource> dep3;
    public final Provider<ReviewsApi> dep4;
    public final Provider<AppPreferences> dep5;
    public final Provider<SessionStorage> dep6;
    public final Provider<Analytics> dep7;
    public final Provider<FavoritesManager> dep8;
    public final Provider<Obtetec> dep9;
    public final Provider<EvroTor> dep10;
    public final Provider<KameleoonSource> dep11;
    public final Provider<Context> dep12;
    public final Provider<FirebaseRemoteConfig> dep13;
    public final Provider<PlaybackControl> dep14;
    public final Provider<Json> dep15;

    public ScheduleDependencies(Provider<GetIxbeRiaUseCase> dep1, Provider<EventIxbeRiaSource> dep2,
            Provider<BrataTecSource> dep3, Provider<ReviewsApi> dep4, Provider<AppPreferences> dep5,
            Provider<SessionStorage> dep6, Provider<Analytics> dep7, Provider<FavoritesManager> dep8,
            Provider<Obtetec> dep9, Provider<EvroTor> dep10, Provider<KameleoonSource> dep11,
            Provider<Context> dep12, Provider<FirebaseRemoteConfig> dep13, Provider<PlaybackControl> dep14,
            Provider<Json> dep15) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
        this.dep4 = dep4;
        this.dep5 = dep5;
        this.dep6 = dep6;
        this.dep7 = dep7;
        this.dep8 = dep8;
        this.dep9 = dep9;
        this.dep10 = dep10;
        this.dep11 = dep11;
        this.dep12 = dep12;
        this.dep13 = dep13;
        this.dep14 = dep14;
        this.dep15 = dep15;
    }

    /** One get() from each provider on every call. */
    public EventPageViewModel get(EventType typeFromList) {
        return new EventPageViewModel(typeFromList, dep1.get(), dep2.get(), dep3.get(), dep4.get(), dep5.get(),
                dep6.get(), dep7.get(), dep8.get(), dep9.get(), dep10.get(), dep11.get(), dep12.get(), dep13.get(),
                dep14.get(), dep15.get());
    }

    public static ScheduleDependencies create(Provider<GetIxbeRiaUseCase> dep1, Provider<EventIxbeRiaSource> dep2,
            Provider<BrataTecSource> dep3, Provider<ReviewsApi> dep4, Provider<AppPreferences> dep5,
            Provider<SessionStorage> dep6, Provider<Analytics> dep7, Provider<FavoritesManager> dep8,
            Provider<Obtetec> dep9, Provider<EvroTor> dep10, Provider<KameleoonSource> dep11,
            Provider<Context> dep12, Provider<FirebaseRemoteConfig> dep13, Provider<PlaybackControl> dep14,
            Provider<Json> dep15) {
        return new ScheduleDependencies(dep1, dep2, dep3, dep4, dep5, dep6, dep7, dep8, dep9, dep10, dep11, dep12,
                dep13, dep14, dep15);
    }
}
