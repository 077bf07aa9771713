package ru.ralvara

import androidx.test.core.app.ApplicationProvider
import app.di9.AppComponent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** App start: RalvaraApp.onCreate runs to its end, its fields set by the app graph. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun onCreateRunsToItsEndOnTheGraphsObjects() {
        val app = ApplicationProvider.getApplicationContext<RalvaraApp>()
        val graph = AppComponent.holder.component
        assertSame(graph.getAppPreferences(), app.appPrefs)
        // The device id is stored after every SDK is initialised, near the end of onCreate.
        assertFalse(graph.getDeviceInfo().deviceId.isNullOrEmpty())
    }
}
