/*
 * Builds a new CitySelectionViewModel on each get() from eight fc.h_2 objects. The providers are
 * read in field order, provider1 through provider8. Each result is cast to the matching
 * constructor parameter type, and newInstance passes the eight values straight to the constructor.
 * create only adds a static entry point to the constructor.
 */
package checkout;

import analytics.Analytics;
import app.cities.ResultMapper;
import app.devicepush.EdnaUseCase;
import app.ralvara.settings.SessionStorage;
import app.api.EvroTor;
import services.CitySearchPort;
import services.GetWidgetSettingsUseCase;
import app.coroutines.CoroutineErrorHandler;

public final class CitySelectionViewModelFactory implements fc.d_2 {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;
    public final fc.h_2 provider3;
    public final fc.h_2 provider4;
    public final fc.h_2 provider5;
    public final fc.h_2 provider6;
    public final fc.h_2 provider7;
    public final fc.h_2 provider8;

    public CitySelectionViewModelFactory(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4, fc.h_2 provider5, fc.h_2 provider6, fc.h_2 provider7, fc.h_2 provider8) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
    }

    public static CitySelectionViewModelFactory create(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4, fc.h_2 provider5, fc.h_2 provider6, fc.h_2 provider7, fc.h_2 provider8) {
        return new CitySelectionViewModelFactory(provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * This parameter order, from ResultMapper to EvroTor, is the order that get() expects the
     * providers in. Adding a dependency means updating the fields, the constructor, create, this
     * signature and the get() call together.
     */
    public static CitySelectionViewModel newInstance(ResultMapper resultMapper, GetWidgetSettingsUseCase getWidgetSettingsUseCase, SessionStorage sessionStorage, Analytics analytics, CoroutineErrorHandler coroutineErrorHandler, CitySearchPort citySearchPort, EdnaUseCase ednaUseCase, EvroTor evroTor) {
        return new CitySelectionViewModel(resultMapper, getWidgetSettingsUseCase, sessionStorage, analytics, coroutineErrorHandler, citySearchPort, ednaUseCase, evroTor);
    }

    @Override
    public CitySelectionViewModel get() {
        // A provider that yields the wrong type throws ClassCastException at this line, not when
        // the factory is built.
        return newInstance((ResultMapper) this.provider1.get(), (GetWidgetSettingsUseCase) this.provider2.get(), (SessionStorage) this.provider3.get(), (Analytics) this.provider4.get(), (CoroutineErrorHandler) this.provider5.get(), (CitySearchPort) this.provider6.get(), (EdnaUseCase) this.provider7.get(), (EvroTor) this.provider8.get());
    }
}
