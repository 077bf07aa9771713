/*
 * Opens server-sent-event streams over OkHttp: the factory delegates to newEventSource, which
 * makes sure an Accept header is set, wraps the request in OkHttp's RealEventSource and connects
 * it with the given client before returning it.
 */
package api.sse

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

object EventSources {
    @JvmStatic
    fun eventSourceFactory(client: OkHttpClient): EventSource.Factory =
        EventSource.Factory { request, listener ->
            newEventSource(client, request, listener)
        }

    @JvmStatic
    fun newEventSource(
        client: OkHttpClient,
        request: Request,
        listener: EventSourceListener
    ): EventSource {
        // An Accept header the caller already set is kept unchanged; only a missing one gets
        // text/event-stream.
        val eventSourceRequest = if (
            request.header("Accept") == null
        ) {
            request.newBuilder()
                .addHeader(
                    name = "Accept",
                    value = "text/event-stream"
                )
                .build()
        } else {
            request
        }
        val eventSource = RealEventSource(request = eventSourceRequest, listener = listener)
        // connect enqueues the call on the client, so events reach the listener asynchronously
        // after this returns.
        eventSource.connect(client)
        return eventSource
    }
}
