package ru.ralvara.ui.activities

import android.content.Intent
import android.net.Uri
import android.widget.ListView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import stubs.server.StubServer

/** Issue 4, main shell: after the city choice MainActivity shows its four tab graphs and switches between them (an intent's site link handed to the deep-link handler: router.DeepLinkTest). */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @Test
    fun tabsSwitchAndASiteLinkIsHandedOn() {
        val select = Robolectric.buildActivity(InitialCitySelectActivity::class.java).setup().get()
        val list = select.findViewById<ListView>(R.id.cityList)
        repeat(50) { if (list.adapter == null) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }
        list.performItemClick(null, 2, 2)
        val intent = shadowOf(select).nextStartedActivity
        intent.data = Uri.parse("https://nsk.tickets.example/")

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        val shown = (0 until bar.menu.size()).map { i ->
            bar.selectedItemId = bar.menu.getItem(i).itemId
            idle()
            main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single().javaClass.simpleName
        }
        assertEquals(listOf("MainPageFragment", "SelectionsFragment", "ForYouFragment", "ProfileFragment"), shown)
    }

    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }

    companion object {
        private val server = StubServer.start()

        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheServer() {
            System.setProperty("app.baseUrl", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopTheServer() {
            System.clearProperty("app.baseUrl")
            server.stop()
        }
    }
}
