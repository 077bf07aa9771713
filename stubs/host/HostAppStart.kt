// Stand-in for the Android host's start of the app's process: the platform creates the manifest's content providers
// before Application.onCreate (androidx.startup's InitializationProvider starts WorkManager and the process lifecycle
// there); Robolectric creates none, so this shadow of RalvaraApp does that first and then runs the app's own onCreate.
// The platform also names the process after the package when the manifest names none; Robolectric leaves
// applicationInfo.processName empty, and WorkManager then takes this for a secondary process and runs no work.
// Its mobile network works, as a connected device's does (Robolectric's active network names its transport and no
// capabilities, so WorkManager held all work that needs a network).
// A test that starts the local server hands its address in the system property app.baseUrl; it is saved where the debug
// menu saves the base-URL setting, as an earlier run would have left it, and as the push SDK's stored URL of its server
// ("3", its only server when the manifest names none), where the SDK keeps a server's new URL. Registered for every test
// in robolectric.properties.
package stubs.host

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN
import android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import app.keystore.KeystoreStringStore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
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
            KeystoreStringStore(app.getSharedPreferences("EncryptedUrlStore", Context.MODE_PRIVATE)).putString(it, "3")
        }
        app.getSystemService(ConnectivityManager::class.java).let { net ->
            shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also { caps ->
                shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_RESTRICTED, NET_CAPABILITY_TRUSTED,
                    NET_CAPABILITY_NOT_VPN, NET_CAPABILITY_NOT_ROAMING, NET_CAPABILITY_NOT_SUSPENDED,
                    NET_CAPABILITY_NOT_CONGESTED).forEach { shadowOf(caps).addCapability(it) }
            })
        }
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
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
