package app.obtetec.usecase

import app.obtetec.domain.EventVisitEnqueuer

/** The callers pass the event page's URL as eventName (Obtetec.sendPixel). */
class EventVisitObtetecUseCase(private val enqueuer: EventVisitEnqueuer) {
    suspend operator fun invoke(eventId: Int, eventName: String) = enqueuer.enqueue(eventId, eventName)
}
