package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ralvara.settings.SessionStorage;

public final class DeviceInfoProvider
  implements Factory<SessionStorage>
{
  private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

  @Override
  public SessionStorage get()
  {
    return getDeviceInfo();
  }

  public static DeviceInfoProvider create()
  {
    return INSTANCE;
  }

  public static SessionStorage getDeviceInfo()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getDeviceInfo());
  }
}
