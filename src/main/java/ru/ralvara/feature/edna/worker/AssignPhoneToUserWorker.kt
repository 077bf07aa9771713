/*
 * Links the stored user's phone number to that user's subscriber record, which is found by email,
 * as a background coroutine job. doWork reads the session user, looks up the subscriber by email
 * address and passes the result to assignPhone, which sends the phone as a PHONE address. If the
 * update is rejected, assignPhone deletes that phone address and calls itself once more, guarded
 * by the phoneRemoved flag. Later failures end in retry or failure depending on the run count. A
 * successful update saves the phone in app preferences.
 */
package ru.ralvara.feature.edna.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.subscribers.api.SubscriberApi
import app.checkout3.PlainItemStateTwo
import app.format.logBlock
import preferences.AppPreferences
import profile2.ProfileDto
import profile.toProfileDto
import app.edna.request.AddressDto
import app.edna.request.AddressRequest
import app.edna.request.EdnaSubscriberAddresses
import app.edna.request.TypedAddressDto
import profile.UserAddresses
import app.ralvara.settings.SessionStorage

class AssignPhoneToUserWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    lateinit var ednaService: SubscriberApi
    lateinit var appPrefs: AppPreferences
    lateinit var kmpPrefs: SessionStorage

    /**
     * This is set after the first successful delete, so assignPhone recurses at most once per
     * worker instance. A second rejected update goes to the run-count check instead.
     */
    private var phoneRemoved = false

    override suspend fun doWork(): Result {
        PlainItemStateTwo.instance.state().inject(this)
        val profile = kmpPrefs.user?.toProfileDto() ?: return logBlock(
            tag = "EdnaWorker",
            message = "Profile is null!"
        ) {
            Result.failure()
        }
        val edna = ednaService.getByAddress(AddressRequest(profile.email, "EMAIL"))
        return if (edna.isSuccessful) {
            val ednaUser = edna.body() ?: return logBlock(
                tag = "EdnaWorker",
                message = "EdnaUserResponseBody is null!"
            ) {
                Result.failure()
            }
            assignPhone(profile, ednaUser)
        } else {
            // runAttemptCount is 0 on the first run. Failures at counts 0, 1 and 2 therefore
            // request a retry, and a failure on the fourth run, at count 3, ends the work.
            if (runAttemptCount < 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }

    private suspend fun assignPhone(
        profile: ProfileDto,
        ednaUser: UserAddresses,
    ): Result {
        val phone = profile.phone ?: return logBlock(
            tag = "EdnaWorker",
            message = "Profile phone is null!"
        ) {
            Result.failure()
        }
        val assigned = ednaService.updateSubscriber(
            EdnaSubscriberAddresses(
                id = ednaUser.getId(),
                addresses = listOf(
                    AddressDto(
                        address = phone,
                        type = "PHONE"
                    )
                )
            )
        )
        return if (assigned.isSuccessful) {
            // Only a confirmed update saves the phone to preferences.
            appPrefs.saveEdnaPhone(phone)
            Result.success()
        } else {
            // Remove the phone address, then try the assignment again
            val fix = ednaService.deleteByAddress(
                TypedAddressDto(
                    type = "PHONE",
                    address = phone
                )
            )
            // The first successful delete leads to one more update attempt within this same run.
            // Otherwise the work falls back to the retry limit.
            if (fix.isSuccessful && !phoneRemoved) {
                phoneRemoved = true
                assignPhone(
                    profile = profile,
                    ednaUser = ednaUser,
                )
            } else {
                if (runAttemptCount < 3) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            }
        }
    }

    companion object
}
