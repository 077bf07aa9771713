/*
 * Turns an authentication failure reason into a user-facing message by looking up the matching
 * string resource through the given Context, with one resource id for each listed reason.
 */
package app.auth.validation

import android.content.Context
import app.res.ResourceIdsSecondary
import apiresult.AuthReason as AuthError

object ErrorMessageResolver {
    /**
     * The when is the expression body, so the function returns the string from the matched branch.
     */
    fun errorMessage(context: Context, error: AuthError) = when (error) {
        AuthError.FAILED_TO_AUTHENTICATE -> {
            context.getString(
                ResourceIdsSecondary.errorFailedToAuthenticate
            )
        }

        AuthError.EMAIL_ALREADY_EXISTS -> {
            context.getString(
                ResourceIdsSecondary.errorEmailAlreadyExists
            )
        }

        AuthError.EMAIL_IS_NOT_VALID -> {
            context.getString(
                ResourceIdsSecondary.errorEmailIsNotValid
            )
        }

        AuthError.USER_NOT_FOUND -> {
            context.getString(
                ResourceIdsSecondary.errorUserNotFound
            )
        }

        AuthError.PASSWORD_IS_WEAK -> {
            context.getString(
                ResourceIdsSecondary.errorPasswordIsWeak
            )
        }
    }
}
