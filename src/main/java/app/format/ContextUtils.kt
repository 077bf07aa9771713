/*
 * Context-bound helpers for downloads, app-private file locations, WorkManager access, permission
 * checks, screen orientation and whether an installed app can open pkpass files. downloadFile
 * hands a configured request to the system DownloadManager, which performs the transfer and shows
 * the completion notification. cacheFileFor and filesFileFor reuse toPdfFileName from
 * CommonUtils.kt to build names under the cache and files directories. The ContextUtils object and
 * the JvmName-annotated getWorkManager give these functions a non-extension call form.
 */
package app.format

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.work.WorkManager
import common.mobileAppHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

internal fun Context.downloadFile(
    url: String,
    filename: String,
    mimeType: String?,
    userAgent: String,
    apiKey: String?,
    scope: CoroutineScope,
) {
    // Saves into the public Downloads folder, with spaces in the file name turned into
    // underscores.
    val request = DownloadManager.Request(url.toUri()).apply {
        setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            filename.replace(" ", "_"),
        )
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // User-Agent and the app header are sent only together with a non-blank API key. Without a
        // key the request carries no custom headers at all.
        if (!apiKey.isNullOrBlank()) {
            addRequestHeader("X-Api-Key", apiKey)
            addRequestHeader("User-Agent", userAgent)
            addRequestHeader("X-Mobile-App", mobileAppHeader())
        }

        // A null MIME type leaves the request's MIME type unset.
        mimeType?.let(block = ::setMimeType)
    }

    val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // enqueue runs on the IO dispatcher inside the caller's scope. If that scope is cancelled
    // before the coroutine starts, the download is never queued.
    scope.launch(Dispatchers.IO) {
        downloadManager.enqueue(request)
    }
}

/**
 * The sanitized PDF name comes first, and size and code follow the extension. For example, "a/b"
 * with 100, 200 and 7 gives cacheDir/a_b.pdf_100_200_7.
 */
internal fun Context.cacheFileFor(serviceName: String, width: Int, height: Int, code: Int): File
    = File("$cacheDir/${serviceName.toPdfFileName()}_${width}_${height}_$code")

/**
 * Place id 42 gives filesDir/42.pdf.
 */
internal fun Context.filesFileFor(placeId: Int): File
    = File("$filesDir/${placeId.toString().toPdfFileName()}")

internal fun Context.getWorkManager(): WorkManager
    = WorkManager.getInstance(this)

// The call forms getWorkManager(context) and ContextUtils.getWorkManager(context).
@JvmName("getWorkManagerOf")
internal fun getWorkManager(context: Context): WorkManager = context.getWorkManager()

object ContextUtils {
    fun getWorkManager(context: Context): WorkManager = context.getWorkManager()

    fun canOpenPkpass(context: Context): Boolean = context.canOpenPkpass()
}

internal fun Context.hasPermission(permission: String): Boolean
    = ContextCompat.checkSelfPermission(
        this,
        permission,
    ) == PackageManager.PERMISSION_GRANTED

/**
 * True when at least one activity resolves a VIEW intent for the pkpass MIME type. API 33 and
 * above need the ResolveInfoFlags overload; older levels use the deprecated int flags.
 */
internal fun Context.canOpenPkpass(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(
            "content://dummy".toUri(), // Dummy URI needed
            "application/vnd.apple.pkpass",
        )
    }
    val activities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L))
    } else {
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(intent, 0)
    }
    return activities.isNotEmpty()
}

internal val Context.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

internal fun Activity.shouldShowRationale(permission: String)
    = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
