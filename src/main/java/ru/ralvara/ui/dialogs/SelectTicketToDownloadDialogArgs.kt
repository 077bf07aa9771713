/*
 * Rebuilds the ticket selection dialog's arguments from a navigation Bundle. It checks each key in
 * turn and throws IllegalArgumentException when a required value is missing or null. Tickets and
 * type are required, and eventName is optional.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.ui.dialogs.SelectTicketToDownloadDialog.Companion.Type

data class SelectTicketToDownloadDialogArgs(
    val tickets: Array<TicketInHistoryDTO>,
    val type: Type,
    val eventName: String,
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectTicketToDownloadDialogArgs {
            // Bundle unmarshalling needs this class loader to resolve TicketInHistoryDTO
            // parcelables, so it is set before any value is read.
            bundle.classLoader = SelectTicketToDownloadDialogArgs::class.java.classLoader
            val __tickets : Array<TicketInHistoryDTO>?
            if (bundle.containsKey("tickets")) {
                // The array comes back typed as Parcelable, so each element is cast, and an
                // element of any other class fails with ClassCastException.
                __tickets = bundle.getParcelableArray("tickets")?.map {
                    it as TicketInHistoryDTO
                }?.toTypedArray()
                if (__tickets == null) {
                    throw IllegalArgumentException("Argument \"tickets\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tickets\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("type")) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __type : Type
            // This checks Type's class at runtime. If it is neither Parcelable nor Serializable,
            // the bundle value is never read and UnsupportedOperationException is thrown.
            if (Parcelable::class.java.isAssignableFrom(Type::class.java) || Serializable::class.java.isAssignableFrom(Type::class.java)) {
                __type = bundle.get("type") as Type?
                        ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val __eventName : String?
            if (bundle.containsKey("eventName")) {
                __eventName = bundle.getString("eventName")
                if (__eventName == null) {
                    throw IllegalArgumentException("Argument \"eventName\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key gives an empty name, but a key that is present with a null value
                // still throws above.
                __eventName = ""
            }
            return SelectTicketToDownloadDialogArgs(__tickets, __type, __eventName)
        }
    }
}
