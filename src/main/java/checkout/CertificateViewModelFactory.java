/*
 * Builds a new CertificateViewModel on each get(), taking a Context from provider1 and a
 * CertificateApi2 from provider2 and handing both to newInstance.
 */
package checkout;

import android.content.Context;
import app.certificates3.CertificateApi2;

public final class CertificateViewModelFactory implements fc.d_2 {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;

    public CertificateViewModelFactory(fc.h_2 provider1, fc.h_2 provider2) {
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    public static CertificateViewModelFactory create(fc.h_2 provider1, fc.h_2 provider2) {
        return new CertificateViewModelFactory(provider1, provider2);
    }

    public static CertificateViewModel newInstance(Context context, CertificateApi2 certificateApi2) {
        return new CertificateViewModel(context, certificateApi2);
    }

    @Override
    public CertificateViewModel get() {
        // Each call queries both providers again, so the view model receives whatever they return
        // at that moment.
        return newInstance((Context) this.provider1.get(), (CertificateApi2) this.provider2.get());
    }
}
