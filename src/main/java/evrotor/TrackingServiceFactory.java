package evrotor;

import retrofit2.Retrofit;
import ru.ralvara.feature.retail.rocket.services.TrackingService;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.provideTrackingService, as Dagger generates it for RocketServicesComponent. */
public final class TrackingServiceFactory {
  private TrackingServiceFactory() {
  }

  public static TrackingService provide(EvroTorNetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideTrackingService(retrofit));
  }
}
