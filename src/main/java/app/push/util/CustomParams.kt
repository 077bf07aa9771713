package app.push.util

import android.os.Bundle

object CustomParams {
    /** A message's data as a Bundle of strings. */
    fun fromMap(map: Map<String, String>): Bundle = mapToBundle(map)

    /** Each value is put as its string form; a null map gives an empty Bundle. */
    fun mapToBundle(map: Map<String, Any?>?): Bundle = Bundle().apply {
        map?.forEach { (key, value) -> putString(key, value?.toString()) }
    }
}
