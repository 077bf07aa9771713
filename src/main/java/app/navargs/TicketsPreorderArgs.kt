package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * [text] is the event name its directions write under "eventName".
 */
data class TicketsPreorderArgs(val eventId: Int, val text: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketsPreorderArgs {
            bundle.setClassLoader(TicketsPreorderArgs::class.java.classLoader)
            if (!bundle.containsKey("eventId")) {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val text = bundle.getString("eventName")
                ?: throw IllegalArgumentException("Required argument \"eventName\" is missing and does not have an android:defaultValue")
            return TicketsPreorderArgs(bundle.getInt("eventId"), text)
        }
    }
}
