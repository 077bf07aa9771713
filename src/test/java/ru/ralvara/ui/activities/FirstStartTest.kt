package ru.ralvara.ui.activities

import android.widget.ListView
import app.di9.AppComponent
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import ru.ralvara.LocalServerTest

/** Issue 4, first start: no city stored, so the splash opens the city choice; the city picked is stored and the main screen opens. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest : LocalServerTest() {
    @Test
    fun splashOpensCityChoiceAndThePickedCityIsStoredBeforeMainOpens() {
        val graph = AppComponent.holder.component

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.onEnterAnimationComplete()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val choice = shadowOf(splash).nextStartedActivity
        assertEquals(InitialCitySelectActivity::class.java.name, choice.component!!.className)

        val select = Robolectric.buildActivity(InitialCitySelectActivity::class.java, choice).setup().get()
        val list = select.findViewById<ListView>(R.id.cityList)
        repeat(50) { if (list.adapter == null) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }
        val name = list.adapter.getItem(1)
        list.performItemClick(null, 1, 1)

        assertEquals(name, graph.getDeviceInfo().city?.name)
        assertEquals(MainActivity::class.java.name, shadowOf(select).nextStartedActivity.component!!.className)
    }
}
