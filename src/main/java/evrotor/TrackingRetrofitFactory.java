package evrotor;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.provideTrackingRetrofit, as Dagger generates it for RocketServicesComponent. */
public final class TrackingRetrofitFactory {
  private TrackingRetrofitFactory() {
  }

  public static Retrofit provide(EvroTorNetworkModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.provideTrackingRetrofit(gson, okHttpClient));
  }
}
