package app.push.util

import android.content.Context
import java.util.UUID

/** Makes the device uid the push SDK registers under (PushPreferences). */
class UuidGenerator(context: Context) {
    fun generate(): String = Companion.generate()

    companion object {
        fun generate(): String = UUID.randomUUID().toString()
    }
}
