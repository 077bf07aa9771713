package app.di9;

import dagger.internal.Factory;
import analytics.EventVisibilityHandler;
import analytics.impl.ItemVisibilityTracker;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class EventVisibilityHandlerProvider
  implements Factory<EventVisibilityHandler>
{
  private final Provider<CoroutineScope> appScopeProvider;

  private EventVisibilityHandlerProvider(Provider<CoroutineScope> appScopeProvider)
  {
    this.appScopeProvider = appScopeProvider;
  }

  public static EventVisibilityHandlerProvider provideEventVisibilityHandler(Provider<CoroutineScope> appScopeProvider)
  {
    return new EventVisibilityHandlerProvider(appScopeProvider);
  }

  @Override
  public EventVisibilityHandler get()
  {
    return new ItemVisibilityTracker(appScopeProvider.get());
  }
}
