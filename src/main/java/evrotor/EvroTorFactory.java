package evrotor;

import android.content.Context;
import app.api.EvroTor;
import app.ralvara.settings.SessionStorage;
import preferences.AppPreferences;
import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import ru.ralvara.feature.retail.rocket.services.RecommendationsService;
import dagger.internal.Preconditions;

/** Provider of EvroTorNetworkModule.provideEvroTorRepository, as Dagger generates it for RocketServicesComponent. */
public final class EvroTorFactory {
  private EvroTorFactory() {
  }

  public static EvroTor provide(EvroTorNetworkModule module, AppPreferences appPrefs, SessionStorage kmpPrefs, Context context, RecommendationsService recommendationsService, PushTrackingService trackingService) {
    return Preconditions.checkNotNullFromProvides(module.provideEvroTorRepository(appPrefs, kmpPrefs, context, recommendationsService, trackingService));
  }
}
