package app.di9;

import dagger.internal.Factory;
import app.ralvara.settings.SessionStorage;
import com.google.gson.Gson;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import preferences.AppPreferences;
import ru.ralvara.core.impl.AppPreferencesImpl;
import storage.Preferences;

public final class AppPreferencesProvider
  implements Factory<AppPreferences>
{
  private final Provider<CoroutineScope> appScopeProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<SessionStorage> kmpPrefsProvider;

  private AppPreferencesProvider(Provider<CoroutineScope> appScopeProvider, Provider<Preferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<SessionStorage> kmpPrefsProvider)
  {
    this.appScopeProvider = appScopeProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.kmpPrefsProvider = kmpPrefsProvider;
  }

  public static AppPreferencesProvider provideAppPreferences(Provider<CoroutineScope> appScopeProvider, Provider<Preferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<SessionStorage> kmpPrefsProvider)
  {
    return new AppPreferencesProvider(appScopeProvider, preferencesProvider, gsonProvider, kmpPrefsProvider);
  }

  @Override
  public AppPreferences get()
  {
    return new AppPreferencesImpl(appScopeProvider.get(), preferencesProvider.get(), gsonProvider.get(), kmpPrefsProvider.get());
  }
}
