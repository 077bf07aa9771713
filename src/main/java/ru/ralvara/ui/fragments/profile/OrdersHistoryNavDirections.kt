/*
 * Provides one navigation request that opens the orders history. It packs an orderId into its
 * Bundle under key "orderId" and compares and hashes by that id alone.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import ru.ralvara.R

public abstract class OrdersHistoryNavDirections() {
  public class OpenOrdersHistoryAction(
    public val orderId: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.open_orders_history

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("orderId", this.orderId)
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is OpenOrdersHistoryAction) return false
      if (orderId != other.orderId) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = orderId
      return result
    }

    public override fun toString(): String = "OpenOrdersHistory(orderId=$orderId)"
  }

  public companion object {
    /**
     * When no orderId is passed, -1 is sent. For orderId 42 the hash is simply 42, because
     * hashCode returns orderId unchanged.
     */
    public fun openOrdersHistory(orderId: Int = -1): NavDirections = OpenOrdersHistoryAction(orderId)
  }
}
