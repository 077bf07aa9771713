/*
 * Wires a PromotionsSource into DorrerixViewModel for dependency injection: get() passes the
 * provider's value to newInstance, which calls the view model constructor. create() is a static
 * wrapper around this class's constructor.
 */
package checkout;

import dorrerix.PromotionsSource;
import checkout.Factory;
import dagger.internal.Provider;

/**
 * Builds a DorrerixViewModel. get() queries the promotions provider again on every call.
 */
public final class SingleDepProvider implements Factory<DorrerixViewModel> {
    public final Provider<PromotionsSource> dep1;

    public SingleDepProvider(Provider<PromotionsSource> dep1) {
        this.dep1 = dep1;
    }

    @Override
    public DorrerixViewModel get() {
        return newInstance(dep1.get());
    }

    public static SingleDepProvider create(Provider<PromotionsSource> dep1) {
        return new SingleDepProvider(dep1);
    }

    public static DorrerixViewModel newInstance(PromotionsSource promotionsSource) {
        return new DorrerixViewModel(promotionsSource);
    }
}
