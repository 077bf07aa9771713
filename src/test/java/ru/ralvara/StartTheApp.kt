package ru.ralvara

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ListView
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ru.ralvara.feature.onboarding.ui.activity.OnboardingActivity
import ru.ralvara.ui.activities.CategoriesActivity
import stubs.server.StubServer

/**
 * The Android host's part, and no more: build the application the manifest names, start the launcher
 * activity with the intent a launcher sends, follow each activity the app starts, and save a PNG of
 * each screen under target/screens/. Run it with `mvn -B test -Dtest=StartTheApp`.
 */
class StartTheApp {
    @Test
    fun start() {
        val missing = HOST_CLASSES.filter { runCatching { Class.forName(it, false, javaClass.classLoader) }.isFailure }
        if (missing.isNotEmpty()) {
            println("The app cannot start yet: still out of the build: ${missing.joinToString()} (see excluded-sources.txt)")
            return
        }
        // The base-URL setting points the app at the local server (stubs/host/HostAppStart saves it before the start).
        val server = StubServer.start()
        System.setProperty("app.baseUrl", server.baseUrl)
        val result = JUnitCore.runClasses(Screens::class.java)
        server.stop()
        result.failures.forEach { println(it.trace) }
        assertTrue("the start failed", result.wasSuccessful())
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    class Screens {
        @Test
        fun launch() {
            val app = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
            var intent: Intent? = main.setClassName(launcher.packageName, launcher.name)
            var n = 0
            while (intent != null && n < 8) {
                val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                // The window's enter animation ends and a user waits a few seconds, as on a device.
                activity.onEnterAnimationComplete()
                repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
                shoot(activity, "%02d-%s".format(++n, type.simpleName))
                // The user's input: -Dcity=<name> taps that city in the city choice.
                val cityList = activity.findViewById<ListView?>(ru.ralvara.R.id.cityList)
                val city = System.getProperty("city")
                if (cityList != null && city != null) {
                    val position = (0 until cityList.adapter.count).first { cityList.adapter.getItem(it).toString() == city }
                    cityList.performItemClick(null, position, position.toLong())
                }
                // Then skips the interests tour and the onboarding that follow the city choice.
                if (city != null && (activity is CategoriesActivity || activity is OnboardingActivity)) {
                    activity.findViewById<View?>(ru.ralvara.R.id.cancelButton)?.performClick()
                    activity.findViewById<View?>(ru.ralvara.R.id.skipButton)?.performClick()
                }
                // Intents to other apps (the permission dialog) are the system's, not the app's.
                intent = (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.takeIf { it.component != null }
            }
        }

        private fun shoot(activity: Activity, name: String) {
            ShadowLooper.idleMainLooper()
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: $file")
        }
    }

    private companion object {
        val HOST_CLASSES = listOf("ru.ralvara.RalvaraApp", "ru.ralvara.ui.activities.SplashActivity")
    }
}
