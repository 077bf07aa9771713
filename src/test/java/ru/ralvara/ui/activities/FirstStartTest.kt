package ru.ralvara.ui.activities

import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.di9.AppComponent
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.feature.onboarding.ui.activity.OnboardingActivity
import ru.ralvara.idleUntil
import stubs.server.StubServer

/** First start: no city stored, so the splash opens the city choice; the city picked is stored, the interests tour and the onboarding follow, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest : LocalServerTest() {
    @Test
    fun splashOpensCityChoiceThenTourAndOnboardingBeforeMain() {
        val graph = AppComponent.holder.component

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.onEnterAnimationComplete()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val choice = shadowOf(splash).nextStartedActivity
        assertEquals(InitialCitySelectActivity::class.java.name, choice.component!!.className)

        val select = Robolectric.buildActivity(InitialCitySelectActivity::class.java, choice).setup().get()
        val list = select.findViewById<ListView>(R.id.cityList)
        idleUntil { list.adapter != null }
        val name = list.adapter.getItem(1)
        list.performItemClick(null, 1, 1)

        assertEquals(name, graph.getDeviceInfo().city?.name)
        val tourIntent = shadowOf(select).nextStartedActivity
        assertEquals(CategoriesActivity::class.java.name, tourIntent.component!!.className)

        // The tour's skip button, then the onboarding's, open the main screen.
        val tour = Robolectric.buildActivity(CategoriesActivity::class.java, tourIntent).setup().get()
        var skip: View? = null
        idleUntil { skip = tour.findViewById(R.id.cancelButton); skip != null }
        skip!!.performClick()
        val onboardingIntent = shadowOf(tour).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboardingIntent.component!!.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup().get()
        onboarding.findViewById<View>(R.id.skipButton).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
    }
}

/** First start without a connection: the city choice offers a retry when the cities fail to load, and the retry, once the server answers, shows them. */
@RunWith(RobolectricTestRunner::class)
class FirstStartOfflineTest {
    companion object {
        val port = ServerSocket(0).use { it.localPort }

        @JvmStatic
        @BeforeClass
        fun pointTheAppAtAServerNotYetUp() {
            System.setProperty("app.baseUrl", "http://127.0.0.1:$port")
        }

        @JvmStatic
        @AfterClass
        fun forgetTheServer() {
            System.clearProperty("app.baseUrl")
        }
    }

    @Test
    fun theCityChoiceRetriesOnceTheCitiesFailToLoad() {
        val select = Robolectric.buildActivity(InitialCitySelectActivity::class.java).setup().get()
        var dialog: AlertDialog? = null
        idleUntil { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        val list = select.findViewById<ListView>(R.id.cityList)
        assertNull(list.adapter)

        val server = StubServer.start(port)
        try {
            dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { list.adapter != null }
            assertTrue((0 until list.adapter.count).map { list.adapter.getItem(it) }.contains("Москва"))
        } finally {
            server.stop()
        }
    }
}
