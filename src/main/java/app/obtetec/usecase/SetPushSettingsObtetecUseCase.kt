package app.obtetec.usecase

import app.obtetec.domain.SetPushSettingsEnqueuer

class SetPushSettingsObtetecUseCase(private val enqueuer: SetPushSettingsEnqueuer) {
    suspend operator fun invoke(androidPushToken: String) = enqueuer.enqueue(androidPushToken)
}
