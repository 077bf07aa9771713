package app.di9;

import dagger.internal.Factory;
import analytics.GalvenorSender;
import analytics.impl.GalvenorEventSender;
import android.content.Context;
import javax.inject.Provider;

public final class FourthTrackerProvider
  implements Factory<GalvenorSender>
{
  private final Provider<Context> contextProvider;

  private FourthTrackerProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static FourthTrackerProvider provideFourthTracker(Provider<Context> contextProvider)
  {
    return new FourthTrackerProvider(contextProvider);
  }

  @Override
  public GalvenorSender get()
  {
    return new GalvenorEventSender(contextProvider.get());
  }
}
