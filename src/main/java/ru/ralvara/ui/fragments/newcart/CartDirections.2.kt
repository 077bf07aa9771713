package ru.ralvara.ui.fragments.newcart

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import ru.ralvara.R
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.ui.dialogs.SelectTicketToDownloadDialog
import ru.ralvara.ui.dialogs.SelectTicketToDownloadDialog.Companion.Type
import ru.ralvara.ui.fragments.profile.ToFeedbackFrom

/**
 * Holds only the nested direction classes and companion factories; the private constructor keeps
 * it from being built.
 */
abstract class CartDirections private constructor() {
  data class OpenFeedbackFragment(
    val from: ToFeedbackFrom,
  ) : NavDirections {
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch depends on the declared class, not the runtime value. Parcelable is tested
        // first, so a type that implements both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        } else {
          // Thrown when arguments is read, not when the direction is built, so an unsupported type
          // fails only at navigation time.
          throw UnsupportedOperationException(ToFeedbackFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override val actionId: Int = R.id.openFeedbackFragment
  }

  data class OpenServiceViewFragment(
    val services: Array<ServiceInHistoryDTO>,
  ) : NavDirections {
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "services" must match the name the destination reads.
        result.putParcelableArray("services", this.services as Array<Parcelable>)
        return result
      }

    override val actionId: Int = R.id.openServiceViewFragment
  }

  data class OpenTicketSelectionDialog(
    val tickets: Array<TicketInHistoryDTO>,
    val type: SelectTicketToDownloadDialog.Companion.Type,
    val eventName: String,
  ) : NavDirections {
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("tickets", this.tickets as Array<Parcelable>)
        if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("eventName", this.eventName)
        return result
      }

    override val actionId: Int = R.id.openTicketSelectionDialog
  }

  companion object {
    fun openFeedbackFragment(from: ToFeedbackFrom): NavDirections = OpenFeedbackFragment(from)

    fun openServiceViewFragment(services: Array<ServiceInHistoryDTO>): NavDirections =
        OpenServiceViewFragment(services)

    /**
     * eventName may be omitted. The empty default is still written under "eventName", so the key
     * is always present.
     */
    fun openTicketSelectionDialog(
      tickets: Array<TicketInHistoryDTO>,
      type: SelectTicketToDownloadDialog.Companion.Type,
      eventName: String = "",
    ): NavDirections = OpenTicketSelectionDialog(tickets, type, eventName)
  }
}
