/*
 * Exposes four accessors: app preferences, the application Context, session storage and a token
 * provider.
 */
package edna;

import auth.TokenProvider;
import android.content.Context;
import app.ralvara.settings.SessionStorage;
import preferences.AppPreferences;

public interface EdnaDependencies {
    AppPreferences appPreferences();

    Context appContext();

    SessionStorage sessionStorage();

    TokenProvider tokenProvider();
}
