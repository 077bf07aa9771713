// Stand-in for the Android host's start of the app's process: the platform creates the manifest's content providers
// before Application.onCreate (androidx.startup's InitializationProvider starts WorkManager and the process lifecycle
// there); Robolectric creates none, so this shadow of RalvaraApp does that first and then runs the app's own onCreate.
// The platform also names the process after the package when the manifest names none; Robolectric leaves
// applicationInfo.processName empty, and WorkManager then takes this for a secondary process and runs no work.
// A phone's connected network is validated (it reaches the internet); Robolectric's active network has no capabilities
// beyond its transport, and WorkManager then holds back all work that needs a network (NetworkType.CONNECTED).
// A test that starts the local server hands its address in the system property app.baseUrl; it is saved where the debug
// menu saves the base-URL setting, as an earlier run would have left it. Registered for every test in robolectric.properties.
package stubs.host

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import ru.ralvara.RalvaraApp

@Implements(RalvaraApp::class)
class HostAppStart : ShadowApplication() {
    @RealObject
    private lateinit var app: RalvaraApp

    @Implementation
    fun onCreate() {
        System.getProperty("app.baseUrl")?.let {
            app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("current_base_url_key", it).commit()
        }
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it)
        }
        reflector(AppOnCreate::class.java, app).onCreate()
    }

    @ForType(RalvaraApp::class)
    interface AppOnCreate {
        @Direct
        fun onCreate()
    }
}
