package checkout;

import android.content.Context;

import app.category.SearchEventsUseCase;
import checkout.Factory;
import dagger.internal.Provider;
import app.images.FavoritesManager;
import app.checkout3.ItemListUpdater;
import app.orders.KameleoonSource;
import preferences.AppPreferences;
import app.ralvara.settings.SessionStorage;
import app.qualafen.GetQualaFen;

/**
 * Builds a VenuePageViewModel from eight providers. All eight types differ, so a reordered
 * argument fails to compile instead of wiring the wrong object.
 */
public final class EightDepsProvider implements Factory<VenuePageViewModel> {
    public final Provider<Context> dep1;

    public final Provider<GetQualaFen> dep2;

    public final Provider<SearchEventsUseCase> dep3;

    public final Provider<ItemListUpdater> dep4;

    public final Provider<FavoritesManager> dep5;

    public final Provider<AppPreferences> dep6;

    public final Provider<SessionStorage> dep7;

    public final Provider<KameleoonSource> dep8;

    public EightDepsProvider(Provider<Context> dep1, Provider<GetQualaFen> dep2,
            Provider<SearchEventsUseCase> dep3, Provider<ItemListUpdater> dep4,
            Provider<FavoritesManager> dep5, Provider<AppPreferences> dep6,
            Provider<SessionStorage> dep7, Provider<KameleoonSource> dep8) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
        this.dep4 = dep4;
        this.dep5 = dep5;
        this.dep6 = dep6;
        this.dep7 = dep7;
        this.dep8 = dep8;
    }

    @Override
    public VenuePageViewModel get() {
        // Each call queries all eight providers anew, left to right. A provider that throws stops
        // construction before the view model exists.
        return newInstance(dep1.get(), dep2.get(), dep3.get(), dep4.get(), dep5.get(), dep6.get(), dep7.get(), dep8.get());
    }

    public static EightDepsProvider create(Provider<Context> dep1,
            Provider<GetQualaFen> dep2, Provider<SearchEventsUseCase> dep3, Provider<ItemListUpdater> dep4,
            Provider<FavoritesManager> dep5, Provider<AppPreferences> dep6, Provider<SessionStorage> dep7,
            Provider<KameleoonSource> dep8) {
        return new EightDepsProvider(dep1,dep2,dep3,dep4,dep5,dep6,dep7,dep8);
    }

    /**
     * The ItemListUpdater arrives under the name searchResultItemsBuilder. Match by type, not
     * name, when tracing the wiring.
     */
    public static VenuePageViewModel newInstance(Context context,
            GetQualaFen qualaFenUseCase, SearchEventsUseCase searchEventsUseCase,
            ItemListUpdater searchResultItemsBuilder, FavoritesManager favoritesManager,
            AppPreferences appPrefs, SessionStorage sessionStorage,
            KameleoonSource kameleoonSource) {
        return new VenuePageViewModel(context,qualaFenUseCase,searchEventsUseCase,searchResultItemsBuilder,favoritesManager,appPrefs,sessionStorage,kameleoonSource);
    }
}
