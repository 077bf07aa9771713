/*
 * Retrofit interface with a single POST of a welcome sequence body; Response<Unit> lets callers
 * check the status without parsing a reply.
 */
package ru.ralvara.feature.retail.rocket.services

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

import ru.ralvara.feature.retail.rocket.services.request.WelcomeSequenceRequestBody

interface WelcomeSequenceService {

    @POST("/2.0/welcomeSequence")
    suspend fun welcomeSequence(
        @Body body: WelcomeSequenceRequestBody,
    ): Response<Unit>
}
