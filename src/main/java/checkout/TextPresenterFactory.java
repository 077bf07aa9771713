/*
 * Adapts DetailsTextDepsProvider to EventPageViewModel.Factory: create forwards the DTO and
 * deepArg unchanged to createPresenter. provide wraps a single adapter in an InstanceFactory, so
 * the injection graph reuses that same factory object.
 */
package checkout;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO;

public final class TextPresenterFactory implements EventPageViewModel.Factory {
    public final DetailsTextDepsProvider presenterDeps;

    public TextPresenterFactory(DetailsTextDepsProvider presenterDeps) {
        this.presenterDeps = presenterDeps;
    }

    @Override
    public EventPageViewModel create(IxbeRiaDetailsDTO dto, String deepArg) {
        return presenterDeps.createPresenter(dto, deepArg);
    }

    public static Provider<EventPageViewModel.Factory> provide(
            DetailsTextDepsProvider presenterDeps) {
        return InstanceFactory.create(new TextPresenterFactory(presenterDeps));
    }

}
