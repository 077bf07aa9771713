/*
 * Turns incoming push bundles into either a notification removal or a shown notification, and
 * reports clicks on push actions before dismissing their notification. Bundle parsing runs on the
 * caller's thread, mapping and event sending run in a background coroutine scope, and every call
 * into the settings manager is moved to the main thread. Failures are wrapped in a handled
 * exception event and sent through the analytics manager.
 */
package app.push.notification

import android.content.Context
import android.os.Bundle
import android.os.Handler
import J3.CaughtExceptionEvent
import X5.NotificationDispatcher
import Z5.Action
import Z5.ActionType
import Z5.PushMessage
import a6.BundleMapper
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.repo.push.arch.Result
import L5.AnalyticsEventManager
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oc.PushSettingsManager
import u6.EventSender

class PushNotificationReceiver(
    private val context: Context,
    private val pushSettingsManager: PushSettingsManager,
    private val eventSender: EventSender,
    private val mapper: BundleMapper,
    private val analyticsEventManager: AnalyticsEventManager,
) : NotificationDispatcher {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later pushes and actions
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun handlePushMessages(pushMessages: List<PushMessage>) {
        Logger.debug("Push X does not support long push messages")
    }

    override fun processRemoteMessage(bundle: Bundle) {
        // A missing key gives null, and null.toBoolean() is false. Only a case-insensitive "true"
        // hides, so "TRUE" hides while "yes" or "1" shows a notification.
        val needHide = bundle.getString("shutdownNotification").toBoolean()
        Logger.debug("needHide: $needHide")
        if (needHide) {
            // The push only asks to hide an already shown notification
            try {
                val idToShutdown = bundle.getString("idToShutdown")
                    ?: throw IllegalArgumentException("Should pass hidden notification id with shutdownNotification flag")
                Logger.debug("idToShutdown: $idToShutdown")
                // Removal is posted to the main looper and runs later, so errors thrown there are
                // not caught by the surrounding try.
                Handler(context.mainLooper).post {
                    pushSettingsManager.invoke().removeNotificationsById(idToShutdown)
                }
            } catch (e: IllegalArgumentException) {
                reportException(e, "processRemoteMessage")
                Logger.error("Not valid shutdown id: ${bundle.getString("idToShutdown")}")
            }
        } else {
            // Mapping the bundle runs on the default dispatcher, off the caller's thread, and only
            // the display step switches to main.
            scope.launch {
                val pushMessage = mapper(bundle)
                withContext(Dispatchers.Main) {
                    pushSettingsManager.invoke().showPushNotification(pushMessage)
                }
            }
        }
    }

    /**
     * Wraps the exception in a handled event whose type and function entry both carry the given
     * function name.
     */
    private fun reportException(e: Exception, function: String) {
        val event = CaughtExceptionEvent(e)
        event.mechanism = Mechanism(
            handled = true,
            type = function,
            meta = mapOf(
                "class" to "NotificationXDispatcher",
                "function" to function
            )
        )
        analyticsEventManager.send(event)
    }

    override fun handlePushAction(pushAction: Action) {
        // Button and deep-link actions take their type string from ActionType, while external deep
        // links use a fixed literal.
        val actionTypeValue = when (pushAction) {
            is Action.ButtonAction -> ActionType.ButtonType.type
            is Action.DeepLinkAction -> ActionType.DeepLinkType.type
            is Action.ExternalDeepLinkAction -> "ExternalDeepLink"
        }

        // The event is sent before the notification is removed.
        scope.launch {
            val sendEventResult =
                eventSender.sendEvent(pushAction.id, actionTypeValue, pushAction.title)
            // On a failed send, the cause is wrapped, reported and logged. The notification is
            // still removed afterwards.
            if (sendEventResult is Result.Fail) {
                val exception = IllegalStateException(sendEventResult.cause)
                reportException(exception, "hideByAction")
                Logger.logException(exception, "error sending event")
            }
            launch(Dispatchers.Main) {
                pushSettingsManager.invoke().removeNotificationsById(pushAction.id)
            }
        }

    }

    companion object
}
