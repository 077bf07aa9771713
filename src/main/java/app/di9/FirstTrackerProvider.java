package app.di9;

import dagger.internal.Factory;
import analytics.PlainItemStateTwo;
import analytics.impl.SimpleAnalytics;
import android.content.Context;
import javax.inject.Provider;

public final class FirstTrackerProvider
  implements Factory<PlainItemStateTwo>
{
  private final Provider<Context> contextProvider;

  private FirstTrackerProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static FirstTrackerProvider provideFirstTracker(Provider<Context> contextProvider)
  {
    return new FirstTrackerProvider(contextProvider);
  }

  @Override
  public PlainItemStateTwo get()
  {
    return new SimpleAnalytics(contextProvider.get());
  }
}
