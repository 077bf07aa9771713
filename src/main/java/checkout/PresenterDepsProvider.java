/*
 * Builds DorrerixSearchViewModel objects from an int argument plus six injected dependencies.
 * createPresenter asks each stored provider for an instance, then passes the id first and the six
 * values after it to newInstance, which calls the constructor in that same order.
 * IndexedPresenterFactory exposes createPresenter through the ViewModelFactory interface, and
 * create() only wraps this class's constructor.
 */
package checkout;

import android.content.Context;

import api.promotions.GetDorrerixDetailsUseCase;
import app.category.SearchEventsUseCase;
import dagger.internal.Provider;
import app.images.FavoritesManager;
import app.checkout3.ItemListUpdater;
import app.orders.KameleoonSource;

/**
 * Provider holder for DorrerixSearchViewModel. The id is known only at creation time and is
 * supplied by the caller.
 */
public final class PresenterDepsProvider {
    public final Provider<Context> contextProvider;

    public final Provider<GetDorrerixDetailsUseCase> eventUseCaseProvider;

    public final Provider<SearchEventsUseCase> eventsUseCaseProvider;

    public final Provider<FavoritesManager> favoritesManagerProvider;

    public final Provider<KameleoonSource> kameleoonSourceProvider;

    /**
     * Supplies an ItemListUpdater, which reaches the view model as its last constructor argument
     * under the name searchResultItemsBuilder.
     */
    public final Provider<ItemListUpdater> searchResultItemsBuilderProvider;

    /**
     * Only stores the providers and calls none of them, so building this holder creates no
     * dependencies until createPresenter runs.
     */
    public PresenterDepsProvider(Provider<Context> contextProvider, Provider<GetDorrerixDetailsUseCase> eventUseCaseProvider,
            Provider<SearchEventsUseCase> eventsUseCaseProvider, Provider<FavoritesManager> favoritesManagerProvider,
            Provider<KameleoonSource> kameleoonSourceProvider, Provider<ItemListUpdater> searchResultItemsBuilderProvider) {
        this.contextProvider = contextProvider;
        this.eventUseCaseProvider = eventUseCaseProvider;
        this.eventsUseCaseProvider = eventsUseCaseProvider;
        this.favoritesManagerProvider = favoritesManagerProvider;
        this.kameleoonSourceProvider = kameleoonSourceProvider;
        this.searchResultItemsBuilderProvider = searchResultItemsBuilderProvider;
    }

    /**
     * Every int value, including zero and negatives, is passed through unchanged; nothing here
     * validates it. The providers are then asked left to right, context first, and an exception
     * from any of them aborts the call before the view model exists. Each call returns a separate
     * view model.
     */
    public DorrerixSearchViewModel createPresenter(int id) {
        return newInstance(id, contextProvider.get(), eventUseCaseProvider.get(), eventsUseCaseProvider.get(), favoritesManagerProvider.get(), kameleoonSourceProvider.get(), searchResultItemsBuilderProvider.get());
    }

    public static PresenterDepsProvider create(Provider<Context> contextProvider,
            Provider<GetDorrerixDetailsUseCase> eventUseCaseProvider, Provider<SearchEventsUseCase> eventsUseCaseProvider,
            Provider<FavoritesManager> favoritesManagerProvider, Provider<KameleoonSource> kameleoonSourceProvider, Provider<ItemListUpdater> searchResultItemsBuilderProvider) {
        return new PresenterDepsProvider(contextProvider,eventUseCaseProvider,eventsUseCaseProvider,favoritesManagerProvider,kameleoonSourceProvider,searchResultItemsBuilderProvider);
    }

    /**
     * GetDorrerixDetailsUseCase is named eventUseCase and SearchEventsUseCase is named
     * eventsUseCase. The names differ by one letter, so check types when editing.
     */
    public static DorrerixSearchViewModel newInstance(int id, Context context,
            GetDorrerixDetailsUseCase eventUseCase, SearchEventsUseCase eventsUseCase,
            FavoritesManager favoritesManager, KameleoonSource kameleoonSource,
            ItemListUpdater searchResultItemsBuilder) {
        return new DorrerixSearchViewModel(id,context,eventUseCase,eventsUseCase,favoritesManager,kameleoonSource,searchResultItemsBuilder);
    }
}
