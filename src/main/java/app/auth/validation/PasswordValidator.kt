/*
 * Checks a password against length, letter and digit rules, and compares it with its confirmation
 * while typing, where a null result means no verdict yet.
 */
package app.auth.validation

fun validatePassword(password: String): PasswordValidation {
    val passwordCharactersRegex = "^[A-Za-z. ]+$".toRegex()
    val isPasswordLengthValid = password.length >= 5
    // Only letters survive the filter, so a digits-only password such as "12345" gives an empty
    // string, which fails the + of the regex.
    val isPasswordCharactersValid = password.filter { it.isLetter() }.matches(passwordCharactersRegex)
    val isPasswordHasNumbers = password.any { it.isDigit() }
    return PasswordValidation(isPasswordLengthValid, isPasswordCharactersValid, isPasswordHasNumbers)
}

fun matchesConfirmation(
    password: String,
    confirmPassword: String
): Boolean? {
    if (confirmPassword.length < password.length) {
        // A confirmation that is still a prefix of the password gives no verdict yet
        return if (password.substring(0, confirmPassword.length) == confirmPassword) {
            null
        } else {
            false
        }
    }

    val matches = if (confirmPassword.length > password.length) {
        false
    } else {
        password == confirmPassword
    }
    // If both fields are empty, the match is turned into null rather than reported as true.
    return matches.takeIf { password.isNotEmpty() && confirmPassword.isNotEmpty() }
}
