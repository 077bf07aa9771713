package app.di9;

import dagger.internal.Factory;
import android.content.Context;
import javax.inject.Provider;
import storage.Preferences;

public final class PreferencesProvider
  implements Factory<Preferences>
{
  private final Provider<Context> contextProvider;

  private PreferencesProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static PreferencesProvider providePreferences(Provider<Context> contextProvider)
  {
    return new PreferencesProvider(contextProvider);
  }

  @Override
  public Preferences get()
  {
    Context context = contextProvider.get();
    return new Preferences(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
  }
}
