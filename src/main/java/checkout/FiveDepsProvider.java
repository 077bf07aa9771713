/*
 * Builds CertificatesViewModel objects for dependency injection from five providers: a context,
 * two certificate data sources and two certificate APIs. get() pulls one value from each, dep1 to
 * dep5 in order, and passes them to newInstance, which calls the constructor. create() just wraps
 * this class's constructor.
 */
package checkout;

import android.content.Context;

import app.certificates3.CertificateApi;
import app.certificates3.CertificateCancelApi;
import certificates.CertificateDataProvider;
import certificates.CertificateProvider;
import checkout.Factory;
import dagger.internal.Provider;

public final class FiveDepsProvider implements Factory<CertificatesViewModel> {
    public final Provider<Context> dep1;

    public final Provider<CertificateDataProvider> dep2;

    public final Provider<CertificateProvider> dep3;

    /**
     * dep4 supplies CertificateCancelApi and dep5 supplies CertificateApi. newInstance receives
     * them as cancelCertificateApi and api, so keep the two in this order when editing.
     */
    public final Provider<CertificateCancelApi> dep4;

    public final Provider<CertificateApi> dep5;

    public FiveDepsProvider(Provider<Context> dep1, Provider<CertificateDataProvider> dep2,
            Provider<CertificateProvider> dep3, Provider<CertificateCancelApi> dep4,
            Provider<CertificateApi> dep5) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
        this.dep4 = dep4;
        this.dep5 = dep5;
    }

    @Override
    public CertificatesViewModel get() {
        // Each call builds a new view model and asks every provider again.
        return newInstance(dep1.get(), dep2.get(), dep3.get(), dep4.get(), dep5.get());
    }

    public static FiveDepsProvider create(Provider<Context> dep1,
            Provider<CertificateDataProvider> dep2, Provider<CertificateProvider> dep3,
            Provider<CertificateCancelApi> dep4, Provider<CertificateApi> dep5) {
        return new FiveDepsProvider(dep1,dep2,dep3,dep4,dep5);
    }

    public static CertificatesViewModel newInstance(Context context,
            CertificateDataProvider certificateDataProvider, CertificateProvider certificateProvider,
            CertificateCancelApi cancelCertificateApi, CertificateApi api) {
        return new CertificatesViewModel(context,certificateDataProvider,certificateProvider,cancelCertificateApi,api);
    }
}
