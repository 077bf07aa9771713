/*
 * Three static setters hand a SetPushSettingsObtetecWorker its AppPreferences, FlockApi and Gson
 * by writing them into the worker's public fields. They share only the worker instance, validate
 * nothing, and may run in any order; a repeat call overwrites.
 */
package app.obtetec.inject;

import app.analytics.FlockApi;

import com.google.gson.Gson;

import preferences.AppPreferences;

import ru.ralvara.feature.obtetec.workers.SetPushSettingsObtetecWorker;

public abstract class SetPushSettingsObtetecWorkerInjector {

    /**
     * The AppPreferences goes into appPrefs.
     */
    public static void injectAppPreferences(SetPushSettingsObtetecWorker instance, AppPreferences appPreferences) {
        instance.appPrefs = appPreferences;
    }

    public static void injectTracker(SetPushSettingsObtetecWorker instance, FlockApi tracker) {
        instance.obtetecService = tracker;
    }


    public static void injectGson(SetPushSettingsObtetecWorker instance, Gson gson) {
        instance.gson = gson;
    }

}
