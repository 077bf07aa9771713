package evrotor;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.provideEvroTorRetrofit, as Dagger generates it for RocketServicesComponent. */
public final class EvroTorRetrofitFactory {
  private EvroTorRetrofitFactory() {
  }

  public static Retrofit provide(EvroTorNetworkModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.provideEvroTorRetrofit(gson, okHttpClient));
  }
}
