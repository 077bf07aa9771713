/*
 * Adapts DetailsDepsProvider to the CheckoutViewModel.Factory interface: create forwards its five
 * runtime arguments unchanged to createPresenter. provide wraps one adapter in an InstanceFactory,
 * so the returned Provider gives back that same adapter on every get().
 */
package checkout;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.List;

import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO;

public final class DetailsPresenterFactory implements CheckoutViewModel.Factory {
    public final DetailsDepsProvider presenterDeps;

    public DetailsPresenterFactory(DetailsDepsProvider presenterDeps) {
        this.presenterDeps = presenterDeps;
    }

    @Override
    public CheckoutViewModel create(IxbeRiaDetailsDTO event, List cartScreens,
            boolean usesOnline, boolean needsAgreement, List bonuses) {
        return presenterDeps.createPresenter(event, cartScreens, usesOnline, needsAgreement, bonuses);
    }

    public static Provider<CheckoutViewModel.Factory> provide(DetailsDepsProvider presenterDeps) {
        return InstanceFactory.create(new DetailsPresenterFactory(presenterDeps));
    }

}
