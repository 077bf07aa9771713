package evrotor;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.provideExternalApiRetrofit, as Dagger generates it for RocketServicesComponent. */
public final class RecommendationsRetrofitFactory {
  private RecommendationsRetrofitFactory() {
  }

  public static Retrofit provide(EvroTorNetworkModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.provideExternalApiRetrofit(gson, okHttpClient));
  }
}
