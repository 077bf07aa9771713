package ru.ralvara.feature.retail.rocket.services

import Hg.w_2

import retrofit2.http.Body
import retrofit2.http.POST

import ru.ralvara.feature.retail.rocket.services.request.WelcomeSequenceRequestBody

interface WelcomeSequenceService {

    /**
     * The leading slash resolves this path from the host root, not below the base URL's path.
     */
    @POST("/2.0/welcomeSequence")
    suspend fun welcomeSequence(
        @Body body: WelcomeSequenceRequestBody,
    ): w_2<Unit>
}
