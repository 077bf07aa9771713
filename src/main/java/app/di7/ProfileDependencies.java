/*
 * Contract for the six objects the edit-profile component pulls from its parent:
 * DependenciesComponentImpl implements it, and EditProfileComponent reads each one through it.
 */
package app.di7;

import app.account.ConfigFetcher;
import app.account.Executor;

import async.CoroutineErrorHandler;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import user.sync.LoadProfileUseCase;

public interface ProfileDependencies {

    ConfigFetcher provideNavigator();

    SessionStorage provideSettings();

    AppPreferences provideAnalytics();

    CoroutineErrorHandler provideAuth();

    Executor provideProfileApi();

    LoadProfileUseCase provideTracking();

}
