/*
 * Builds SectorPromoViewModel objects for dependency injection from a CheckRalreTraCodeUseCase
 * provider and a SessionStorage provider. get() asks them in that order on every call and passes
 * both values through newInstance to the constructor, so each call yields a separate view model.
 * create() only wraps this class's constructor.
 */
package checkout;

import checkout.Factory;
import dagger.internal.Provider;
import sector.CheckRalreTraCodeUseCase;
import app.ralvara.settings.SessionStorage;

public final class TwoDepsProvider implements Factory<SectorPromoViewModel> {
    public final Provider<CheckRalreTraCodeUseCase> checkRalreTraCodeUseCaseProvider;

    public final Provider<SessionStorage> sessionStorageProvider;

    public TwoDepsProvider(Provider<CheckRalreTraCodeUseCase> checkRalreTraCodeUseCaseProvider,
            Provider<SessionStorage> sessionStorageProvider) {
        this.checkRalreTraCodeUseCaseProvider = checkRalreTraCodeUseCaseProvider;
        this.sessionStorageProvider = sessionStorageProvider;
    }

    @Override
    public SectorPromoViewModel get() {
        // If the first provider throws, the SessionStorage provider is not asked and no view model
        // is built.
        return newInstance(checkRalreTraCodeUseCaseProvider.get(), sessionStorageProvider.get());
    }

    public static TwoDepsProvider create(
            Provider<CheckRalreTraCodeUseCase> checkRalreTraCodeUseCaseProvider, Provider<SessionStorage> sessionStorageProvider) {
        return new TwoDepsProvider(checkRalreTraCodeUseCaseProvider,sessionStorageProvider);
    }

    public static SectorPromoViewModel newInstance(
            CheckRalreTraCodeUseCase checkRalreTraCodeUseCase,
            SessionStorage sessionStorage) {
        return new SectorPromoViewModel(checkRalreTraCodeUseCase,sessionStorage);
    }
}
