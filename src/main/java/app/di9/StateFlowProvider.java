package app.di9;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Whether the active network went through a VPN when the graph first asked for it (the home page's VPN warning). */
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
    NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
    return StateFlowKt.MutableStateFlow(capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
  }
}
