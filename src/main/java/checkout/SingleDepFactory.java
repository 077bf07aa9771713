/*
 * Builds CaptchaViewModel objects for dependency injection from a single SessionStorage provider.
 * get() asks the provider on every call and hands the result through newInstance to the
 * constructor, and create() only wraps this class's constructor.
 */
package checkout;

import checkout.Factory;
import dagger.internal.Provider;
import app.ralvara.settings.SessionStorage;

public final class SingleDepFactory implements Factory<CaptchaViewModel> {
    public final Provider<SessionStorage> sessionStorageProvider;

    public SingleDepFactory(Provider<SessionStorage> sessionStorageProvider) {
        this.sessionStorageProvider = sessionStorageProvider;
    }

    @Override
    public CaptchaViewModel get() {
        return newInstance(sessionStorageProvider.get());
    }

    public static SingleDepFactory create(Provider<SessionStorage> sessionStorageProvider) {
        return new SingleDepFactory(sessionStorageProvider);
    }

    public static CaptchaViewModel newInstance(SessionStorage sessionStorage) {
        return new CaptchaViewModel(sessionStorage);
    }
}
