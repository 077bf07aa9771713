package browser

import android.content.Context

fun openUrl(context: Context, url: String) = UrlLauncher.open(context, 0, url)
