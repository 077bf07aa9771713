package app.obtetec.domain

interface SetPushSettingsEnqueuer {
    suspend fun enqueue(token: String)
}
