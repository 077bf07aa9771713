package ru.ralvara.feature.obtetec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferences
import ru.ralvara.LocalServerTest
import ru.ralvara.idleUntil
import ru.ralvara.push.PushService
import ru.ralvara.ui.activities.SplashActivity

/** Obtetec sync: the splash of a first start opens the tracker's site session (SignInObtetecWorker); a new push token is attached to it (SetPushSettingsObtetecWorker). Both need the network. */
@RunWith(RobolectricTestRunner::class)
class ObtetecTest : LocalServerTest() {
    @Test
    fun theFirstStartOpensASiteSessionAndANewPushTokenIsAttachedToIt() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val prefs = GlobalContext.get().get<AppPreferences>()
        idleUntil { prefs.sessionKey != null }
        val session = prefs.sessionKey
        assertNotNull("no site session after the first start", session)

        Robolectric.buildService(PushService::class.java).create().get().onNewToken("fcm-token-obtetec")
        idleUntil { prefs.requestId != null }
        assertEquals("$session-push-1", prefs.requestId)
    }
}
