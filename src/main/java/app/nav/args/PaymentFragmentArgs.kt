/*
 * Turns a Bundle into a PaymentFragmentArgs, throwing IllegalArgumentException when any of the ten
 * required keys is absent. Only afterPayment and subscribeToNews are optional, and both default to
 * false. Of the required values, paymentUrl and from must also be non-null, while slug,
 * paymentMethod, promocode and phone need their key present but may hold null. Keys are read in an
 * order that differs from the constructor's, which decides only which exception fires first when
 * several keys are missing.
 */
package app.nav.args

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.ui.fragments.newcart.ToPaymentFrom

data class PaymentFragmentArgs(
    val paymentUrl: String,
    val orderId: Int,
    val eventId: Int,
    val code: Int,
    val slug: String?,
    val paymentMethodId: Int,
    val paymentMethod: String?,
    val promocode: String?,
    val from: ToPaymentFrom,
    val phone: String?,
    val afterPayment: Boolean,
    val subscribeToNews: Boolean
) : NavArgs {

    companion object PaymentFragmentArgsCompanion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentFragmentArgs {
            // This is set first so that the ToPaymentFrom value is unparcelled or deserialized
            // with this class's loader.
            bundle.classLoader = PaymentFragmentArgs::class.java.classLoader
            val __paymentUrl: String?
            if (bundle.containsKey("paymentUrl")) {
                __paymentUrl = bundle.getString("paymentUrl")
                if (__paymentUrl == null) {
                    throw IllegalArgumentException("Argument \"paymentUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentUrl\" is missing and does not have an android:defaultValue")
            }
            val __orderId: Int
            // The Int keys orderId, eventId, code and paymentMethodId all go through containsKey,
            // because getInt returns 0 for a missing key; a stored 0 is accepted as it is.
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __eventId: Int
            if (bundle.containsKey("eventId")) {
                __eventId = bundle.getInt("eventId")
            } else {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val __code: Int
            if (bundle.containsKey("code")) {
                __code = bundle.getInt("code")
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            // An absent key and a stored false give the same result.
            val __afterPayment: Boolean = if (bundle.containsKey("afterPayment")) {
                bundle.getBoolean("afterPayment")
            } else {
                false
            }
            val __slug: String?
            if (bundle.containsKey("slug")) {
                __slug = bundle.getString("slug")
            } else {
                throw IllegalArgumentException("Required argument \"slug\" is missing and does not have an android:defaultValue")
            }
            val __paymentMethodId: Int
            if (bundle.containsKey("paymentMethodId")) {
                __paymentMethodId = bundle.getInt("paymentMethodId")
            } else {
                throw IllegalArgumentException("Required argument \"paymentMethodId\" is missing and does not have an android:defaultValue")
            }
            val __paymentMethod: String?
            if (bundle.containsKey("paymentMethod")) {
                __paymentMethod = bundle.getString("paymentMethod")
            } else {
                throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
            }
            val __promocode: String?
            if (bundle.containsKey("promocode")) {
                __promocode = bundle.getString("promocode")
            } else {
                throw IllegalArgumentException("Required argument \"promocode\" is missing and does not have an android:defaultValue")
            }
            val __from: ToPaymentFrom?
            if (bundle.containsKey("from")) {
                // The check is on the declared ToPaymentFrom class, so it passes or fails the same
                // way on every call. When it passes, a stored value of another class still makes
                // the cast below throw ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(ToPaymentFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(ToPaymentFrom::class.java)) {
                    __from = bundle.get("from") as ToPaymentFrom?
                } else {
                    throw UnsupportedOperationException(ToPaymentFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected, so from is never null in the result.
                if (__from == null) {
                    throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }
            val __subscribeToNews: Boolean = if (bundle.containsKey("subscribeToNews")) {
                bundle.getBoolean("subscribeToNews")
            } else {
                false
            }
            val __phone: String?
            if (bundle.containsKey("phone")) {
                __phone = bundle.getString("phone")
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            // Arguments go in constructor order, which places phone after from and the two flags
            // last, not in the order they were read.
            return PaymentFragmentArgs(__paymentUrl, __orderId, __eventId, __code, __slug, __paymentMethodId, __paymentMethod, __promocode, __from, __phone, __afterPayment, __subscribeToNews)
        }
    }
}
