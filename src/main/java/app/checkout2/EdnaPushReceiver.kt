/*
 * Receives push messages and device address changes, and adjusts each one before passing it to the
 * base receiver. A message's deep link is rebuilt from a "link" custom parameter or from its own
 * link. A device address change goes to the use case only while an update is pending and a user
 * email is stored.
 */
package app.checkout2

import android.content.Context
import app.devicepush.EdnaUseCase
import deeplink.DeepLinkData
import logging.Logger
import preferences.AppPreferences
import app.push.PushNotification
import receiver.BasePushReceiver
import app.ralvara.settings.SessionStorage

class EdnaPushReceiver(
    context: Context,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val ednaUseCase: EdnaUseCase,
) : BasePushReceiver(context) {

    override fun onMessageReceived(message: PushNotification) {
        Logger.info("EDNA message received $message")
        val onResolve =
            when (val data = message.deepLinkData) {
                is DeepLinkData.ExternalDeepLink -> data.url
                is DeepLinkData.InternalDeepLink -> data.link
                null -> null
            }
        // The custom "link" parameter takes priority over the link carried in the deep link data.
        val link = message.customParams["link"] ?: onResolve
        val fixedDeepLinkData = resolveLink(message.deepLinkData, link)
        val fixedMessage = message.copy(deepLinkData = fixedDeepLinkData)
        super.onMessageReceived(fixedMessage)
    }

    override fun onNewDeviceAddress(newDeviceAddress: String, deviceUid: String) {
        super.onNewDeviceAddress(newDeviceAddress, deviceUid)
        // The pending flag is cleared before the email check, so without a stored email the
        // address is not sent later either.
        if (appPrefs.isDeviceAddressUpdatePending()) {
            appPrefs.setDeviceAddressUpdatePending(false)
            if (kmpPrefs.user?.email != null) {
                ednaUseCase.updateDeviceAddress(newDeviceAddress)
            }
        }
    }

    /**
     * No link drops the deep link, and external data is kept as it is. Anything else becomes
     * internal: internal "a" with custom link "b" gives InternalDeepLink("b").
     */
    private fun resolveLink(
        deepLinkData: DeepLinkData?,
        link: String?,
    ): DeepLinkData? =
        if (link == null) {
            null
        } else if (deepLinkData is DeepLinkData.ExternalDeepLink) {
            deepLinkData
        } else {
            DeepLinkData.InternalDeepLink(link)
        }
}
