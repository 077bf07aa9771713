package app.di9;

import app.analytics6.VarioqubConfigService;
import config.ConfigService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigServiceProvider
  implements Factory<ConfigService>
{
  private final Provider<VarioqubConfigService> analyticsConfigProvider;

  private ConfigServiceProvider(Provider<VarioqubConfigService> analyticsConfigProvider)
  {
    this.analyticsConfigProvider = analyticsConfigProvider;
  }

  public static ConfigServiceProvider provideConfigService(Provider<VarioqubConfigService> analyticsConfigProvider)
  {
    return new ConfigServiceProvider(analyticsConfigProvider);
  }

  @Override
  public ConfigService get()
  {
    return analyticsConfigProvider.get();
  }
}
