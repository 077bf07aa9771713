/*
 * Holds the navigation arguments for the certificate payment screen and rebuilds them from a
 * Bundle. fromBundle reads each key and throws IllegalArgumentException when a required key is
 * absent or a non-null value is stored as null. It substitutes defaults for the optional sendTo
 * and email keys. The values are then passed to the constructor by position, so the argument order
 * there must match the property order.
 */
package app.certificates

import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO

public data class CertificatePaymentFragmentArgs(
  public val paymentUrl: String,
  public val totalSum: Int,
  public val accessCode: Int,
  public val orderId: Int,
  public val certificates: Array<CertificateCheckoutDTO>,
  public val isAgreedToReceiveMarketingMail: Boolean,
  public val sendTo: Int = -1,
  public val recipientEmail: String = "",
  public val senderEmail: String = "",
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CertificatePaymentFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any reads, so the parcelable
      // certificate array can be unmarshalled into CertificateCheckoutDTO instances.
      bundle.classLoader = CertificatePaymentFragmentArgs::class.java.classLoader
      val __paymentUrl : String?
      if (bundle.containsKey("paymentUrl")) {
        __paymentUrl = bundle.getString("paymentUrl")
        if (__paymentUrl == null) {
          throw IllegalArgumentException("Argument \"paymentUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentUrl\" is missing and does not have an android:defaultValue")
      }
      // sendTo is optional: a missing key yields -1, the same as the constructor default.
      val __sendTo : Int
      if (bundle.containsKey("sendTo")) {
        __sendTo = bundle.getInt("sendTo")
      } else {
        __sendTo = -1
      }
      // A missing recipientEmail falls back to an empty string, but a key that is present with a
      // null value is rejected rather than defaulted; senderEmail below follows the same rule.
      val __recipientEmail : String?
      if (bundle.containsKey("recipientEmail")) {
        __recipientEmail = bundle.getString("recipientEmail")
        if (__recipientEmail == null) {
          throw IllegalArgumentException("Argument \"recipientEmail\" is marked as non-null but was passed a null value.")
        }
      } else {
        __recipientEmail = ""
      }
      val __senderEmail : String?
      if (bundle.containsKey("senderEmail")) {
        __senderEmail = bundle.getString("senderEmail")
        if (__senderEmail == null) {
          throw IllegalArgumentException("Argument \"senderEmail\" is marked as non-null but was passed a null value.")
        }
      } else {
        __senderEmail = ""
      }
      // The required Int and Boolean keys are only checked for presence, because getInt and
      // getBoolean cannot return null, so no null check follows.
      val __totalSum : Int
      if (bundle.containsKey("totalSum")) {
        __totalSum = bundle.getInt("totalSum")
      } else {
        throw IllegalArgumentException("Required argument \"totalSum\" is missing and does not have an android:defaultValue")
      }
      val __accessCode : Int
      if (bundle.containsKey("accessCode")) {
        __accessCode = bundle.getInt("accessCode")
      } else {
        throw IllegalArgumentException("Required argument \"accessCode\" is missing and does not have an android:defaultValue")
      }
      val __orderId : Int
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getInt("orderId")
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __certificates : Array<CertificateCheckoutDTO>?
      if (bundle.containsKey("certificates")) {
        // The array comes back typed as Parcelable, so each element is cast; an element of another
        // type throws ClassCastException, and a null array ends in the IllegalArgumentException
        // below.
        val certificatesParcelable = bundle.getParcelableArray("certificates")
        __certificates = certificatesParcelable?.map { it as CertificateCheckoutDTO }?.toTypedArray()
        if (__certificates == null) {
          throw IllegalArgumentException("Argument \"certificates\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"certificates\" is missing and does not have an android:defaultValue")
      }
      val __isAgreedToReceiveMarketingMail : Boolean
      if (bundle.containsKey("isAgreedToReceiveMarketingMail")) {
        __isAgreedToReceiveMarketingMail = bundle.getBoolean("isAgreedToReceiveMarketingMail")
      } else {
        throw IllegalArgumentException("Required argument \"isAgreedToReceiveMarketingMail\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position in constructor order, not in the order they were read
      // from the bundle.
      return CertificatePaymentFragmentArgs(__paymentUrl, __totalSum, __accessCode, __orderId,
          __certificates, __isAgreedToReceiveMarketingMail, __sendTo, __recipientEmail, __senderEmail)
    }
  }
}
