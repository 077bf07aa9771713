package app.di9;

import dagger.internal.Factory;

/** The AppMetrica API key, which RalvaraApp injects as its one unqualified String. */
public final class StringProvider
  implements Factory<String>
{
  private static final StringProvider INSTANCE = new StringProvider();

  public static StringProvider getInstance()
  {
    return INSTANCE;
  }

  @Override
  public String get()
  {
    return "YOUR_APPMETRICA_API_KEY";
  }
}
