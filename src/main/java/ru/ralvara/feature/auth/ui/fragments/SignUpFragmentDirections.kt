package ru.ralvara.feature.auth.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R

/**
 * The sign-up screen's actions; social sign-in and the sent-mail dialog are [SignUpDialogDirections]'.
 */
class SignUpFragmentDirections private constructor() {
    companion object {
        fun actionToReferralCode(): NavDirections = ActionOnlyNavDirections(R.id.actionToReferralCode)

        fun actionToSocialAuth(isFromReview: Boolean, isFromCheckout: Boolean, loginUrl: String, socialMediaType: String): NavDirections =
            SignUpDialogDirections.startSocialAuth(isFromReview, isFromCheckout, loginUrl, socialMediaType)

        fun actionToEmailSent(email: String): NavDirections = SignUpDialogDirections.showResultDialog(email)

        fun actionToRecovery(): NavDirections = ActionOnlyNavDirections(R.id.actionToRecovery)
    }
}
