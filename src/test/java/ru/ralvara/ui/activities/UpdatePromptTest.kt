package ru.ralvara.ui.activities

import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity

/** Update prompt: when the remote config names a newer version, MainActivity's start opens UpdateAvailableActivity, whose update button opens the app's store page; a newer minimum version makes it obligatory. */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest : LocalServerTest() {
    @Test
    fun aNewerVersionOpensThePromptAndANewerMinimumMakesItObligatory() {
        val mainIntent = pickCity(2)
        val config = FirebaseRemoteConfig.getInstance()

        config.setDefaultsAsync(mapOf("update_verion_banner" to """{"android": {"version": "99.0", "test": "Есть новая версия"}}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val optional = prompt(shadowOf(main).nextStartedActivity)
        assertEquals("Есть новая версия", optional.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(View.VISIBLE, optional.findViewById<View>(R.id.hideButton).visibility)
        optional.findViewById<View>(R.id.updateButton).performClick()
        assertEquals("market://details?id=${optional.packageName}", shadowOf(optional).nextStartedActivity.data.toString())

        config.setDefaultsAsync(mapOf("update_verion_banner" to """{"android": {"minVersion": "8.0.0", "minText": "Обновите приложение"}}"""))
        val old = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val obligatory = prompt(shadowOf(old).nextStartedActivity)
        assertEquals(View.GONE, obligatory.findViewById<View>(R.id.hideButton).visibility)
        assertTrue(old.isFinishing)
    }

    private fun prompt(intent: android.content.Intent): UpdateAvailableActivity {
        assertEquals(UpdateAvailableActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(UpdateAvailableActivity::class.java, intent).setup().get()
            .also { repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) } }
    }
}
