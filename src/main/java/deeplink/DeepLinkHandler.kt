package deeplink

import android.app.Activity
import android.net.Uri
import app.deeplink.DeepLinkRequest

/** Opens a site link inside the app (DeepLinkHandlerImpl). */
interface DeepLinkHandler {
    suspend fun handle(data: Uri, activity: Activity, openFrom: DeepLinkRequest)
}
