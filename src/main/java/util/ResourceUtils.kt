package util

import android.content.Context

object ResourceUtils {
    /** The app's string resource of this name; empty when there is none. */
    fun getString(context: Context, name: String): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }
}
