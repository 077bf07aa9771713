package browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web link outside the app; toolbarColor is the colour resource the caller's theme gives the page. */
object UrlLauncher {
    fun open(context: Context, toolbarColor: Int, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

fun Context.openUrl(toolbarColor: Int, url: String) = UrlLauncher.open(this, toolbarColor, url)
