package remoteconfig;

import app.analytics6.VarioqubConfigService;
import dagger.internal.Factory;

/** The A/B config service that runs over AppMetrica (Varioqub); ConfigServiceProvider hands it on as the ConfigService. */
public final class AnalyticsConfigProvider
  implements Factory<VarioqubConfigService>
{
  private static final AnalyticsConfigProvider INSTANCE = new AnalyticsConfigProvider();

  public static AnalyticsConfigProvider getInstance()
  {
    return INSTANCE;
  }

  @Override
  public VarioqubConfigService get()
  {
    return new VarioqubConfigService();
  }
}
