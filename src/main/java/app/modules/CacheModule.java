package app.modules;

import preferences.AppPreferences;

/** The part the debug menu's graph takes the app preferences from. */
public interface CacheModule {
    AppPreferences getAppPreferences();
}
