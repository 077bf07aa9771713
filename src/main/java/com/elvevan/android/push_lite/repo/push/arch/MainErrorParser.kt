/*
 * Turns an error response body into a ServerError by reading it as JSON with Moshi. It reads the
 * body first as a system error wrapper, and as a service error wrapper only if that first read
 * throws. A read that succeeds but finds no error object yields UnknownError, and a throw from the
 * second read yields ParsingError.
 */
package com.elvevan.android.push_lite.repo.push.arch

import com.elvevan.android.push_lite.repo.push.remote.model.errors.ServiceErrorWrapper
import com.elvevan.android.push_lite.repo.push.remote.model.errors.SystemErrorWrapper
import com.squareup.moshi.Moshi
import logging.Logger

object MainErrorParser : INetworkErrorParser {

    override fun parseErrorResponse(responseBody: String): ServerError {
        // A new Moshi instance is built on every call, and nothing is kept between calls.
        val moshi = Moshi.Builder().build()

        try {
            val systemError =
                moshi.adapter(SystemErrorWrapper::class.java).fromJson(responseBody)?.systemError

            if (systemError != null) {
                return ServerError.SystemError(systemError.errorCode, systemError.errorDescription)
            }
        } catch (ex: Exception) {
            Logger.log("System error parsing exception. Try to parse service error")
            Logger.logException(ex)
            // The service error format is only tried when the system error format cannot be read
            try {
                val serviceError =
                    moshi.adapter(ServiceErrorWrapper::class.java).fromJson(responseBody)

                val errorText = serviceError?.serviceError

                if (errorText != null) {
                    return ServerError.ServiceError(errorText)
                }
            } catch (ex: Exception) {
                return ServerError.ParsingError(ex)
            }
        }

        return ServerError.UnknownError
    }
}
