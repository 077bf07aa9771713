/*
 * Turns backend error payloads into the ApiError values that callers receive. The response body
 * form picks a specific error type from whichever list field is set, and the plain body form
 * always becomes a generic ApiException. Every alias function and ErrorMapper member delegates to
 * the same response-body conversion.
 */
package api.middle

import api.orders.toDto
import api.ApiError
import api.ApiException
import api.InvalidFanCodesException as InvalidFanCodesError
import api.InvalidPlacementsException as InvalidPlacementsError

/**
 * Status and detail pass through unchanged, and because this body has no field list, invalidFields
 * is always empty.
 */
internal fun MiddleServerErrorBody.toDomain(): ApiError {
    return ApiException(
        status = status,
        detail = detail,
        invalidFields = listOf(),
    )
}

// Invalid placements take precedence over invalid fan codes; anything else is a generic error.
internal fun MiddleServerErrorResponseBody.toDomain(): ApiError {
    return when {

        invalidPlacements != null -> InvalidPlacementsError(
            code = code,
            message = message,
            invalidPlacements = invalidPlacements.map { it.toDto() },
        )

        // Reached only when invalidPlacements is null, and the list is passed on unchanged, null
        // entries included.
        invalidFanCodes != null -> InvalidFanCodesError(
            code = code,
            message = message,
            invalidFanCodes = invalidFanCodes,
        )

        else -> ApiException(
            status = code,
            detail = message,
            invalidFields = invalidFields ?: emptyList(),
        )
    }
}

/** The backend's error body as the exception the repositories report. */
internal fun MiddleServerErrorResponseBody.toApiError(): ApiError = toDomain()

internal fun MiddleServerErrorResponseBody.toDomainError(): ApiError = toDomain()

@JvmName("toDomainErrorOf")
internal fun toDomainError(body: MiddleServerErrorResponseBody): ApiError = body.toDomain()

object ErrorMapper {
    internal fun toDomain(body: MiddleServerErrorResponseBody): ApiError = body.toDomain()
    internal fun toDomainError(body: MiddleServerErrorResponseBody): ApiError = body.toDomain()
    internal fun toApiError(body: MiddleServerErrorResponseBody): ApiError = body.toDomain()
    internal fun map(body: MiddleServerErrorResponseBody): ApiError = body.toDomain()
    internal fun toError(body: MiddleServerErrorResponseBody): ApiError = body.toDomain()
}
