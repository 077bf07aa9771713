package ru.ralvara.push

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.ui.activities.SplashActivity
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idleUntil

/** Push messages: each kind PushService handles shows a notification that opens the splash with its link and extras; an edna message is drawn and reported received. */
@RunWith(RobolectricTestRunner::class)
class PushServiceTest : LocalServerTest() {
    private val service = Robolectric.buildService(PushService::class.java).create().get()

    private fun notifications(): List<Notification> {
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        return shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications
    }

    @Test
    fun eachMessageKindOpensTheSplashWithItsLinkAndExtrasUnlessPushesAreOff() {
        service.onMessageReceived(RemoteMessage(mapOf("link" to "https://a.example/event/1", "RR_NotificationId" to "n1"), RemoteMessage.Notification("Notice", "body", null)))
        service.onMessageReceived(RemoteMessage(mapOf("uniqueKey" to "g1", "title" to "Galvenor", "message" to "text", "clickUrl" to "https://a.example/venue/2"), null))
        service.onMessageReceived(RemoteMessage(mapOf("RR_Title" to "EvroTor", "RR_Body" to "text", "url" to "\"https://a.example/event/3\""), null))

        idleUntil { notifications().size >= 3 }
        val byTitle = notifications().associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(setOf("Notice", "Galvenor", "EvroTor"), byTitle.keys)
        fun opened(title: String) = shadowOf(byTitle.getValue(title).contentIntent).savedIntent
        opened("Notice").let {
            assertEquals(SplashActivity::class.java.name, it.component!!.className)
            assertEquals("https://a.example/event/1", it.dataString)
            assertTrue(it.getBooleanExtra("push_notification", false))
            assertEquals("n1", it.getStringExtra("RR_NotificationId"))
        }
        assertEquals("g1", opened("Galvenor").getStringExtra("uniqueKey"))
        assertEquals("https://a.example/venue/2", opened("Galvenor").dataString)
        assertEquals("https://a.example/event/3", opened("EvroTor").dataString)

        // A new token becomes the app's push token.
        service.onNewToken("token-1")
        assertEquals("token-1", service.appPrefs.pushToken)

        // The push SDK registers that token with the push server; each message the server queues for it comes through FCM from
        // the app's sender, is drawn and is reported received.
        var id: String? = null
        idleUntil { id = server.sendPush("token-1", "Edna news"); id != null }
        for ((sent, text) in listOf(id!! to "Edna news", server.sendPush("token-1", "More edna news")!! to "More edna news")) {
            service.onMessageReceived(RemoteMessage(server.pushFcmData(sent)!!, null, service.getString(R.string.gcm_defaultSenderId)))
            idleUntil { server.pushReceived(sent) }
            assertTrue(server.pushReceived(sent))
            idleUntil { notifications().any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text } }
            assertTrue(notifications().any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text })
        }

        // With pushes turned off in the settings, a message shows nothing.
        service.appPrefs.setPushEnabled(false)
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Later", "body", null)))
        assertEquals(5, notifications().size)
    }
}
