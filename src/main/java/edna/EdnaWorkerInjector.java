/*
 * createEdnaApi builds a SubscriberApi from a TokenProvider through ApiModule.INSTANCE and rejects
 * a null result with Dagger's provides check.
 */
package edna;

import auth.TokenProvider;
import app.subscribers.api.SubscriberApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class EdnaWorkerInjector implements Provider {
    public static SubscriberApi createEdnaApi(TokenProvider tokenProvider) {
        return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.create(tokenProvider));
    }
}
