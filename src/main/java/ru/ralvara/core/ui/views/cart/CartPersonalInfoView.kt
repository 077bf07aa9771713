/*
 * Shows the cart's personal-data form and reads it back as plain strings taken live from the edit
 * texts. showPersonalInfo fills each field from a saved form, falling back to the user profile. It
 * then uses isValid to choose between a locked read-only mode with an edit button and an editable
 * mode. isValid and showValidationErrors apply the same per-field rules: the first gives a yes/no
 * answer and the second puts error messages on each layout. buildFormData turns the current input
 * into a PersonalInfoForm only when something was typed and it differs from the profile.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import jr.R
import ls.Accessibility
import ls.BirthdayFormatter
import ls.dp
import ls.onClick
import app.viewbinding.inflate
import os.InputState
import qq.PersonalInfoForm
import rr.CartPersonalInfoBinding
import sq.CityInfo
import ss.FieldValidator
import vi.InputMasks
import yq.UserProfile

class CartPersonalInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = CartPersonalInfoBinding::class.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Holds the last state passed to setTextInputLayoutState. It starts as disabled, but the
     * layouts themselves are only switched once that method runs.
     */
    private var state: InputState =  InputState.DISABLED

    val firstname: String
        get() = binding.firstNameEditText.text.toString()

    val lastname: String
        get() = binding.lastNameEditText.text.toString()

    val middleName: String
        get() = binding.middleNameEditText.text.toString()

    val birthday: String
        get() = binding.birthDateEditText.text.toString()

    val email: String
        get() = binding.emailEditText.text.toString()

    val city: String
        get() = binding.cityEditText.text.toString()

    /**
     * Spaces inserted by the phone mask are stripped, so the value compared with the profile and
     * checked for length has no separators.
     */
    val phone: String
        get() = binding.phoneEditText.text?.filter { it != ' ' }.toString()

    /**
     * Both lists keep the same field order. inputLayouts enables or disables the whole form at
     * once, and inputEditTexts detects whether anything was entered.
     */
    private val inputLayouts = listOf(
        binding.firstNameLayout,
        binding.lastNameLayout,
        binding.middleNameLayout,
        binding.birthDateLayout,
        binding.emailLayout,
        binding.phoneLayout,
        binding.cityLayout
    )

    private val inputEditTexts = listOf(
        binding.firstNameEditText,
        binding.lastNameEditText,
        binding.middleNameEditText,
        binding.birthDateEditText,
        binding.emailEditText,
        binding.phoneEditText,
        binding.cityEditText
    )

    init {

        // The masks give the date dotted groups and the phone a plus sign with space-separated
        // digit groups. With the literal plus kept, a full number typed as +1 234 567 89 01 reads
        // back through phone as +12345678901, which is twelve characters, the length the checks
        // below demand.
        InputMasks.install(binding.birthDateEditText, "[00]{.}[00]{.}[0000]")
        InputMasks.install(binding.phoneEditText, "+[0] [000] [000] [00] [00]")
        // Sets 16dp padding on the start, top and end sides and none at the bottom.
        setPadding(dp(16).toInt(), dp(16).toInt(), dp(16).toInt(), 0)

        // Makes accessibility services read the phone title after its description text.
        binding.phoneTitleView.setAccessibilityTraversalAfter(binding.phoneDescriptionView.id)
        binding.phoneDescriptionView.contentDescription = Accessibility.contentDescription(context, binding.phoneDescriptionView.text.toString())
    }

    /**
     * Stores the state and flips isEnabled only on layouts where it differs; any other InputState
     * value is stored without touching the layouts.
     */
    private fun setTextInputLayoutState(value: InputState) {
        this.state = value
        when(state) {
            InputState.DISABLED -> {
                inputLayouts.forEach {
                    if (it.isEnabled) it.isEnabled = false
                }
            }
            InputState.ENABLED -> {
                inputLayouts.forEach {
                    if(it.isEnabled.not()) it.isEnabled = true
                }
            }

            else -> {}
        }
    }

    /**
     * Returns null when every field is blank after trimming, or when profileMatches reports that
     * the compared fields equal the profile. A change limited to middle name, birthday or city
     * still yields null, because those fields are not compared.
     */
    fun buildFormData(profile: UserProfile?): PersonalInfoForm? {
        val isFilled = inputEditTexts.any { it.text.toString().trim().isNotEmpty() }
        return if(isFilled && profileMatches(profile).not())
            PersonalInfoForm(
                firstname,
                lastname,
                middleName,
                email,
                phone,
                birthday,
                city,
            )
        else null
    }

    /**
     * Compares only first name, last name, space-free phone and email. A null profile never
     * matches, so buildFormData treats any input as new.
     */
    fun profileMatches(profile: UserProfile?): Boolean {
        if(profile==null) return false
        return profile.firstname == firstname
                && profile.lastname==lastname
                && profile.phone==phone
                && profile.email==email
    }
    /**
     * Checks run in field order and stop at the first failure. Middle name is not checked, and the
     * phone passes only at exactly twelve characters after space removal.
     */
    val isValid: Boolean
        get() {
            if (firstname.isBlank()) return false
            if (!FieldValidator.isValidName(firstname)) return false

            if (lastname.isBlank()) return false
            if (!FieldValidator.isValidName(lastname)) return false

            if (birthday.isBlank()) return false
            if (FieldValidator.isInvalidBirthday(birthday)) return false

            if (city.isBlank()) return false
            if (!FieldValidator.isValidCity(city)) return false

            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return false
            if (email.isBlank()) return false

            if (phone.length != 12) return false
            if (phone.isBlank()) return false

            return true
        }

    /**
     * Each text field prefers the form value and falls back to the profile value when the form one
     * is null or blank. The city always comes from the CityInfo argument, and is empty when that
     * is null.
     */
    fun showPersonalInfo(profile: UserProfile?, form: PersonalInfoForm?, city: CityInfo?) {
        binding.firstNameEditText.setText(
            if (form?.firstname.isNullOrBlank()) profile?.firstname else form?.firstname)

        binding.lastNameEditText.setText(
            if (form?.lastname.isNullOrBlank()) profile?.lastname else form?.lastname)

        binding.middleNameEditText.setText(
            if (form?.middleName.isNullOrBlank()) profile?.middleName else form?.middleName)

        // Only the profile birthday goes through BirthdayFormatter; a form birthday is shown as
        // stored.
        binding.birthDateEditText.setText(
            if (form?.birthday.isNullOrBlank()) BirthdayFormatter.format(profile?.birthday) else form?.birthday)


        // Plus signs are removed before the blank test, so a form phone holding only "+" counts as
        // empty and the profile phone is shown instead.
        binding.phoneEditText.setText(
            if (form?.phone?.replace("+", "")
                    .isNullOrBlank()
            ) profile?.phone else form?.phone)

        binding.emailEditText.setText(
            if (form?.email.isNullOrBlank()) profile?.email else form?.email)

        binding.cityEditText.setText(
            city?.name ?: "")

        // Fully valid data is shown locked with the edit button visible. Otherwise the button is
        // hidden and the fields stay editable so the user can complete them.
        val state = if (isValid) {
            binding.editPersonalInfo.visibility = View.VISIBLE
            InputState.DISABLED
        } else {
            binding.editPersonalInfo.visibility = View.GONE
            InputState.ENABLED
        }
        setTextInputLayoutState(state)

        // The listener is set again on every call. Tapping edit hides the button and unlocks all
        // fields, and only another showPersonalInfo call with valid data locks them again.
        binding.editPersonalInfo.onClick {
            binding.editPersonalInfo.visibility = View.GONE
            setTextInputLayoutState(InputState.ENABLED)
        }
    }

    /**
     * Behaves exactly like showPersonalInfo, including the validity check that picks the locked or
     * editable mode.
     */
    fun updatePersonalInfo(profile: UserProfile?, form: PersonalInfoForm?, city: CityInfo?) {
        showPersonalInfo(profile, form, city)
    }
    /**
     * Applies the rules of isValid field by field, writing a required or invalid message to each
     * failing layout and clearing the error on each passing one. Unlike isValid, it checks every
     * field instead of stopping at the first failure.
     */
    fun showValidationErrors() {
        // First Name
        if (firstname.isBlank()) {
            binding.firstNameLayout.error = context.getString(R.string.field_required)
            binding.firstNameLayout.isErrorEnabled = true
        } else if (!FieldValidator.isValidName(firstname)) {
            binding.firstNameLayout.error = context.getString(R.string.invalid_name)
            binding.firstNameLayout.isErrorEnabled = true
        } else {
            binding.firstNameLayout.error = null
            binding.firstNameLayout.isErrorEnabled = false
        }

        // Last Name
        if (lastname.isBlank()) {
            binding.lastNameLayout.error = context.getString(R.string.field_required)
            binding.lastNameLayout.isErrorEnabled = true
        } else if (!FieldValidator.isValidName(lastname)) {
            binding.lastNameLayout.error = context.getString(R.string.invalid_name)
            binding.lastNameLayout.isErrorEnabled = true
        } else {
            binding.lastNameLayout.error = null
            binding.lastNameLayout.isErrorEnabled = false
        }

        // Middle name is optional: a blank value passes, and only a non-blank value is checked
        // with isValidName.
        if (middleName.isBlank().not() && !FieldValidator.isValidName(middleName)) {
            binding.middleNameLayout.error = context.getString(R.string.invalid_name)
            binding.middleNameLayout.isErrorEnabled = true
        } else {
            binding.middleNameLayout.error = null
            binding.middleNameLayout.isErrorEnabled = false
        }

        // Birth Date
        if (birthday.isBlank()) {
            binding.birthDateLayout.error = context.getString(R.string.field_required)
            binding.birthDateLayout.isErrorEnabled = true
        } else if (FieldValidator.isInvalidBirthday(birthday)) {
            binding.birthDateLayout.error = context.getString(R.string.invalid_birth_date)
            binding.birthDateLayout.isErrorEnabled = true
        } else {
            binding.birthDateLayout.error = null
            binding.birthDateLayout.isErrorEnabled = false
        }

        // Email
        if (email.isBlank()) {
            binding.emailLayout.error = context.getString(R.string.field_required)
            binding.emailLayout.isErrorEnabled = true
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.error = context.getString(R.string.invalid_email)
            binding.emailLayout.isErrorEnabled = true
        } else {
            binding.emailLayout.error = null
            binding.emailLayout.isErrorEnabled = false
        }

        // Phone
        if (phone.isBlank()) {
            binding.phoneLayout.error = context.getString(R.string.field_required)
            binding.phoneLayout.isErrorEnabled = true
        } else if (phone.length != 12) {
            binding.phoneLayout.error = context.getString(R.string.invalid_phone)
            binding.phoneLayout.isErrorEnabled = true
        } else {
            binding.phoneLayout.error = null
            binding.phoneLayout.isErrorEnabled = false
        }

        // City
        if (city.isBlank()) {
            binding.cityLayout.error = context.getString(R.string.field_required)
            binding.cityLayout.isErrorEnabled = true
        } else if (!FieldValidator.isValidCity(city)) {
            binding.cityLayout.error = context.getString(R.string.invalid_city)
            binding.cityLayout.isErrorEnabled = true
        } else {
            binding.cityLayout.error = null
            binding.cityLayout.isErrorEnabled = false
        }

        // Drops focus from every layout once all errors have been updated.
        binding.firstNameLayout.clearFocus()
        binding.lastNameLayout.clearFocus()
        binding.middleNameLayout.clearFocus()
        binding.birthDateLayout.clearFocus()
        binding.emailLayout.clearFocus()
        binding.phoneLayout.clearFocus()
        binding.cityLayout.clearFocus()
    }

    companion object

}
