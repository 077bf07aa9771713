package analytics

import analytics2.GraphQlQuery

/** Sends Galvenor customer events (GalvenorEventSender). */
interface GalvenorSender {
    fun sendEvent(event: GraphQlQuery)
}
