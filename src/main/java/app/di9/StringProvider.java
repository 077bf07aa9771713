package app.di9;

import dagger.internal.Factory;

/**
 * The AppMetrica API key, which RalvaraApp injects as its one unqualified String. The tree holds no key of the
 * app's own; the SDK takes any key of UUID form, and this one (all zeros) reports to no account.
 */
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
    return "00000000-0000-0000-0000-000000000000";
  }
}
