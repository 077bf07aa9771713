/*
 * Holds the certificate buyer form: a name, the payer e-mail and, when sending to a recipient, a
 * recipient e-mail. The validation methods and showErrors read the same trimmed input text. Both
 * skip the recipient e-mail whenever the recipient block is not visible, so setSenderType should
 * run before either is used. fillProfile fills in the name and payer e-mail from a profile for an
 * authorized user and clears them otherwise.
 */
package ru.ralvara.core.ui.views.certificate

import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewCertificatePersonalInfoViewBinding
import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import certificate.ui.RecipientType
import profile2.ProfileDto

class CertificatePersonalInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(ViewCertificatePersonalInfoViewBinding::bind)

    init {
        inflate(context, R.layout.view_certificate_personal_info_view, this)
    }

    fun isValid(): Boolean {
        // All three checks must pass. Evaluation stops at the first one that fails.
        return isRecipientEmailValid() && isNameValid() && isEmailValid()
    }

    fun isEmailValid(): Boolean {
        val email = binding.payedEmailInput.text.toString().trim()
        // The text is trimmed first, so surrounding spaces do not fail the pattern. The blank
        // check rejects an empty field.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.isNotBlank()
    }

    fun isNameValid(): Boolean {
        val name = binding.namesInput.text.toString().trim()
        return name.isNotBlank()
    }

    fun isRecipientEmailValid(): Boolean {
        val email = binding.recipientEmailInput.text.toString().trim()
        // The recipient e-mail is only required while the recipient block is shown
        return if (binding.recipientDataView.visibility == View.VISIBLE) {
            Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.isNotBlank()
        } else true
    }

    fun fillProfile(authorized: Boolean, profile: ProfileDto?) {
        if (authorized && profile != null) {
            // Either part may be null. For example, firstName null and lastName "Lee" give " Lee",
            // which trimStart turns into "Lee". "Ann" and null give "Ann " with its trailing space
            // kept. If both are blank the result is "".
            var fullName = if (profile.firstName.isNullOrBlank() && profile.lastName.isNullOrBlank()) {
                ""
            } else {
                "${profile.firstName.orEmpty()} ${profile.lastName.orEmpty()}"
            }
            fullName = fullName.trimStart()

            binding.namesInput.setText(fullName)
            binding.payedEmailInput.setText(profile.email)
        } else {
            // An unauthorized user or a missing profile clears both fields, so earlier values do
            // not remain.
            binding.namesInput.setText("")
            binding.payedEmailInput.setText("")
        }
    }

    fun showErrors() {
        if (recipientEmail.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(recipientEmail).matches()) {
            if (binding.recipientDataView.visibility == View.VISIBLE) {
                // A single-space error marks the field as in error without showing message text. A
                // hidden recipient block clears the error instead.
                binding.recipientEmailLayout.error = " "
            } else {
                binding.recipientEmailLayout.error = null
            }
        } else {
            binding.recipientEmailLayout.error = null
        }

        if (firstAndLastNames.isBlank()) {
            binding.namesLayout.error = " "
        } else {
            binding.namesLayout.error = null
        }

        if (payedEmail.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(payedEmail).matches()) {
            binding.payedEmailLayout.error = " "
        } else {
            binding.payedEmailLayout.error = null
        }

        binding.recipientEmailLayout.clearFocus()
        binding.namesLayout.clearFocus()
        binding.payedEmailLayout.clearFocus()
    }

    /**
     * These getters trim the input in the same way as the validation methods, so both see the same
     * values.
     */
    val firstAndLastNames: String
        get() = binding.namesInput.text.toString().trim()

    val payedEmail: String
        get() = binding.payedEmailInput.text.toString().trim()

    val recipientEmail: String
        get() = binding.recipientEmailInput.text.toString().trim()

    fun setSenderType(type: RecipientType) {
        // Only TO_RECIPIENT shows the recipient block. GONE removes it from the layout, while
        // optionsGroup stays visible for every type.
        if (type == RecipientType.TO_RECIPIENT) {
            binding.recipientDataView.visibility = View.VISIBLE
            binding.optionsGroup.visibility = View.VISIBLE
        } else {
            binding.recipientDataView.visibility = View.GONE
            binding.optionsGroup.visibility = View.VISIBLE
        }
    }
}
