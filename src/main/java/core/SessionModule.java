package core;

import app.ralvara.settings.SessionStorage;

/** The part CoreDependenciesComponent takes the user's storage from. */
public interface SessionModule {
    SessionStorage getDeviceInfo();
}
