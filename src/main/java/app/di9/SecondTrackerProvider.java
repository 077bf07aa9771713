package app.di9;

import dagger.internal.Factory;
import analytics.EcomSender;
import analytics.impl.EcomAnalytics;
import android.content.Context;
import javax.inject.Provider;

public final class SecondTrackerProvider
  implements Factory<EcomSender>
{
  private final Provider<Context> contextProvider;

  private SecondTrackerProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static SecondTrackerProvider provideSecondTracker(Provider<Context> contextProvider)
  {
    return new SecondTrackerProvider(contextProvider);
  }

  @Override
  public EcomSender get()
  {
    return new EcomAnalytics(contextProvider.get());
  }
}
