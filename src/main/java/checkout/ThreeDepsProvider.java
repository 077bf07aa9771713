/*
 * Builds CertificatePurchaseViewModel objects for dependency injection from three providers:
 * SessionStorage (dep1), CertificateItemsBuilder (dep2) and PresaleCertificateSource (dep3). get()
 * asks them in that order on every call and passes the results through newInstance to the
 * constructor, so each call yields a separate view model. create() only wraps this class's
 * constructor.
 */
package checkout;

import app.checkout4.CertificateItemsBuilder;
import checkout.Factory;
import dagger.internal.Provider;
import app.certificates2.PresaleCertificateSource;
import app.ralvara.settings.SessionStorage;

public final class ThreeDepsProvider implements Factory<CertificatePurchaseViewModel> {
    public final Provider<SessionStorage> dep1;

    public final Provider<CertificateItemsBuilder> dep2;

    public final Provider<PresaleCertificateSource> dep3;

    public ThreeDepsProvider(Provider<SessionStorage> dep1,
            Provider<CertificateItemsBuilder> dep2,
            Provider<PresaleCertificateSource> dep3) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
    }

    @Override
    public CertificatePurchaseViewModel get() {
        // Arguments are evaluated left to right, so if dep1 or dep2 throws, the later providers
        // are not asked.
        return newInstance(dep1.get(), dep2.get(), dep3.get());
    }

    public static ThreeDepsProvider create(Provider<SessionStorage> dep1,
            Provider<CertificateItemsBuilder> dep2, Provider<PresaleCertificateSource> dep3) {
        return new ThreeDepsProvider(dep1,dep2,dep3);
    }

    public static CertificatePurchaseViewModel newInstance(SessionStorage sessionStorage,
            CertificateItemsBuilder certificateItemsBuilder,
            PresaleCertificateSource presaleCertificateSource) {
        return new CertificatePurchaseViewModel(sessionStorage,certificateItemsBuilder,presaleCertificateSource);
    }
}
