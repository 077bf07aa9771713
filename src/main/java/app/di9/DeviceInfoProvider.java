package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceInfo;

public final class DeviceInfoProvider
  implements Factory<DeviceInfo>
{
  private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

  @Override
  public DeviceInfo get()
  {
    return getDeviceInfo();
  }

  public static DeviceInfoProvider create()
  {
    return INSTANCE;
  }

  public static DeviceInfo getDeviceInfo()
  {
    return (DeviceInfo)Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getDeviceInfo());
  }
}
