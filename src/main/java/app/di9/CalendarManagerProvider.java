package app.di9;

import dagger.internal.Factory;
import android.content.ContentResolver;
import app.calendar.CalendarManager;
import app.calendar3.CalendarEventManager;
import javax.inject.Provider;

public final class CalendarManagerProvider
  implements Factory<CalendarManager>
{
  private final Provider<ContentResolver> contentResolverProvider;

  private CalendarManagerProvider(Provider<ContentResolver> contentResolverProvider)
  {
    this.contentResolverProvider = contentResolverProvider;
  }

  public static CalendarManagerProvider provideCalendarManager(Provider<ContentResolver> contentResolverProvider)
  {
    return new CalendarManagerProvider(contentResolverProvider);
  }

  @Override
  public CalendarManager get()
  {
    return new CalendarEventManager(contentResolverProvider.get());
  }
}
