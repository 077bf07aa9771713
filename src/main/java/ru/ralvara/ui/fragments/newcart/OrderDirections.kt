/*
 * Builds navigation directions for two destinations: a successful-order screen and a payment-error
 * dialog. Each nested data class implements NavDirections by pairing a fixed action id with an
 * arguments Bundle that is rebuilt on every read. Callers go through the companion factory
 * functions, which return the plain NavDirections type. The getters choose Parcelable or
 * Serializable storage from the argument's class and throw UnsupportedOperationException when the
 * class is neither.
 */
package ru.ralvara.ui.fragments.newcart

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import ru.ralvara.R
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.kmp.domain.orders.OrderDTO

/**
 * The abstract class with a private constructor can't be instantiated and only groups the
 * directions and factories.
 */
abstract class OrderDirections private constructor() {
  data class OpenOrderSuccessful(
    val orderDTO: OrderDTO,
    val promocode: String,
    val email: String?,
  ) : NavDirections {
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared class, not the instance, so every call takes the same
        // branch. Parcelable is tried first, so a type that implements both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(OrderDTO::class.java)) {
          result.putParcelable("orderDTO", this.orderDTO as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderDTO::class.java)) {
          result.putSerializable("orderDTO", this.orderDTO as Serializable)
        } else {
          throw UnsupportedOperationException(OrderDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("promocode", this.promocode)
        // A null email is still written under its key.
        result.putString("email", this.email)
        return result
      }

    override val actionId: Int = R.id.openOrderSuccessful
  }

  data class OpenPaymentErrorDialog(
    val message: String,
    val status: OrderStatus,
  ) : NavDirections {
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("message", this.message)
        if (Parcelable::class.java.isAssignableFrom(OrderStatus::class.java)) {
          result.putParcelable("status", this.status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderStatus::class.java)) {
          result.putSerializable("status", this.status as Serializable)
        } else {
          throw UnsupportedOperationException(OrderStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override val actionId: Int = R.id.openPaymentErrorDialog
  }

  companion object {
    /**
     * email defaults to null, so callers without an address can omit it.
     */
    fun openOrderSuccessful(
      orderDTO: OrderDTO,
      promocode: String,
      email: String? = null,
    ): NavDirections = OpenOrderSuccessful(orderDTO, promocode, email)

    fun openPaymentErrorDialog(message: String, status: OrderStatus): NavDirections =
        OpenPaymentErrorDialog(message, status)
  }
}
