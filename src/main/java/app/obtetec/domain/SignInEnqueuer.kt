package app.obtetec.domain

interface SignInEnqueuer {
    suspend fun enqueue()
}
