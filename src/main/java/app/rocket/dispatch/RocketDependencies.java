package app.rocket.dispatch;

import android.content.Context;

import com.google.gson.Gson;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import logging.LoggingInterceptor;

import http.HttpClientConfig;

/**
 * Dependencies required by the Retail Rocket services component.
 */
public interface RocketDependencies {
    Context getContext();
    /**
     * Method names do not describe their types: storageDependencies returns AppPreferences and
     * workerDependencies returns SessionStorage. Go by the type.
     */
    AppPreferences storageDependencies();

    LoggingInterceptor analyticsDependencies();

    SessionStorage workerDependencies();

    HttpClientConfig networkDependencies();
    Gson gson();
}
