/*
 * Context helpers: building a string from a code point, checking for an enabled spoken-feedback
 * accessibility service, and saving a bitmap as a PNG in the external cache to share through a
 * FileProvider content URI. On failure the bitmap helper returns null rather than throwing.
 */
package app.ui2

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.accessibility.AccessibilityManager
import androidx.core.content.FileProvider
import logging.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

public fun codePointToString(codePoint: Int): String {
    // Code points above 0xFFFF become a two-char surrogate pair; invalid values make toChars throw
    // IllegalArgumentException.
    return String(Character.toChars(codePoint))
}

public fun Context.hasEnabledAccessibilityService(): Boolean {
    val accessibilityManagerService = this.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // The service list is queried only while accessibility is on; otherwise the answer is false.
    return if (accessibilityManagerService.isEnabled) {
        !accessibilityManagerService
            .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            .isEmpty()
    } else {
        false
    }
}

public fun saveBitmapToUri(context: Context, bitmap: Bitmap, fileName: String): Uri? {
    val byteStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality argument has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, /* quality= */ 100, byteStream)

    val fileDirectory = context.externalCacheDir
    val file = File(fileDirectory, fileName)

    try {
        // An existing file with the same name is reused, because FileOutputStream truncates it
        // before writing.
        file.createNewFile()
        FileOutputStream(file).use { fileOutputStream ->
            fileOutputStream.write(byteStream.toByteArray())
            fileOutputStream.flush()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        // If creating or writing the file fails, no URI is built.
        return null
    }

    val uri: Uri? = try {
        // The authority must match a declared provider, and the file must fall inside its
        // configured paths; otherwise getUriForFile throws and the result is null.
        FileProvider.getUriForFile(
            context, context.applicationContext.packageName + ".provider", file
        )
    } catch (e: Throwable) {
        Logger.error("Failed to get storage path $e")
        null
    }
    return uri
}
