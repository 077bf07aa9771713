package app.obtetec.domain

interface EventVisitEnqueuer {
    suspend fun enqueue(eventId: Int, performanceUrl: String)
}
