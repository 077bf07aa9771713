package services

import apiresult.Result2
import content.layout.GetEvroTorIdUseCase
import preferences.AppPreferences

/** Loads the EvroTor partner id for the current city and stores it; a failure is thrown. */
class GetWidgetSettingsUseCase(
    private val getEvroTorIdUseCase: GetEvroTorIdUseCase,
    private val appPrefs: AppPreferences,
) {
    suspend operator fun invoke() {
        when (val result = getEvroTorIdUseCase.fetchLayoutKit()) {
            is Result2.Success -> appPrefs.saveEvroTorPartnerId(result.value)
            is Result2.Failure -> throw result.error
        }
    }
}
