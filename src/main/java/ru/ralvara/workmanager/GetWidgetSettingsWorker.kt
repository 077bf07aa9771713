package ru.ralvara.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import apiresult.Result2
import app.di.UiComponent
import content.layout.GetEvroTorIdUseCase
import javax.inject.Inject
import preferences.AppPreferences

class GetWidgetSettingsWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var getEvroTorIdUseCase: GetEvroTorIdUseCase

    override suspend fun doWork(): Result {
        UiComponent.holder.component.injectGetWidgetSettingsWorker(this)
        return when (val result = getEvroTorIdUseCase.fetchLayoutKit()) {
            is Result2.Success -> {
                appPrefs.saveEvroTorPartnerId(result.value)
                Result.success()
            }
            is Result2.Failure -> Result.failure()
        }
    }
}
