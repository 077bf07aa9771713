/*
 * Lists installed navigation apps that can route to a location. getNavApps builds one view intent
 * per map service and asks the package manager whether an activity accepts it. Each match is kept
 * as a NavAppDTO that pairs the app's label with the intent to launch.
 */
package app.checkout2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.net.toUri
import ru.ralvara.core.domain.event.LocationDTO
import ru.ralvara.core.domain.event.NavAppDTO

internal object NavigationAppResolver {
    /**
     * Ищет приложение, которое может обработать переданный [intent].
     * Возвращает null, если такого приложения нет.
     */
    private fun resolveNavApp(
        context: Context,
        intent: Intent,
    ): NavAppDTO? {
        val pm = context.packageManager
        // MATCH_DEFAULT_ONLY limits matches to activities that accept implicit intents with the
        // default category.
        val info = intent.resolveActivityInfo(pm, PackageManager.MATCH_DEFAULT_ONLY)
        return info?.loadLabel(pm)?.toString()?.let { name ->
            NavAppDTO(appName = name, navIntent = intent)
        }
    }

    fun getNavApps(
        context: Context,
        location: LocationDTO,
    ): List<NavAppDTO> {
        val navApps = mutableListOf<NavAppDTO>()

        // Google Maps
        val url = String.format("google.navigation:q=%s,%s", location.lat.toString(), location.lon.toString())
        val intent =
            Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                // Only this intent is pinned to a package; the other two resolve to any app
                // handling their scheme.
                setPackage("com.google.android.apps.maps")
            }
        resolveNavApp(context, intent)?.let { navApps.add(it) }

        // Яндекс навигатор/карты
        val url2 = String.format("yandexmaps://maps.yandex.ru/?pt=%s,%s", location.lon.toString(), location.lat.toString())
        val intent2 = Intent(Intent.ACTION_VIEW, url2.toUri())
        resolveNavApp(context, intent2)?.let { navApps.add(it) }

        // 2ГИС Карты
        val url3 = String.format("dgis://2gis.ru/routeSearch/rsType/car/to/%s,%s", location.lon.toString(), location.lat.toString())
        val intent3 = Intent(Intent.ACTION_VIEW, url3.toUri())
        resolveNavApp(context, intent3)?.let { navApps.add(it) }

        // The order is Google, Yandex, then 2GIS, skipping any that do not resolve, so the list is
        // empty if none do.
        return navApps
    }
}
