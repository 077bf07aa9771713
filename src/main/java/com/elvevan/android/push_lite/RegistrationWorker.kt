/*
 * Registers the device's push token with the server in a WorkManager job and schedules its own
 * retries. doWork2 merges tokens passed in input data into the stored set, or collects them when
 * none are passed, then calls the remote register. On failure it reports to analytics, may enqueue
 * another run guided by an attempt counter and a doubling delay, and sends the error code to the
 * app. On success it stores the device address, public key and receiver id and notifies the app of
 * changes. All enqueues share one unique work name and differ only in existing-work policy.
 */
package com.elvevan.android.push_lite

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.analytics.data.events.EventLevel
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.repo.push.arch.Result as PushResult
import com.elvevan.android.push_lite.repo.push.arch.ServerError
import pushserver.config.PushConfig
import analytics.data.DeviceInfo.collectDeviceInfo
import app.checkout3.ComponentHolder
import logging.Logger
import repository.PushRepository
import app.push.token.TokenController
import app.push.util.PushUtils as PackageUtils
import app.push.util.PushUtils.toJsonString
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RegistrationWorker(
    private val context:                Context,
    workerParameters:                   WorkerParameters
) : DefaultCoWorker(context, workerParameters) {

    /**
     * These fields are filled by the inject call in init; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var configuration:       PushConfig
    @Inject internal lateinit var pushRepo:            PushRepository
    @Inject internal lateinit var tokenController:     TokenController

    init {
        // Injection runs in the constructor, so every field above is ready before WorkManager
        // calls doWork2.
        ComponentHolder.getComponent(context).inject(this)
    }

    override suspend fun doWork2(): ListenableWorker.Result {

        Logger.d("Start RegistrationWorker...")

        // Expired tokens are dropped before the stored map is read, so they are never merged into
        // the new token.
        tokenController.deleteExpiredTokens()
        val tokens          = tokenController.getStoredTokens()
        val relevantPKeys   = setOf("gcm","hcm","rcm")
        // Any one of the three keys selects the first branch; other keys do not. Example: input
        // holding only ATTEMPT=2 goes to collectPushToken.
        val hasPushKeys     = inputData.keyValueMap.keys.any { it in relevantPKeys }
        val newPushToken    = when {
            hasPushKeys ->  {
                // Each provided token overwrites its entry in the stored map and resets its
                // expiration time; keys absent from input keep their stored value.
                inputData.getString("gcm")?.let {
                    tokens["gcm"]   = it
                    tokenController.saveExpirationTime("gcm")
                }
                inputData.getString("hcm")?.let {
                    tokens["hcm"]   = it
                    tokenController.saveExpirationTime("hcm")
                }
                inputData.getString("rcm")?.let {
                    tokens["rcm"]   = it
                    tokenController.saveExpirationTime("rcm")
                }
                tokenController.saveTokens(tokens)
                // The JSON of the whole map is the token sent to the server and later saved as the
                // registration id, which is why later checks use contains on it.
                toJsonString(tokens)
            }
            else ->     {
                tokenController.collectPushToken(applicationContext)
            }
        }

        // A null token ends this run with failure and enqueues nothing else.
        if (newPushToken == null) {
            reportException(NullPointerException("newPushToken == null"), "doWork()")
            Logger.d("Cancel registration")
            return ListenableWorker.Result.failure()
        }

        Logger.d("Current push token: $newPushToken")

        // Both branches return success, so further tries come only from the requests this worker
        // enqueues, not from WorkManager's backoff.
        return when (val result = pushRepo.remoteSource().register(applicationContext, newPushToken)) {
            is PushResult.Fail ->       {
                val e =  Exception(result.cause)
                reportException(e, "doWork()")
                Logger.e("Failed to complete token refresh: ${e.message}")
                // errCode is what the app receives through sendError: the service error code, the
                // system error description, or else the first available message.
                val errCode = when (val cause = e.cause) {
                    is ServerError.ServiceError -> {
                        // The server asks for a new device UID: one is generated and a new run is
                        // appended after this one, with no delay.
                        if (cause.errorCode == "NEED_NEW_DEVICE_UID"){
                            Logger.d("NEED_NEW_DEVICE_UID code received")
                            Logger.d("Generate new Uuid")
                            pushRepo.prefs().generateDeviceUid()
                            // The attempt count is 1 when absent and each enqueue stores attempt +
                            // 1, so runs 1 to 4 enqueue a follow-up and run 5 stops: at most four
                            // retries per chain.
                            val attempt     = inputData.getInt(KEY_ATTEMPT,1)
                            if (attempt < 5) {
                                startAppendRegistration(context, attempt)
                            }
                        } else {
                            Logger.d("Register with replace policy")
                            val attempt = inputData.getInt(KEY_ATTEMPT,1)
                            if (attempt < 5) {
                                // The delay defaults to 30 seconds and doubles per retry: run 2
                                // starts 30 s after run 1, then 60, 120 and 240 s for runs 3 to 5.
                                val delay   = inputData.getLong(KEY_NEXT_ATTEMPT_DELAY,30L)
                                startDelayedReplaceRegistration(context, attempt, delay = delay)
                            }
                        }
                        cause.errorCode
                    }
                    is ServerError.SystemError -> cause.errorDescription
                    else ->                       e.message ?: e.cause?.message ?: e.toString()
                }
                NotificationHelper.sendError(context, configuration.permissionsPrefix, errCode)
                // If preferences already match this token and library version, a forced sync still
                // runs despite the failed call.
                if (isRegistrationCurrent(newPushToken)) {
                    Logger.d("Start force sync")
                    MessageReceiverWorker.forceSync(context)
                }
                ListenableWorker.Result.success()
            }
            is PushResult.Success ->     {
                // updateDeviceAddress reports the address to analytics on every success, before
                // the reset check.
                val deviceAddress = result.value.deviceAddressWrapper.deviceAddress.also { updateDeviceAddress(it) }
                val tokensToDelete = result.value.needResetPnsTokens
                // A null needResetPnsTokens means the registration stands; otherwise the listed
                // tokens are deleted and registration starts over.
                if (tokensToDelete == null) {
                    // The app is notified only when the address differs from the saved one; with
                    // no saved address (null) any address counts as a change.
                    if (deviceAddress != pushRepo.prefs().getDeviceAddress()) {
                        Logger.d("Send device address updated deviceAddress: $deviceAddress")
                        pushRepo.prefs().saveDeviceAddress(deviceAddress)
                        NotificationHelper.sendDeviceAddress(context, configuration.permissionsPrefix, deviceAddress)
                    }
                    result.value.devicePubKey?.let { pushRepo.prefs().savePublicKey(it) }
                    // Substring check: the token is saved and sent only if the stored registration
                    // id does not already contain it; a missing id counts as empty.
                    if (!pushRepo.prefs().getRegistrationId().orEmpty().contains(newPushToken)) {
                        saveReceiverId(newPushToken)
                        Logger.d("Send new receiver id")
                        NotificationHelper.sendReceiverId(context, configuration.permissionsPrefix, newPushToken)
                    }
                    ListenableWorker.Result.success()
                } else {
                    Logger.d("Delete tokens list (reason: server): $tokensToDelete")
                    tokenController.deleteTokens(tokensToDelete)
                    // The new run has no token keys in its input, so it collects tokens again from
                    // the cleaned store; REPLACE drops any unfinished run under the same name.
                    startReplaceRegistration(context)
                    ListenableWorker.Result.success()
                }
            }
        }
    }

    /**
     * Sends the address with the device UID, the package name plus the configured postfix and the
     * collected device info to analytics; preferences are not touched.
     */
    fun updateDeviceAddress(deviceAddress: String) {
        analytics().registerDevice(
            providerUid =       configuration.providerUid,
            deviceUid =         pushRepo.prefs().getDeviceUid(),
            deviceAddress =     deviceAddress,
            packageName =       PackageUtils.getPackageName(context) + configuration.appPackagePostfix,
            systemInfo =        collectDeviceInfo(context, configuration)
        )
    }

    /**
     * The library version string is saved with the token so isRegistrationCurrent can require a
     * registration made with this version.
     */
    fun saveReceiverId(newPushToken: String) {
        pushRepo.prefs().saveRegistrationId(newPushToken)
        pushRepo.prefs().saveLibVersion("3.17.3")
    }

    /**
     * True only when an address is stored, the registration id contains the token and the stored
     * version contains "3.17.3"; any missing value fails the check.
     */
    fun isRegistrationCurrent(newPushToken: String): Boolean =
            pushRepo.prefs().getDeviceAddress() != null &&
            pushRepo.prefs().getRegistrationId().orEmpty().contains(newPushToken) &&
            pushRepo.prefs().getLibVersion().orEmpty().contains("3.17.3")

    fun reportException(
        exception:      Exception,
        function:       String,
        description:    String      = "PushServerErrorException",
        level:          EventLevel  = EventLevel.Error
    ) {
        // A ServiceError adds its code, a SystemError its code and description, anything else only
        // the exception. The mechanism type is always "doWork()"; the function argument goes only
        // into data.
        val e = when (val cause = exception.cause) {
            is ServerError.ServiceError ->  ExceptionEvent(exception, cause.errorCode)
            is ServerError.SystemError ->   ExceptionEvent(exception, cause.errorCode, cause.errorDescription)
            else ->                         ExceptionEvent(exception)
        }.apply {
            this.level =    level
            mechanism =     Mechanism(
                                handled = true,
                                type = "doWork()",
                                synthetic = true,
                                description = description,
                                data = mapOf("class" to "RegistrationWorker", "function" to function)
                            )
        }
        analytics().sendException(
            event =          e,
            providerUid =    configuration.providerUid,
            deviceUid =      pushRepo.prefs().getDeviceUid(),
            packageName =   PackageUtils.getPackageName(context) + configuration.appPackagePostfix,
            systemInfo =    collectDeviceInfo(context, configuration)
        )
    }

    companion object {

        /**
         * All four enqueue helpers use this name, so WorkManager keeps registration runs in one
         * unique chain.
         */
        private const val UNIQUE_WORK_NAME          = "com.elvevan.android.push_lite.RegistrationWorker"
        private const val KEY_ATTEMPT               = "ATTEMPT"
        private const val KEY_NEXT_ATTEMPT_DELAY    = "NEXT_ATTEMPT_DELAY"

        /**
         * KEEP ignores this request while a run under the same name is pending or running, so
         * repeated init calls don't stack runs.
         */
        fun startRegistration(context: Context, extraInput: Pair<String, String>? = null) {
            Logger.d("Start registration")
            val dataBuilder = Data.Builder()
            if (extraInput != null) {
                dataBuilder.putString(extraInput.first, extraInput.second)
            }
            val request = OneTimeWorkRequest.Builder(RegistrationWorker::class.java)
                .setInputData(dataBuilder.build())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.KEEP, request)
        }

        /**
         * APPEND chains the new run after the existing one under the same name instead of dropping
         * either.
         */
        fun startAppendRegistration(context: Context, attempt: Int, extraInput: Pair<String, String>? = null) {
            Logger.d("Start registration with policy Append")
            Logger.d("Current attempt: $attempt")
            val dataBuilder = Data.Builder()
            dataBuilder.putInt(KEY_ATTEMPT, attempt + 1)
            if (extraInput != null) {
                dataBuilder.putString(extraInput.first, extraInput.second)
            }
            val request = OneTimeWorkRequest.Builder(RegistrationWorker::class.java)
                .setInputData(dataBuilder.build())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.APPEND, request)
        }

        fun startDelayedReplaceRegistration(
            context:    Context,
            attempt:    Int,
            delay:      Long                    = 30L,
            extraInput: Pair<String, String>?   = null
        ) {
            Logger.d("Start registration with policy Replace")
            Logger.d("Current delay: $delay")
            Logger.d("Current attempt: $attempt")
            val dataBuilder = Data.Builder()
            dataBuilder.putInt(KEY_ATTEMPT, attempt + 1)
            // Каждая следующая попытка ждет вдвое дольше
            dataBuilder.putLong(KEY_NEXT_ATTEMPT_DELAY, 2 * delay)
            if (extraInput != null) {
                dataBuilder.putString(extraInput.first, extraInput.second)
            }
            val request = OneTimeWorkRequest.Builder(RegistrationWorker::class.java)
                .setInputData(dataBuilder.build())
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .build()
            // REPLACE cancels any unfinished run under the same name and keeps only this delayed
            // one.
            WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }

        fun startReplaceRegistration(context: Context, extraInput: Pair<String, String>? = null) {
            Logger.d("Start registration policy replace")
            val dataBuilder = Data.Builder()
            if (extraInput != null) {
                dataBuilder.putString(extraInput.first, extraInput.second)
            }
            val request = OneTimeWorkRequest.Builder(RegistrationWorker::class.java)
                .setInputData(dataBuilder.build())
                .build()
            // Unlike startDelayedReplaceRegistration there is no delay and no attempt counter, so
            // the next chain starts counting again from 1.
            WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
