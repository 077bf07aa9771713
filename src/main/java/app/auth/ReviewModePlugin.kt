package app.auth

import app.ralvara.settings.SessionStorage
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import logging.Logger

/**
 * Request hook: with remote flag "review_mode" on and review mode not disabled on the device, every
 * request is rerouted to the mirror host.
 */
fun createPlugin(kmpPrefs: SessionStorage): ClientPlugin<Unit> = createClientPlugin("ReviewModeInterceptor") {
    onRequest { request, _ ->
        val reviewModeEnabled = Firebase.remoteConfig.getValue("review_mode").asBoolean()

        val disableReviewMode = kmpPrefs.isReviewModeDisabled
        Logger.e("[ReviewModeInterceptor] disableReviewMode: ${!disableReviewMode}, reviewModeEnabled: $reviewModeEnabled")
        // Review mode disabled on the device or the flag being off leaves the request untouched.
        if (disableReviewMode || reviewModeEnabled.not()) return@onRequest

        // Отправляем запросы на зеркало и передаём исходный хост в заголовке.
        val mirrorUrl = "review.tickets.example"
        // Read before the host is overwritten so the header carries the original host.
        val origHost = request.url.host

        request.url.host = mirrorUrl
        request.headers.append("X-Orig-Host", origHost)
        request.headers.append("X-Review-Key", "REVIEW_KEY_PLACEHOLDER")
    }
}
