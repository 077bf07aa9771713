/*
 * Installs a Ktor client hook that runs a suspending handler on each response after the receive
 * pipeline's After phase.
 */
package app.plugin

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponse
import io.ktor.util.pipeline.PipelineContext

object PluginInstaller : ClientHook<suspend PluginInstaller.EmitterContext.(HttpResponse) -> Unit> {
    override fun install(client: HttpClient, handler: suspend EmitterContext.(HttpResponse) -> Unit) {
        client.receivePipeline.intercept(HttpReceivePipeline.After) {
            handler.invoke(EmitterContext(this), subject)
        }
    }

    class EmitterContext(
        private val context: PipelineContext<HttpResponse, Unit>
    ) {
        /**
         * proceedWith makes payload the response that later interceptors receive. If emit is never
         * called, the pipeline goes on with the original response.
         */
        suspend fun emit(payload: HttpResponse) = context.proceedWith(payload)
    }
}
