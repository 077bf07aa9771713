/*
 * Builds the navigation action to the successful-order summary. It carries the order total, the
 * marketing-mail consent flag, the send-target code and both email addresses. create only forwards
 * its five arguments to the data class. The data class writes them into a fresh Bundle on each
 * read of arguments, and equals, hashCode and toString all cover the same five fields.
 */
package ru.ralvara.ui.fragments.certificates

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.ralvara.R

abstract class OpenOrderSuccessful {
    companion object {
        fun create(
            totalSum: Int,
            isAgreedToReceiveMarketingMail: Boolean,
            sendTo: Int,
            recipientEmail: String,
            senderEmail: String
        ): NavDirections {
            return OpenOrderSuccessfulData(totalSum, isAgreedToReceiveMarketingMail, sendTo, recipientEmail,
                senderEmail)
        }
    }
    class OpenOrderSuccessfulData(
        public val totalSum: Int,
        public val isAgreedToReceiveMarketingMail: Boolean,
        public val sendTo: Int,
        public val recipientEmail: String,
        public val senderEmail: String
    ) : NavDirections {
        public override val actionId: Int = R.id.action_open_order_summary_successfull

        public override val arguments: Bundle
            get() {
                val result : Bundle = Bundle()
                // Each key is a plain string that the destination must look up exactly as written
                // here; renaming a key on one side leaves that argument missing on the other.
                result.putInt("sendTo", sendTo)
                result.putString("recipientEmail", recipientEmail)
                result.putString("senderEmail", senderEmail)
                result.putInt("totalSum", totalSum)
                result.putBoolean("isAgreedToReceiveMarketingMail", isAgreedToReceiveMarketingMail)
                return result
            }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenOrderSuccessful.OpenOrderSuccessfulData) return false
            if (totalSum != other.totalSum) return false
            if (isAgreedToReceiveMarketingMail != other.isAgreedToReceiveMarketingMail) return false
            if (sendTo != other.sendTo) return false
            if (recipientEmail != other.recipientEmail) return false
            if (senderEmail != other.senderEmail) return false
            return true
        }

        public override fun hashCode(): Int {
            // Fields are folded in declaration order with the multiplier 31. For example, totalSum
            // = 1 and a false flag give 31 * 1 + 1237 = 1268 after the first two steps; Int
            // overflow in later steps wraps silently.
            var result : Int = totalSum.hashCode()
            result = 31 * result + isAgreedToReceiveMarketingMail.hashCode()
            result = 31 * result + sendTo.hashCode()
            result = 31 * result + recipientEmail.hashCode()
            result = 31 * result + senderEmail.hashCode()
            return result
        }

        /**
         * Both email addresses appear in plain text, so any log of this object contains them.
         */
        public override fun toString(): String {
            return "OpenOrderSuccessful(" +
                    "totalSum=$totalSum, " +
                    "isAgreedToReceiveMarketingMail=$isAgreedToReceiveMarketingMail, " +
                    "sendTo=$sendTo, " +
                    "recipientEmail=$recipientEmail, " +
                    "senderEmail=$senderEmail" +
                    ")"
        }
    }
}
