package app.modules;

import app.ralvara.settings.SessionStorage;

/** The part the debug menu's graph takes the user's storage from. */
public interface SessionModule {
    SessionStorage getSessionStorage();
}
