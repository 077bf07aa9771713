package edna;

import auth.TokenProvider;
import android.content.Context;
import app.ralvara.settings.SessionStorage;
import preferences.AppPreferences;

public interface EdnaDependencies {
    /**
     * analytics() returns AppPreferences and apiClient() returns SessionStorage. Go by the types.
     */
    AppPreferences analytics();

    Context appContext();

    SessionStorage apiClient();

    TokenProvider tokenProvider();
}
