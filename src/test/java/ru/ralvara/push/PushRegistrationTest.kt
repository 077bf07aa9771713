package ru.ralvara.push

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity

/** Push: a new token that Firebase hands the app's service is registered with the push server by the push SDK's RegistrationWorker. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest : LocalServerTest() {
    @Test
    fun aNewTokenIsRegisteredWithThePushServer() {
        Robolectric.buildActivity(MainActivity::class.java, pickCity(0)).setup()
        idle(10)
        Robolectric.buildService(PushService::class.java).create().get().onNewToken("fcm-token-registered")
        // The server queues a message only for a device that holds the token.
        var message: String? = null
        idleUntil { message = server.sendPush("fcm-token-registered", "hello"); message != null }
        assertNotNull("the push server knows no device with the new token", message)
    }
}
