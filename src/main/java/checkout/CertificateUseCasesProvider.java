/*
 * Builds CertificatesViewModel2 objects for dependency injection from two providers, one for
 * GetCertificatesUseCase and one for AddCertificateUseCase. get() pulls one instance from each, in
 * that order, and hands both to newInstance, which calls the view model constructor. create() only
 * wraps this class's constructor.
 */
package checkout;

import app.certificates3.AddCertificateUseCase;
import checkout.Factory;
import dagger.internal.Provider;
import app.certificates2.GetCertificatesUseCase;

public final class CertificateUseCasesProvider implements Factory<CertificatesViewModel2> {
    public final Provider<GetCertificatesUseCase> getCertificatesUseCaseProvider;

    public final Provider<AddCertificateUseCase> addCertificateUseCaseProvider;

    public CertificateUseCasesProvider(Provider<GetCertificatesUseCase> getCertificatesUseCaseProvider,
            Provider<AddCertificateUseCase> addCertificateUseCaseProvider) {
        this.getCertificatesUseCaseProvider = getCertificatesUseCaseProvider;
        this.addCertificateUseCaseProvider = addCertificateUseCaseProvider;
    }

    @Override
    public CertificatesViewModel2 get() {
        // Both providers are asked again on every call, so each view model gets whatever they
        // return at that moment. If the first provider throws, the second is never asked and no
        // view model is built.
        return newInstance(getCertificatesUseCaseProvider.get(), addCertificateUseCaseProvider.get());
    }

    public static CertificateUseCasesProvider create(
            Provider<GetCertificatesUseCase> getCertificatesUseCaseProvider, Provider<AddCertificateUseCase> addCertificateUseCaseProvider) {
        return new CertificateUseCasesProvider(getCertificatesUseCaseProvider,addCertificateUseCaseProvider);
    }

    public static CertificatesViewModel2 newInstance(
            GetCertificatesUseCase getCertificatesUseCase,
            AddCertificateUseCase addCertificateUseCase) {
        return new CertificatesViewModel2(getCertificatesUseCase,addCertificateUseCase);
    }
}
