/*
 * Tags one app-device subscriber with the current city as a background job. The device address
 * comes from the input data. A missing value or an unsuccessful response fails the work without
 * any retry.
 */
package ru.ralvara.feature.edna.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.subscribers.api.SubscriberApi
import app.checkout3.PlainItemStateTwo
import app.edna.request.TagCityEdnaRequestBody
import app.ralvara.settings.SessionStorage

class EdnaTagCityToUserWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    lateinit var ednaService: SubscriberApi
    lateinit var kmpPrefs: SessionStorage

    override suspend fun doWork(): Result {
        PlainItemStateTwo.instance.state().inject(this)
        // The tag is the part of the domain before the first dot, so "city.example" gives "city".
        // A domain with no dot is used whole.
        val city = kmpPrefs.city?.domain?.substringBefore(".") ?: return Result.failure()
        val id = inputData.getString("edna_address_device") ?: return Result.failure()
        val response = ednaService.setTags(
            TagCityEdnaRequestBody(
                cityTag = TagCityEdnaRequestBody.CityTag(city),
                subscribers = listOf(
                    TagCityEdnaRequestBody.Subscriber(
                        address = id,
                        type = "DEVICE_APP_ID"
                    )
                )
            )
        )
        return if (response.isSuccessful) Result.success() else Result.failure()
    }

    companion object
}
