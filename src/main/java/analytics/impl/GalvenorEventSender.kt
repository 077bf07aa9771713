package analytics.impl

import analytics.GalvenorSender
import analytics2.GraphQlQuery
import android.content.Context
import cloud.galvenor.mobile_sdk.Galvenor

class GalvenorEventSender(
  private val context: Context
) : GalvenorSender {

  override fun sendEvent(event: GraphQlQuery) {
    // The event name and body are passed to the Galvenor SDK unchanged, as an async operation.
    Galvenor.executeAsyncOperation(context, event.eventName, event.eventBody)
  }
}
