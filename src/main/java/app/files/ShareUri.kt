package app.files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A content URI for a downloaded file, through the app's FileProvider, for a share intent. */
fun getShareUri(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
