package evrotor;

import api.interceptors.ApiKeyInterceptor;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.buildAuthorizedClient, as Dagger generates it for RocketServicesComponent. */
public final class ApiRepositoryFactory {
  private ApiRepositoryFactory() {
  }

  public static OkHttpClient provide(EvroTorNetworkModule module, OkHttpClient.Builder okHttpBuilder, ApiKeyInterceptor evroTorAuthInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.buildAuthorizedClient(okHttpBuilder, evroTorAuthInterceptor));
  }
}
