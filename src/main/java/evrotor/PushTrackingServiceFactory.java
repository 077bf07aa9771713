package evrotor;

import retrofit2.Retrofit;
import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.providePushTrackingService, as Dagger generates it for RocketServicesComponent. */
public final class PushTrackingServiceFactory {
  private PushTrackingServiceFactory() {
  }

  public static PushTrackingService provide(EvroTorNetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.providePushTrackingService(retrofit));
  }
}
