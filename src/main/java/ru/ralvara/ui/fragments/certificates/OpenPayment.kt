/*
 * Builds two navigation actions for the payment flow. The first goes to the payment destination
 * and carries the payment URL, the amounts, the order identifiers, the checkout certificates and
 * the recipient details. The second is a bare back action with no arguments. create passes its
 * nine arguments to the data class by position, so reordering either parameter list can swap
 * same-typed values such as totalSum, accessCode and orderId without a compile error. The data
 * class turns its fields into a Bundle on each read and compares, hashes and prints every field.
 */
package ru.ralvara.ui.fragments.certificates

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO

abstract class OpenPayment {
    companion object {
        fun create(
            paymentUrl: String,
            totalSum: Int,
            accessCode: Int,
            orderId: Int,
            certificates: Array<CertificateCheckoutDTO>,
            isAgreedToReceiveMarketingMail: Boolean,
            sendTo: Int,
            recipientEmail: String,
            senderEmail: String
        ): NavDirections {
            return OpenPaymentData(paymentUrl, totalSum, accessCode, orderId, certificates,
                isAgreedToReceiveMarketingMail, sendTo, recipientEmail, senderEmail)
        }

        /**
         * ActionOnlyNavDirections carries only the action id, so its arguments are an empty
         * Bundle; where R.id.action_back leads is decided by the navigation graph.
         */
        fun createBackAction(): NavDirections = ActionOnlyNavDirections(R.id.action_back)
    }
    class OpenPaymentData(
        public val paymentUrl: String,
        public val totalSum: Int,
        public val accessCode: Int,
        public val orderId: Int,
        public val certificates: Array<CertificateCheckoutDTO>,
        public val isAgreedToReceiveMarketingMail: Boolean,
        public val sendTo: Int,
        public val recipientEmail: String,
        public val senderEmail: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_open_payment

        public override val arguments: Bundle
            get() {
                // A new Bundle is built on every read; the keys are all distinct, so the order of
                // the put calls does not affect the result.
                val result : Bundle = Bundle()
                result.putString("paymentUrl", this.paymentUrl)
                result.putInt("sendTo", this.sendTo)
                result.putString("recipientEmail", this.recipientEmail)
                result.putString("senderEmail", this.senderEmail)
                result.putInt("totalSum", this.totalSum)
                result.putInt("accessCode", this.accessCode)
                result.putInt("orderId", this.orderId)
                // putParcelableArray requires each CertificateCheckoutDTO to be Parcelable, and
                // the destination must read the array back under the "certificates" key.
                result.putParcelableArray("certificates", certificates)
                result.putBoolean("isAgreedToReceiveMarketingMail", this.isAgreedToReceiveMarketingMail)
                return result
            }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenPayment.OpenPaymentData) return false
            if (paymentUrl != other.paymentUrl) return false
            if (totalSum != other.totalSum) return false
            if (accessCode != other.accessCode) return false
            if (orderId != other.orderId) return false
            if (certificates != other.certificates) return false
            if (isAgreedToReceiveMarketingMail != other.isAgreedToReceiveMarketingMail) return false
            if (sendTo != other.sendTo) return false
            if (recipientEmail != other.recipientEmail) return false
            if (senderEmail != other.senderEmail) return false
            return true
        }

        public override fun hashCode(): Int {
            // The nine fields fold into one Int with multiplier 31, in the same order that equals
            // checks them. certificates contributes its content hash, so a fresh array with equal
            // elements keeps the same value. Overflow wraps silently and still yields a usable
            // hash.
            var result : Int = paymentUrl.hashCode()
            result = 31 * result + totalSum.hashCode()
            result = 31 * result + accessCode.hashCode()
            result = 31 * result + orderId.hashCode()
            result = 31 * result + java.util.Arrays.hashCode(certificates)
            result = 31 * result + isAgreedToReceiveMarketingMail.hashCode()
            result = 31 * result + sendTo.hashCode()
            result = 31 * result + recipientEmail.hashCode()
            result = 31 * result + senderEmail.hashCode()
            return result
        }

        /**
         * The payment URL, the access code and both email addresses are printed, so any log of
         * this object contains them.
         */
        public override fun toString(): String {
            return "OpenPayment(" +
                    "paymentUrl=$paymentUrl, " +
                    "totalSum=$totalSum, " +
                    "accessCode=$accessCode, " +
                    "orderId=$orderId, " +
                    "certificates=${certificates.contentToString()}, " +
                    "isAgreedToReceiveMarketingMail=$isAgreedToReceiveMarketingMail, " +
                    "sendTo=$sendTo, " +
                    "recipientEmail=$recipientEmail, " +
                    "senderEmail=$senderEmail" +
                    ")"
        }
    }
}
