/*
 * Supplies the HttpClient from ServiceLocator.instance, throwing NullPointerException if that
 * returns null.
 */
package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.ktor.client.HttpClient;

public abstract class HttpClientProvider
  implements Factory
{
  public static HttpClient getHttpClient()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getHttpClient());
  }
}
