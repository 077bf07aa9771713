/*
 * Builds CertificatePurchaseViewModel2 objects for dependency injection from six providers, dep1
 * to dep6, with no runtime arguments. get() asks each provider for an instance in numeric order
 * and passes the results positionally to newInstance, which calls the constructor in the same
 * order. create() only wraps this class's constructor.
 */
package checkout;

import analytics.Analytics;
import coroutines.CoroutineErrorHandler;
import checkout.Factory;
import dagger.internal.Provider;
import app.certificates2.CertificateRepository;
import preferences.AppPreferences;
import app.ralvara.settings.SessionStorage;

import android.content.Context;

public final class SixDepsProvider implements Factory<CertificatePurchaseViewModel2> {
    public final Provider<Context> dep1;

    /**
     * Supplies SessionStorage, which newInstance receives under the name accountSource.
     */
    public final Provider<SessionStorage> dep2;

    public final Provider<CertificateRepository> dep3;

    /**
     * Supplies the CoroutineErrorHandler, which the view model receives as its fourth constructor
     * argument.
     */
    public final Provider<CoroutineErrorHandler> dep4;

    public final Provider<Analytics> dep5;

    public final Provider<AppPreferences> dep6;

    public SixDepsProvider(Provider<Context> dep1,
            Provider<SessionStorage> dep2, Provider<CertificateRepository> dep3,
            Provider<CoroutineErrorHandler> dep4, Provider<Analytics> dep5,
            Provider<AppPreferences> dep6) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
        this.dep4 = dep4;
        this.dep5 = dep5;
        this.dep6 = dep6;
    }

    @Override
    public CertificatePurchaseViewModel2 get() {
        // Each call creates a separate view model. If a provider throws, the later ones are not
        // asked, because arguments are evaluated left to right.
        return newInstance(dep1.get(), dep2.get(), dep3.get(), dep4.get(), dep5.get(), dep6.get());
    }

    public static SixDepsProvider create(Provider<Context> dep1,
            Provider<SessionStorage> dep2, Provider<CertificateRepository> dep3,
            Provider<CoroutineErrorHandler> dep4, Provider<Analytics> dep5, Provider<AppPreferences> dep6) {
        return new SixDepsProvider(dep1,dep2,dep3,dep4,dep5,dep6);
    }

    public static CertificatePurchaseViewModel2 newInstance(Context context,
            SessionStorage accountSource, CertificateRepository certificatesRepository,
            CoroutineErrorHandler coroutineErrorHandler, Analytics analytics,
            AppPreferences appPrefs) {
        return new CertificatePurchaseViewModel2(context,accountSource,certificatesRepository,coroutineErrorHandler,analytics,appPrefs);
    }
}
