// Stand-in for the edna push SDK's server error types and parser contract (repo.push.arch), served by no registry.
package com.elvevan.android.push_lite.repo.push.arch

sealed class ServerError : Exception() {
    class SystemError(val errorCode: String, val errorDescription: String) : ServerError()
    class ServiceError(val errorCode: String) : ServerError()
    class ParsingError(override val cause: Throwable) : ServerError()
    object UnknownError : ServerError()
}

interface INetworkErrorParser {
    fun parseErrorResponse(responseBody: String): ServerError
}
