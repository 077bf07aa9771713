package app.di9;

import dagger.internal.Factory;
import com.google.gson.Gson;

public final class GsonProvider
  implements Factory<Gson>
{
  private static final GsonProvider INSTANCE = new GsonProvider();

  public static GsonProvider getInstance()
  {
    return INSTANCE;
  }

  @Override
  public Gson get()
  {
    return new Gson();
  }
}
