package app.di9;

import android.content.Context;
import android.net.ConnectivityManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Whether the device had a network when the graph first asked for it. */
public final class StateFlowProvider
  implements Factory<StateFlow<Boolean>>
{
  private final Provider<Context> contextProvider;

  private StateFlowProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static StateFlowProvider provideStateFlow(Provider<Context> contextProvider)
  {
    return new StateFlowProvider(contextProvider);
  }

  @Override
  public StateFlow<Boolean> get()
  {
    ConnectivityManager manager = (ConnectivityManager) contextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    return StateFlowKt.MutableStateFlow(manager.getActiveNetwork() != null);
  }
}
