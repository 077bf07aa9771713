package app.ui.utils

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/** Calls [onScreenShot] when, between [start] and [stop], an image named like a screenshot is added. */
class ScreenshotDetector(private val activity: Activity, private val onScreenShot: () -> Unit) {

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (uri != null && isScreenshot(uri)) onScreenShot()
        }
    }

    fun start() = activity.contentResolver
        .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)

    fun stop() = activity.contentResolver.unregisterContentObserver(observer)

    // Without read access to the media store the query throws, and nothing is reported.
    private fun isScreenshot(uri: Uri) = runCatching {
        activity.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)
            ?.use { it.moveToFirst() && it.getString(0).orEmpty().contains("screenshot", ignoreCase = true) }
    }.getOrNull() == true
}
