/*
 * A background job that sends the session's user profile to the tracking service. doWork registers
 * with the shared dispatcher, then reads email, phone, promo, push token, application id, session
 * id and a consent flag from input data, mostly under keys defined on SetCustomerWorker. Email and
 * phone fall back to the stored user. It builds one profile request linking the session, the
 * city-based stock id and the push subscription, and a failed response leads to a retry. After the
 * fourth attempt it logs a warning and fails.
 */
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
import ru.ralvara.feature.retail.rocket.services.request.SetProfileRequestBody
import app.api.currentTimestamp

/**
 * Worker для синхронизации профиля пользователя в рамках session с Retail Rocket
 */
class SetProfileWorker(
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
        RocketWorkerDispatcher.getInstance().dispatchSetProfile(this)
        // runAttemptCount counts from 0, so attempts 0 through 3 send the request before the job
        // gives up.
        return if (runAttemptCount <= 3) {
            val email = inputData.getString(SetCustomerWorker.EMAIL)
            val phone = inputData.getString(SetCustomerWorker.PHONE)
            val promo = inputData.getString(SetCustomerWorker.PROMO)
            val fcmToken = inputData.getString(SetCustomerWorker.FCM_TOKEN)
            val applicationId = inputData.getString(SetCustomerWorker.APPLICATION_ID)
            // With no flag in the input, consent is sent as false; stored preferences are not
            // consulted.
            val isAgreedToReceiveMarketingMail = inputData.getBoolean("isAgreedToReceiveMarketingMail", false)

            // Without a session id there is nothing to link the profile to, so the job fails at
            // once instead of retrying.
            val sessionId = inputData.getString(SetCustomerWorker.SESSION_ID) ?: return Result.failure()
            val link = LinkRequestBody("session", sessionId)

            // This timestamp marks the subscription's creation; the request body takes a second,
            // fresh one.
            val timestamp = currentTimestamp()
            val subscription = FcmSubscription(
                creationTimestamp = timestamp,
                applicationId = applicationId.orEmpty(),
                fcmProjectId = "ralvara-release-app",
                token = fcmToken.orEmpty(),
            )
            val isEmailAgreed = isAgreedToReceiveMarketingMail

            // Input values take precedence and the stored user is the fallback. A missing stored
            // value is sent as null.
            val finalEmail = if (email == null) {
                val prefsEmail = kmpPrefs.user?.email
                prefsEmail
            } else {
                email
            }
            val finalPhone = if (phone == null) {
                val prefsPhone = kmpPrefs.user?.phoneNumber
                prefsPhone
            } else {
                phone
            }
            // The stock id is the stored city name, or empty with no city, and fills both
            // defaultStockId and customData.stockId. An empty promo is sent as null.
            val requestBody = SetProfileRequestBody(
                link = link,
                email = finalEmail,
                phone = finalPhone,
                defaultStockId = kmpPrefs.city?.name.orEmpty(),
                isAgreedToReceiveMarketingMail = isEmailAgreed,
                timestamp = currentTimestamp(),
                customData = CustomDataRequestBody(
                    orderPromo = promo?.ifEmpty { null },
                    stockId = kmpPrefs.city?.name.orEmpty(),
                ),
                mobilePushSubscription = MobilePushSubscription(subscription),
            )

            // Отправка запроса через service
            val response = trackingService.setProfile(requestBody)

            // Any non-successful response schedules a retry, which the attempt check above
            // eventually caps.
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

    companion object
}
