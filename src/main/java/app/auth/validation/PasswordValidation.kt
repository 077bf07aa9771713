/*
 * Holds the three password check results; isValid, computed once at construction, requires all
 * three to be true.
 */
package app.auth.validation

data class PasswordValidation(
    val isPasswordLengthValid: Boolean = false,
    val isPasswordCharactersValid: Boolean = false,
    val isPasswordHasNumbers: Boolean = false
) {
    val isValid = isPasswordLengthValid && isPasswordCharactersValid && isPasswordHasNumbers
}
