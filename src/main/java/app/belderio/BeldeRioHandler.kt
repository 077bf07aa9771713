/*
 * Receives push data either as parsed message lists or as raw bundles, and for each one chooses
 * between the voice connector and the local voice message store. Voice items go to the connector
 * only when the voice feature is available and the item carries voice attributes or keys. Other
 * items are saved in a child coroutine on the IO dispatcher. The useFullContentForAutodraw flag
 * decides which path saves: when it is on, full messages are saved and short bundles are skipped
 * unless marked onlyPush; when it is off, only bundles are saved.
 */
package app.belderio

import a6.BundleMapper
import a6.PushMessagesMapper
import android.content.Context
import android.os.Bundle
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import com.elvevan.android.belderio.connector.BeldeRioConnectorPushLite
import pushserver.config.PushConfig
import pushserver.config.ServerRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.push.util.PushUtils
import Q5.PushSettingsManager
import logging.Logger
import Z5.PushNotification

class BeldeRioHandler(
  private val context: Context,
  private val pushSettingsManager: PushSettingsManager,
  private val bundleMapper: BundleMapper,
  private val pushMessagesMapper: PushMessagesMapper,
  private val configuration: PushConfig,
  private val networkConfiguration: ServerRegistry
) : PushHandler {

    /**
     * The SupervisorJob keeps one failed launch, such as a failed save, from cancelling the scope,
     * so later pushes still run on the Default dispatcher.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun handlePushMessages(pushMessages: List<PushMessage>) {

        scope.launch {
            // Messages are handled in list order inside one coroutine, so the voice checks run off
            // the caller's thread.
            pushMessages.forEach { msg ->
                if (PushUtils.isBeldeRioAvailable() && PushUtils.hasVoiceAttributes(msg)) {
                    Logger.log("doWork", "voice push received")
                    BeldeRioConnectorPushLite(context)
                        .processBeldeRio(context, msg.messageId, msg.toBundle())
                } else if (configuration.useFullContentForAutodraw) {
                    val message = pushMessagesMapper.map(msg)
                    // The save is launched as a child coroutine, so the loop goes on to the next
                    // message without waiting for storage.
                    launch(Dispatchers.IO) {
                        pushSettingsManager.voiceMessageStore().save(message)
                    }
                } else Logger.log("UseFullContentForAutodraw is disabled. Long push don't draw.")
            }
        }
    }

    override fun handleBundle(bundle: Bundle) {
        scope.launch {
            if (PushUtils.isBeldeRioAvailable() && PushUtils.hasVoiceKeys(bundle)) {
                // Message id combines the resolved server id with the server message id
                val universalMsgIdd = networkConfiguration.resolveServerId(bundle.getString("ps")) + ":" + bundle.getString("serverMessageId")
                BeldeRioConnectorPushLite(context)
                    .processBeldeRio(context, universalMsgIdd, bundle)
            } else {
                val msg: PushNotification = bundleMapper.map(bundle)

                // String?.toBoolean is true only for "true" in any letter case; a missing key
                // (null) or "1" gives false.
                val onlyPush = bundle.getString("onlyPush").toBoolean()

                // Example: autodraw on and onlyPush absent means no save; autodraw on and onlyPush
                // "true" saves; autodraw off always saves.
                if (configuration.useFullContentForAutodraw && !onlyPush) {
                    Logger.log("UseFullContentForAutodraw is enabled. Short push don't draw.")
                } else {
                    launch(Dispatchers.IO) {
                        pushSettingsManager.voiceMessageStore().save(msg)
                    }
                }
            }

        }
    }
}
