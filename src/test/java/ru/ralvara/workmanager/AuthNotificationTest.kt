package ru.ralvara.workmanager

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ralvara.settings.SessionStorage
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.activities.SplashActivity
import ru.ralvara.ui.fragments.profile.openProfileTab
import ru.ralvara.ui.fragments.profile.signInFromProfile

private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

/** A day passes on the app's clock; the notifications shown once the reminder's work has finished. */
private fun aDayLater(): List<Notification> {
    val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
    fun reminder() = workManager.getWorkInfosByTag(AuthNotificationWorker::class.java.name).get().single().state
    assertEquals(WorkInfo.State.ENQUEUED, reminder())
    ShadowLooper.idleMainLooper(1, TimeUnit.DAYS)
    idleUntil { reminder().isFinished }
    assertEquals(WorkInfo.State.SUCCEEDED, reminder())
    return notifications.allNotifications
}

/** Reminder to sign in: MainActivity's first start schedules AuthNotificationWorker a day ahead; it reminds a signed-out user, whose tap opens the app on the sign-in link, and leaves a signed-in one alone. */
@RunWith(RobolectricTestRunner::class)
class AuthNotificationTest : LocalServerTest() {
    @Test
    fun aSignedOutUserIsRemindedToSignInADayAfterTheFirstStart() {
        openProfileTab()
        idle(10)
        assertTrue(notifications.allNotifications.isEmpty())
        val reminder = aDayLater().single()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.authorization_notification_title), reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.authorization_notification_text), reminder.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(reminder.contentIntent).savedIntent
        assertEquals(navigation.DeepLinks.authUri(), tap.data)
        // Its tap reaches the app: the splash takes the link, to hand it on to the main screen.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)
    }
}

/** The reminder's other case: a user who signed in on the first start gets none. */
@RunWith(RobolectricTestRunner::class)
class AuthNotificationSignedInTest : LocalServerTest() {
    @Test
    fun aSignedInUserGetsNoReminder() {
        val (main, _) = openProfileTab()
        signInFromProfile(main)
        val prefs = GlobalContext.get().get<SessionStorage>()
        idleUntil { prefs.isUserLoggedIn() }
        assertTrue(prefs.isUserLoggedIn())
        assertEquals(emptyList<Notification>(), aDayLater())
    }
}
