package app.di9;

import dagger.internal.Factory;
import kotlinx.serialization.json.Json;

public final class JsonProvider
  implements Factory<Json>
{
  private static final JsonProvider INSTANCE = new JsonProvider();

  public static JsonProvider getInstance()
  {
    return INSTANCE;
  }

  /** The Json that Koin holds as a single, configured in apiModule. */
  @Override
  public Json get()
  {
    return ServiceLocator.instance.getJson();
  }
}
