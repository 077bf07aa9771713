package evrotor;

import retrofit2.Retrofit;
import ru.ralvara.feature.retail.rocket.services.RecommendationsService;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.provideRecommendationsService, as Dagger generates it for RocketServicesComponent. */
public final class RecommendationsServiceFactory {
  private RecommendationsServiceFactory() {
  }

  public static RecommendationsService provide(EvroTorNetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideRecommendationsService(retrofit));
  }
}
