package checkout;

import checkout.Factory;
import dagger.internal.Provider;
import app.ralvara.settings.SessionStorage;

/**
 * Builds a CaptchaViewModel around the session storage. Each get() queries the provider again and
 * returns a new view model.
 */
public final class SingleDepFactory implements Factory<CaptchaViewModel> {
    public final Provider<SessionStorage> dep1;

    public SingleDepFactory(Provider<SessionStorage> dep1) {
        this.dep1 = dep1;
    }

    @Override
    public CaptchaViewModel get() {
        return newInstance(dep1.get());
    }

    public static SingleDepFactory create(Provider<SessionStorage> dep1) {
        return new SingleDepFactory(dep1);
    }

    public static CaptchaViewModel newInstance(SessionStorage sessionStorage) {
        return new CaptchaViewModel(sessionStorage);
    }
}
