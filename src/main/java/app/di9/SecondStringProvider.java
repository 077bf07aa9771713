package app.di9;

import app.platform.AppInfo;
import dagger.internal.Factory;

/** The app's version name. */
public final class SecondStringProvider
  implements Factory<String>
{
  private static final SecondStringProvider INSTANCE = new SecondStringProvider();

  public static SecondStringProvider getInstance()
  {
    return INSTANCE;
  }

  @Override
  public String get()
  {
    return AppInfo.INSTANCE.getAppVersion();
  }
}
