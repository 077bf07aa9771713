package core;

import preferences.AppPreferences;

/** The part a graph takes the app preferences from (app.di2.ContextComponent's builder reads no member of it). */
public interface CacheModule {
    AppPreferences getAppPreferences();
}
