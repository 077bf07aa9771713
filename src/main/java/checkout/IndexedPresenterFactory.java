/*
 * Lets the injection graph hand out one ViewModelFactory that turns an int id into a
 * DorrerixSearchViewModel by forwarding to PresenterDepsProvider.createPresenter.
 */
package checkout;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Exposes PresenterDepsProvider as DorrerixSearchViewModel.ViewModelFactory. Each create call
 * builds a new view model for that id.
 */
public final class IndexedPresenterFactory implements DorrerixSearchViewModel.ViewModelFactory {
    public final PresenterDepsProvider presenterDeps;

    public IndexedPresenterFactory(PresenterDepsProvider presenterDeps) {
        this.presenterDeps = presenterDeps;
    }

    @Override
    public DorrerixSearchViewModel create(int id) {
        return presenterDeps.createPresenter(id);
    }

    public static Provider<DorrerixSearchViewModel.ViewModelFactory> provide(
            PresenterDepsProvider presenterDeps) {
        // InstanceFactory wraps this single adapter object, so every get() on the returned
        // provider yields the same factory rather than a new one.
        return InstanceFactory.create(new IndexedPresenterFactory(presenterDeps));
    }

}
