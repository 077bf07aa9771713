/*
 * Builds CategoriesViewModel instances from three fc.h_2 objects. get() asks each one for its
 * value in field order and casts the results to Analytics, AppPreferences and SessionStorage. It
 * then passes them to newInstance, which constructs a new view model on every call.
 */
package checkout;

import analytics.Analytics;
import preferences.AppPreferences;
import app.ralvara.settings.SessionStorage;

public final class CategoriesViewModelFactory implements fc.d_2 {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;
    public final fc.h_2 provider3;

    public CategoriesViewModelFactory(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    public static CategoriesViewModelFactory create(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3) {
        return new CategoriesViewModelFactory(provider1, provider2, provider3);
    }

    public static CategoriesViewModel newInstance(Analytics analytics, AppPreferences appPreferences, SessionStorage sessionStorage) {
        return new CategoriesViewModel(analytics, appPreferences, sessionStorage);
    }

    @Override
    public CategoriesViewModel get() {
        // The argument order is fixed: provider1 must yield Analytics, provider2 AppPreferences
        // and provider3 SessionStorage, or the cast throws ClassCastException. A null result
        // passes through the cast unchanged.
        return newInstance((Analytics) this.provider1.get(), (AppPreferences) this.provider2.get(), (SessionStorage) this.provider3.get());
    }
}
