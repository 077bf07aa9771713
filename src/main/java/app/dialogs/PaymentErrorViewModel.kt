package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.orders.OrderStatus

/** The arguments of PaymentErrorDialog, as OrderDirections.OpenPaymentErrorDialog puts them. */
data class PaymentErrorViewModel(
  val message: String,
  val status: OrderStatus
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentErrorViewModel {
      bundle.setClassLoader(PaymentErrorViewModel::class.java.classLoader)
      val __message = bundle.getString("message")
        ?: throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      val __status = bundle.getParcelable<OrderStatus>("status")
        ?: throw IllegalArgumentException("Required argument \"status\" is missing and does not have an android:defaultValue")
      return PaymentErrorViewModel(__message, __status)
    }
  }
}
