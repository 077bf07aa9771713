package fh;

import app.account.AllFetcher;
import app.ralvara.settings.SessionStorage;

/** The part DaggerFeatureComponent reads the user's storage and the current-user fetcher from. */
public interface SessionModule {
    SessionStorage getDeviceInfo();

    AllFetcher getAllFetcher();
}
