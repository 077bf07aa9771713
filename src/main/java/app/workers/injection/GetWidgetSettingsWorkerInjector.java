/*
 * Field-injection helpers for GetWidgetSettingsWorker: one sets its appPrefs field from an
 * AppPreferences, the other its getEvroTorIdUseCase field from the matching use case, each
 * replacing whatever was there.
 */
package app.workers.injection;

import content.layout.GetEvroTorIdUseCase;

import preferences.AppPreferences;

import ru.ralvara.workmanager.GetWidgetSettingsWorker;

public abstract class GetWidgetSettingsWorkerInjector {
    public static void injectAppPreferences(GetWidgetSettingsWorker getWidgetSettingsWorker, AppPreferences appPreferences) {
        getWidgetSettingsWorker.appPrefs = appPreferences;
    }

    public static void injectGetEvroTorIdUseCase(GetWidgetSettingsWorker getWidgetSettingsWorker, GetEvroTorIdUseCase getEvroTorIdUseCase) {
        getWidgetSettingsWorker.getEvroTorIdUseCase = getEvroTorIdUseCase;
    }
}
