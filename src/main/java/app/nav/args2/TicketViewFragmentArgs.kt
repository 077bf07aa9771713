/*
 * Holds a required tickets array and an optional eventName, both read from a Bundle. eventName is
 * read first and falls back to null, while tickets throws if it is missing or null. Equality
 * compares tickets by content and eventName by value.
 */
package app.nav.args2

import androidx.navigation.NavArgs
import android.os.Bundle
import ru.ralvara.core.domain.orders.TicketInHistoryDTO

class TicketViewFragmentArgs(
    val tickets: Array<TicketInHistoryDTO>,
    val eventName: String?
) : NavArgs {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketViewFragmentArgs) return false
        if (!tickets.contentEquals(other.tickets)) return false
        if (eventName != other.eventName) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = tickets.contentHashCode()
        // A null eventName adds 0, so with a tickets content hash of 5 the result is 31*5+0 = 155.
        result = 31 * result + (eventName?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return "TicketViewFragmentArgs(tickets=${tickets.contentToString()}, eventName=$eventName)"
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketViewFragmentArgs {
            bundle.classLoader = TicketViewFragmentArgs::class.java.classLoader
            val __eventName : String?
            if (bundle.containsKey("eventName")) {
                // getString returns null when the stored value is null or is not a String.
                __eventName = bundle.getString("eventName")
            } else {
                __eventName = null
            }
            val __tickets : Array<TicketInHistoryDTO>?
            if (bundle.containsKey("tickets")) {
                // The stored Parcelable array is copied into a typed array, and any element of
                // another type throws ClassCastException.
                val __array = bundle.getParcelableArray("tickets")
                __tickets = if (__array != null) {
                        Array<TicketInHistoryDTO>(__array.size) { __array[it] as TicketInHistoryDTO }
                    } else {
                        null
                    }
                if (__tickets == null) {
                    throw IllegalArgumentException("Argument \"tickets\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tickets\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes tickets first and eventName second, whatever order they were
            // read in.
            return TicketViewFragmentArgs(__tickets, __eventName)
        }
    }
}
