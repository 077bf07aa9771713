package app.di9;

import dagger.internal.Factory;
import analytics.MyTrackerSender;
import analytics.impl.MyTrackerAnalytics;

public final class ThirdTrackerProvider
  implements Factory<MyTrackerSender>
{
  private static final ThirdTrackerProvider INSTANCE = new ThirdTrackerProvider();

  public static ThirdTrackerProvider getInstance()
  {
    return INSTANCE;
  }

  @Override
  public MyTrackerSender get()
  {
    return new MyTrackerAnalytics();
  }
}
