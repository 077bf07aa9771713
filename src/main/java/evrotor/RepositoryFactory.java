package evrotor;

import api.interceptors.ApiKeyInterceptor;
import api.interceptors.SessionInterceptor;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.buildSessionClient, as Dagger generates it for RocketServicesComponent. */
public final class RepositoryFactory {
  private RepositoryFactory() {
  }

  public static OkHttpClient provide(EvroTorNetworkModule module, OkHttpClient.Builder okHttpBuilder, ApiKeyInterceptor evroTorAuthInterceptor, SessionInterceptor sessionIdInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.buildSessionClient(okHttpBuilder, evroTorAuthInterceptor, sessionIdInterceptor));
  }
}
