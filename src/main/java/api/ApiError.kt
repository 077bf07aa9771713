package api

import ru.ralvara.kmp.domain.events.OrderTicketPlacementDTO

/** An error answer of the backend, from its error body. */
sealed class ApiError(message: String?) : Exception(message)

class ApiException(val status: Int, val detail: String?, val invalidFields: List<String>) : ApiError(detail) {
    fun code(): Int = status

    fun fields(): List<String> = invalidFields
}

class InvalidPlacementsException(val code: Int, message: String?, val invalidPlacements: List<OrderTicketPlacementDTO>) : ApiError(message)

class InvalidFanCodesException(val code: Int, message: String?, val invalidFanCodes: List<String?>) : ApiError(message)
