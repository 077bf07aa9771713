package evrotor;

import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.buildClient, as Dagger generates it for RocketServicesComponent. */
public final class SimpleRepositoryFactory {
  private SimpleRepositoryFactory() {
  }

  public static OkHttpClient provide(EvroTorNetworkModule module, OkHttpClient.Builder okHttpBuilder) {
    return Preconditions.checkNotNullFromProvides(module.buildClient(okHttpBuilder));
  }
}
