package app.di9;

import fc.d_2;
import fc.g_2;
import network.HttpClient;

public abstract class HttpClientProvider
  implements d_2
{
  /**
   * Each call reaches ServiceLocator.instance afresh; this class keeps no client.
   */
  public static HttpClient getHttpClient()
  {
    return (HttpClient)g_2.e(ServiceLocator.instance.getHttpClient());
  }
}
