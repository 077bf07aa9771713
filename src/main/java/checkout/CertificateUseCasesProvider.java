package checkout;

import app.certificates3.AddCertificateUseCase;
import checkout.Factory;
import dagger.internal.Provider;
import app.certificates2.GetCertificatesUseCase;

/**
 * Builds CertificatesViewModel2 from the get-certificates and add-certificate use cases.
 */
public final class CertificateUseCasesProvider implements Factory<CertificatesViewModel2> {
    public final Provider<GetCertificatesUseCase> dep1;

    public final Provider<AddCertificateUseCase> dep2;

    public CertificateUseCasesProvider(Provider<GetCertificatesUseCase> dep1,
            Provider<AddCertificateUseCase> dep2) {
        this.dep1 = dep1;
        this.dep2 = dep2;
    }

    @Override
    public CertificatesViewModel2 get() {
        // The get-certificates use case is resolved first. Each call returns a new view model.
        return newInstance(dep1.get(), dep2.get());
    }

    public static CertificateUseCasesProvider create(
            Provider<GetCertificatesUseCase> dep1, Provider<AddCertificateUseCase> dep2) {
        return new CertificateUseCasesProvider(dep1,dep2);
    }

    public static CertificatesViewModel2 newInstance(
            GetCertificatesUseCase getCertificatesUseCase,
            AddCertificateUseCase addCertificateUseCase) {
        return new CertificatesViewModel2(getCertificatesUseCase,addCertificateUseCase);
    }
}
