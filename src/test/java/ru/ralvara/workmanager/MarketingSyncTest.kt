package ru.ralvara.workmanager

import com.elvevan.android.push_x.PushX
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.ralvara.LocalServerTest
import ru.ralvara.RalvaraApp
import ru.ralvara.idleUntil
import ru.ralvara.push.PushService
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.ui.fragments.profile.signInFromProfile

/**
 * Device and marketing sync, on the outside hosts the code names (served by the local server over HTTPS):
 * a sign-in tags the device that the push server registered with the user's city at edna (EdnaTagCityToUserWorker);
 * the next start of the app assigns the signed-in user's phone to her edna subscriber (AssignPhoneToUserWorker);
 * a push from EvroTor is reported delivered (TrackDeliveryWorker).
 */
@RunWith(RobolectricTestRunner::class)
class MarketingSyncTest : LocalServerTest() {
    @Test
    fun theDeviceIsTaggedWithTheCityThePhoneAssignedAndAPushReportedDelivered() {
        // Port 443 may still be held by another test process for a while.
        repeat(300) { if (!server.serveHttps()) Thread.sleep(1000) }
        assertTrue("port 443 stayed taken", server.serveHttps())
        val app = RuntimeEnvironment.getApplication() as RalvaraApp
        val (main, _) = openProfileTab()
        Robolectric.buildService(PushService::class.java).create().get().onNewToken("fcm-token-sync")
        idleUntil { PushX.getDeviceInfo(app).deviceAddress != null }
        val device = checkNotNull(PushX.getDeviceInfo(app).deviceAddress) { "the push server registered no device" }

        signInFromProfile(main)
        idleUntil { !server.ednaSubscriber("DEVICE_APP_ID", device)?.tags.isNullOrEmpty() }
        assertEquals(setOf("nsk"), server.ednaSubscriber("DEVICE_APP_ID", device)?.tags)

        // What RalvaraApp.onCreate runs on each start (updateEdnaUser), now with a signed-in user.
        app.updateEdnaUserUseCase.update()
        idleUntil { server.ednaSubscriber("PHONE", "+79990000001") != null }
        assertEquals(setOf("EMAIL" to "anna@tickets.example", "PHONE" to "+79990000001"), server.ednaSubscriber("PHONE", "+79990000001")?.addresses)

        Robolectric.buildService(PushService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("RR_NotificationId" to "rr-1"), RemoteMessage.Notification("Премьера", "Скоро", null)))
        idleUntil { server.evroTorPushReports("partner-nsk", "rr-1").isNotEmpty() }
        assertEquals(listOf("trackDelivery"), server.evroTorPushReports("partner-nsk", "rr-1"))
    }
}
