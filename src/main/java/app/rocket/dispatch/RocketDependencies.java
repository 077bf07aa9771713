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
    /**
     * Method names do not describe their types: storageDependencies returns AppPreferences and
     * workerDependencies returns SessionStorage. Go by the type.
     */
    AppPreferences storageDependencies();

    HttpLoggingInterceptor analyticsDependencies();

    SessionStorage workerDependencies();

    ChuckerInterceptor networkDependencies();
    Gson gson();
}
