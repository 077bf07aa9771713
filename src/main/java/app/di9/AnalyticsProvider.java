package app.di9;

import dagger.internal.Factory;
import analytics.Analytics;
import analytics.EcomSender;
import analytics.GalvenorSender;
import analytics.MyTrackerSender;
import analytics.PlainItemStateTwo;
import analytics.impl.AnalyticsHub;
import javax.inject.Provider;

public final class AnalyticsProvider
  implements Factory<Analytics>
{
  private final Provider<PlainItemStateTwo> firstTrackerProvider;
  private final Provider<EcomSender> secondTrackerProvider;
  private final Provider<MyTrackerSender> thirdTrackerProvider;
  private final Provider<GalvenorSender> fourthTrackerProvider;

  private AnalyticsProvider(Provider<PlainItemStateTwo> firstTrackerProvider, Provider<EcomSender> secondTrackerProvider, Provider<MyTrackerSender> thirdTrackerProvider, Provider<GalvenorSender> fourthTrackerProvider)
  {
    this.firstTrackerProvider = firstTrackerProvider;
    this.secondTrackerProvider = secondTrackerProvider;
    this.thirdTrackerProvider = thirdTrackerProvider;
    this.fourthTrackerProvider = fourthTrackerProvider;
  }

  public static AnalyticsProvider provideAnalytics(Provider<PlainItemStateTwo> firstTrackerProvider, Provider<EcomSender> secondTrackerProvider, Provider<MyTrackerSender> thirdTrackerProvider, Provider<GalvenorSender> fourthTrackerProvider)
  {
    return new AnalyticsProvider(firstTrackerProvider, secondTrackerProvider, thirdTrackerProvider, fourthTrackerProvider);
  }

  @Override
  public Analytics get()
  {
    return new AnalyticsHub(firstTrackerProvider.get(), secondTrackerProvider.get(), thirdTrackerProvider.get(), fourthTrackerProvider.get());
  }
}
