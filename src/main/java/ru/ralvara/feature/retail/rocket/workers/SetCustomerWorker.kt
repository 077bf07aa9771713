package ru.ralvara.feature.retail.rocket.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.rocket.dispatch.RocketWorkerDispatcher
import javax.inject.Inject
import app.ralvara.settings.SessionStorage
import logging.Logger
import preferences.AppPreferences
import ru.ralvara.feature.retail.rocket.services.TrackingService
import ru.ralvara.feature.retail.rocket.services.request.CustomDataRequestBody
import ru.ralvara.feature.retail.rocket.services.request.FcmSubscription
import ru.ralvara.feature.retail.rocket.services.request.LinkRequestBody
import ru.ralvara.feature.retail.rocket.services.request.MobilePushSubscription
import ru.ralvara.feature.retail.rocket.services.request.SetCustomerRequestBody
import app.api.currentTimestamp

/**
 * Worker для синхронизации данных пользователя с Retail Rocket.
 *
 * Если передан `expected_user_id`, данные отправляются только пока этот пользователь
 * остаётся текущим; иначе воркер завершается успешно без запроса.
 */
class SetCustomerWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    @Inject
    lateinit var trackingService: TrackingService

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var appPrefs: AppPreferences

    override suspend fun doWork(): Result {
        RocketWorkerDispatcher.getInstance().dispatchSetCustomer(this)
        // Holds the EXPECTED_USER_ID input, or null when no expected user was given.
        val messageIds = inputData.getString(EXPECTED_USER_ID)

        // Check that expected user session still exists
        val expectedUser = if (messageIds != null) {
            // With an expected user set, a missing user, no sign-in or a different
            // current user all end the work as success, so a stale job sends nothing and is not
            // retried.
            val user = kmpPrefs.user ?: return Result.success()
            if (!kmpPrefs.isUserLoggedIn || user.id.toString() != messageIds) {
                return Result.success()
            }
            user
        } else {
            null
        }

        // Only for an expected user: an unknown subscription state for their email also ends the
        // work successfully without a request.
        val expectedUserCustomerAgreement = expectedUser?.let {
            appPrefs.getConsentForEmail(expectedUser.email) ?: return Result.success()
        }

        // Checked after the user guards, so a stale job still succeeds even past the attempt
        // limit.
        return if (runAttemptCount <= 3) {
            val email = inputData.getString(EMAIL)
            val phone = inputData.getString(PHONE)
            val promo = inputData.getString(PROMO)
            val fcmToken = inputData.getString(FCM_TOKEN)
            val applicationId = inputData.getString(APPLICATION_ID)
            // Without a session id there is nothing to link the customer to, so the job fails
            // instead of retrying.
            val sessionId = inputData.getString(SESSION_ID) ?: return Result.failure()
            val link = LinkRequestBody("session", sessionId)
            val timestamp = currentTimestamp()
            val subscription = FcmSubscription(
                creationTimestamp = timestamp,
                applicationId = applicationId.orEmpty(),
                fcmProjectId = APPLICATION_NAME,
                token = fcmToken.orEmpty(),
            )
            // With no stored user, the customer id is left null.
            val finalUserId = expectedUser?.id?.toString()
                ?: kmpPrefs.user?.id?.toString()
            // An expected user's stored values win over the input. Otherwise the input is used,
            // then the stored user. A missing stored value goes out as null.
            val finalEmail = if (expectedUser != null) {
                expectedUser.email
            } else if (email == null) {
                val prefsEmail = kmpPrefs.user?.email
                prefsEmail
            } else {
                email
            }
            val finalPhone = if (expectedUser != null) {
                expectedUser.phoneNumber
            } else if (phone == null) {
                val prefsPhone = kmpPrefs.user?.phoneNumber
                prefsPhone
            } else {
                phone
            }
            // Uses the expected user's subscription state when known; otherwise the stored
            // marketing agreement is sent.
            val isEmailAgreed = expectedUserCustomerAgreement ?: kmpPrefs.isMarketingAgreed
            val customRequest = CustomDataRequestBody(
                orderPromo = promo?.ifEmpty { null },
                stockId = kmpPrefs.city?.name.orEmpty(),
            )
            val requestBody = SetCustomerRequestBody(
                customerId = finalUserId,
                link = link,
                email = finalEmail,
                phone = finalPhone,
                defaultStockId = kmpPrefs.city?.name.orEmpty(),
                isAgreedToReceiveMarketingMail = isEmailAgreed,
                timestamp = currentTimestamp(),
                customData = customRequest,
                mobilePushSubscription = MobilePushSubscription(fcmSubscription = subscription),
            )

            val response = trackingService.setCustomer(requestBody)

            if (response.isSuccessful) {
                Result.success()
            } else {
                Result.retry()
            }
        } else {
            Logger.warn("To many failed attempts for ${this::class.java.simpleName}")
            Result.failure()
        }
    }

    companion object {
        const val EXPECTED_USER_ID = "expected_user_id"
        const val EMAIL = "email"
        const val PHONE = "phone"
        const val PROMO = "promo"
        const val FCM_TOKEN = "fcm_token"
        const val APPLICATION_ID = "application_id"
        const val SESSION_ID = "session_id"
        @Suppress("SpellCheckingInspection")
        const val APPLICATION_NAME = "ralvara-release-app"
    }
}
