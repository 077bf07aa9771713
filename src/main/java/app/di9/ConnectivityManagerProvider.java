package app.di9;

import dagger.internal.Factory;
import android.content.Context;
import android.net.ConnectivityManager;
import javax.inject.Provider;

public final class ConnectivityManagerProvider
  implements Factory<ConnectivityManager>
{
  private final Provider<Context> contextProvider;

  private ConnectivityManagerProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static ConnectivityManagerProvider provideConnectivityManager(Provider<Context> contextProvider)
  {
    return new ConnectivityManagerProvider(contextProvider);
  }

  @Override
  public ConnectivityManager get()
  {
    return (ConnectivityManager)contextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE);
  }
}
