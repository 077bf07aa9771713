package util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

object MetaDataReader {
    /** The application's manifest meta-data; empty when it has none. */
    fun readMetaData(context: Context): Bundle =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
}
