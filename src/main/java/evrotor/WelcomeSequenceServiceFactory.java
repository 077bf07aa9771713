package evrotor;

import retrofit2.Retrofit;
import ru.ralvara.feature.retail.rocket.services.WelcomeSequenceService;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.provideWelcomeSequenceService, as Dagger generates it for RocketServicesComponent. */
public final class WelcomeSequenceServiceFactory {
  private WelcomeSequenceServiceFactory() {
  }

  public static WelcomeSequenceService provide(EvroTorNetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideWelcomeSequenceService(retrofit));
  }
}
