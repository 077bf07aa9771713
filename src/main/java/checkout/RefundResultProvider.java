/*
 * Builds RefundResult objects for dependency injection from two providers, a CertificateManager
 * (dep1) and a CertificateApi3 (dep2). get() asks both, in that order, on every call and passes
 * the values through newInstance to the RefundResult constructor, so each call returns a separate
 * object.
 */
package checkout;

import app.certificates3.CertificateApi3;
import certificates.CertificateManager;
import checkout.Factory;
import dagger.internal.Provider;

public final class RefundResultProvider implements Factory<RefundResult> {
    public final Provider<CertificateManager> dep1;

    public final Provider<CertificateApi3> dep2;

    public RefundResultProvider(Provider<CertificateManager> dep1,
            Provider<CertificateApi3> dep2) {
        this.dep1 = dep1;
        this.dep2 = dep2;
    }

    @Override
    public RefundResult get() {
        return newInstance(dep1.get(), dep2.get());
    }

    public static RefundResultProvider create(Provider<CertificateManager> dep1,
            Provider<CertificateApi3> dep2) {
        return new RefundResultProvider(dep1,dep2);
    }

    public static RefundResult newInstance(CertificateManager certificateManager,
            CertificateApi3 certificateApi3) {
        return new RefundResult(certificateManager,certificateApi3);
    }
}
