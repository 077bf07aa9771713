package app.di6;

import app.account.AllFetcher;
import app.api.EvroTor;
import app.ralvara.settings.SessionStorage;
import app.obtetec.Obtetec;

///
/// Dependencies needed by the user sync service.
///
public interface UjDependencyProvider {
    ///
    /// Returns EvroTor.
    ///
    EvroTor getEvroTor();

    ///
    /// Returns Obtetec.
    ///
    Obtetec getObtetec();

    ///
    /// Returns AllFetcher.
    ///
    AllFetcher getAllFetcher();

    ///
    /// Returns SessionStorage.
    ///
    SessionStorage getSessionStorage();
}
