package app.obtetec.domain

interface RemoveFromCartEnqueuer {
    suspend fun enqueue(price: Double, eventId: Int, screenUrl: String)
}
