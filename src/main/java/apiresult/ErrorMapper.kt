/*
 * Turns any Throwable into an AppError so callers branch on one sealed type. Throwable.toAppError
 * checks exception types in order. For an ApiException it tries the private auth, promo and expiry
 * mappers in turn, and falls back to MessageError carrying the server message. ErrorMapper exposes
 * the same conversion as a plain function.
 */
package apiresult

import apiresult.AppError.AuthError
import apiresult.AppError.CertificateNotFound
import apiresult.AppError.MessageError
import apiresult.AppError.NetworkError
import apiresult.AppError.UnknownError
import apiresult.AppError.ValidationError
import io.ktor.client.plugins.HttpRequestTimeoutException
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.channels.UnresolvedAddressException
import api.ApiException
import api.InvalidFanCodesException
import api.InvalidPlacementsException

/**
 * Compares the exception's message and reported fields against fixed server texts. Conditions are
 * tried top to bottom, so a password field yields PASSWORD_IS_WEAK only when no earlier case
 * matched, and anything unmatched returns null.
 */
private fun mapAuthError(e: ApiException): AuthError? {
    val reason = when {
        e.message == "Failed to authenticate" ||
            e.message == "Wrong login or password" -> AuthReason.FAILED_TO_AUTHENTICATE
        e.fields().contains("email") && e.message == "Email already exists" -> AuthReason.EMAIL_ALREADY_EXISTS
        e.fields().contains("email") &&
            e.message == "{\"email\":\"This value is not a valid email address.\"}" -> AuthReason.EMAIL_IS_NOT_VALID
        e.fields().contains("email") && e.message == "User not found" -> AuthReason.USER_NOT_FOUND
        e.fields().contains("password") -> AuthReason.PASSWORD_IS_WEAK
        else -> null
    }
    return if (reason != null) {
        AuthError(
            reason = reason,
            cause = e,
        )
    } else {
        null
    }
}

private fun mapPromoError(e: ApiException): ValidationError? {
    val reason = when {
        e.fields().contains("promotionApplication") -> {
            ValidationReason.INVALID_PROMO_CODE
        }

        // A null message counts as no match.
        e.message?.contains("Invalid loyaltyBonus") ?: false -> {
            ValidationReason.LOYALTY_BONUS
        }

        else -> null
    }
    return if (reason != null) {
        ValidationError(
            reason = reason,
            cause = e,
        )
    } else {
        null
    }
}

/**
 * A 410 status maps to CertificateNotFound unless the message ends with "invalid", ignoring case.
 * A null message counts as empty, so a 410 with no message qualifies, while a 410 with "Code
 * Invalid" returns null.
 */
private fun mapExpiredError(e: ApiException): CertificateNotFound? =
    if (e.code() == 410 && !e.message.orEmpty().endsWith("invalid", true)) {
        CertificateNotFound
    } else {
        null
    }

fun Throwable.toAppError(): AppError = when (val e = this) {
    is HttpRequestTimeoutException,
    is SocketTimeoutException,
    is IOException,
    is UnresolvedAddressException,
    -> NetworkError(
        cause = e,
    )

    is InvalidPlacementsException -> ValidationError(
        reason = ValidationReason.INVALID_PLACEMENTS,
        cause = e.cause ?: Throwable(),
    )

    is InvalidFanCodesException -> ValidationError(
        reason = ValidationReason.INVALID_FAN_CODES,
        cause = e.cause ?: Throwable(),
    )

    is ApiException -> {
        // The first mapper returning non-null wins, so auth matching takes precedence over the
        // promo and expiry checks.
        val mapped = mapAuthError(e)
            ?: mapPromoError(e)
            ?: mapExpiredError(e)
        mapped ?: MessageError(
            cause = e,
            message = e.message,
        )
    }

    else -> UnknownError(
        cause = e,
    )
}

object ErrorMapper {
    fun toAppError(e: Throwable): AppError = e.toAppError()
}
