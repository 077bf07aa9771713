/*
 * Lists the six objects that RocketServicesComponent.Builder.dependencies requires.
 * RocketServicesImpl reads each one through its getter every time it is needed and rejects a null
 * result.
 */
package app.rocket.dispatch;

import android.content.Context;

import com.google.gson.Gson;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import okhttp3.logging.HttpLoggingInterceptor;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

/**
 * Dependencies required by the Retail Rocket services component.
 */
public interface RocketDependencies {
    Context getContext();
    AppPreferences appPreferences();

    HttpLoggingInterceptor loggingInterceptor();

    SessionStorage sessionStorage();

    ChuckerInterceptor chuckerInterceptor();
    Gson gson();
}
