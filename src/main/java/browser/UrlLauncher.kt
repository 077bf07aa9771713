package browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes

/** Opens a web link outside the app; [toolbarColor] is the colour the caller picks for the browser bar. */
object UrlLauncher {
    fun open(context: Context, @ColorRes toolbarColor: Int, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
