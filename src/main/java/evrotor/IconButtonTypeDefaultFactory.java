package evrotor;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.createHttpClientBuilder, as Dagger generates it for RocketServicesComponent. */
public final class IconButtonTypeDefaultFactory {
  private IconButtonTypeDefaultFactory() {
  }

  public static OkHttpClient.Builder provide(EvroTorNetworkModule module, HttpLoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.createHttpClientBuilder(loggingInterceptor, chuckerInterceptor));
  }
}
