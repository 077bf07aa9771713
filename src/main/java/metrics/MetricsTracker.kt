/*
 * Acts as a singleton entry point that hands each metrics event to an injected
 * MetricsClientController and returns the TaskResult it gives back; the companion fetches the
 * instance from the component built for a Context.
 */
package metrics

import android.content.Context
import client.ComponentBuilder
import client.MetricsClientController
import javax.inject.Inject
import javax.inject.Singleton
import tasks.TaskResult

@Singleton
class MetricsTracker @Inject constructor(private val metricsClientController: MetricsClientController) {

    companion object {
        fun getMetricsTracker(context: Context): MetricsTracker {
            return ComponentBuilder.getInstance(context).metricsTracker
        }
    }

    fun sendEvent(metricsEvent: MetricsEvent): TaskResult {
        return metricsClientController.send(metricsEvent)
    }
}
