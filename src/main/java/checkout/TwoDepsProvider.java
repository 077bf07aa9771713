package checkout;

import checkout.Factory;
import dagger.internal.Provider;
import sector.CheckRalreTraCodeUseCase;
import app.ralvara.settings.SessionStorage;

/**
 * Builds SectorPromoViewModel from the access-code check use case and the session storage.
 */
public final class TwoDepsProvider implements Factory<SectorPromoViewModel> {
    public final Provider<CheckRalreTraCodeUseCase> dep1;

    public final Provider<SessionStorage> dep2;

    public TwoDepsProvider(Provider<CheckRalreTraCodeUseCase> dep1,
            Provider<SessionStorage> dep2) {
        this.dep1 = dep1;
        this.dep2 = dep2;
    }

    @Override
    public SectorPromoViewModel get() {
        // The access-code use case is resolved before the session storage. Each call returns a new
        // view model.
        return newInstance(dep1.get(), dep2.get());
    }

    public static TwoDepsProvider create(
            Provider<CheckRalreTraCodeUseCase> dep1, Provider<SessionStorage> dep2) {
        return new TwoDepsProvider(dep1,dep2);
    }

    public static SectorPromoViewModel newInstance(
            CheckRalreTraCodeUseCase checkRalreTraCodeUseCase,
            SessionStorage sessionStorage) {
        return new SectorPromoViewModel(checkRalreTraCodeUseCase,sessionStorage);
    }
}
