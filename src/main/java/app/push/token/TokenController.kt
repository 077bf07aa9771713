/*
 * Gathers push tokens from up to three providers, merges them with the tokens already stored in
 * preferences, and returns the merged set as JSON. Provider requests run in parallel through
 * fetchTokensFromProviders, and collectPushToken then persists both the tokens and, for each
 * changed one, the time of its change. deleteExpiredTokens reads those stored times back to decide
 * which providers' tokens to delete. Provider failures are sent as warning events and also kept in
 * the shared errors map, which is attached to the error event sent when no token can be produced.
 */
package app.push.token

import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import android.content.Context
import app.analytics3.AnalyticsEventManager
import app.push.util.PushUtils
import com.elvevan.android.push_lite.analytics.data.events.EventLevel
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.NonCriticalTokenException
import repository.PushRepository
import pushserver.config.PushConfig
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class TokenController(
    private val context: Context,
    private val configuration: PushConfig,
    private val pushRepo: PushRepository,
    private val analyticsEventManager: AnalyticsEventManager
) {
    /**
     * Keyed by provider uid. It is written concurrently from the per-provider jobs on IO threads,
     * and a later failure for the same provider overwrites the earlier message.
     */
    private val errors: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Use this method to get PushToken
     * @param context context of app
     */
    suspend fun collectPushToken(context: Context): String? {
        //get local values
        val providers1 = getStoredTokens()

        //we create a bundle according expirationTime
        val expirationTimeMap = mutableMapOf<String, Long>()

        //get remote current values
        val providers2 = fetchTokensFromProviders(context)

        //check difference
        for (provider in providers2) {
            // A changed token, including one seen for the first time, gets the current time stored
            // under its expiration key; an unchanged token keeps its old time.
            if (provider.value != providers1[provider.key]) {
                val expirationTime = getTokenWithTime(provider.key)
                expirationTimeMap[expirationTime.first] = expirationTime.second
            }
            // A provider with no fresh token keeps its stored value, so a failed fetch does not
            // erase a known token.
            if (provider.value != null){
                providers1[provider.key] = provider.value as String
            }
        }

        //save new expirationTime
        pushRepo.prefs().saveTokensLastUpdate(expirationTimeMap)

        //save new values
        saveTokens(providers1)

        //convert to JSON
        val result = PushUtils.toJsonString(providers1)
        // No token from either source, so the event is sent with every collected provider error
        // attached.
        return if (result == "" || result == "{}") {
            val exception = InvalidTokenException("Any source cant provide push token")
            reportException(exception)
            null
        } else {
            result
        }
    }

    /**
     * Deletes tokens from the given push providers
     * @param list uids of the push providers
     */
    suspend fun deleteTokens(list: List<String>) {
        for (uid in list) {
            // Each uid is handled on its own, so one failing provider does not stop deletion for
            // the rest; uids with no configured provider are skipped.
            try {
                configuration.providers[uid]?.deleteToken(context)
            } catch (ex: Exception) {
                val cause = ex.cause?.message ?: ex.message
                val errorMessage = "Failed delete token from $uid: $cause"

                logWarning(ex)
                Logger.error(errorMessage)
            }
        }
    }

    suspend fun deleteExpiredTokens() {
        val listToDelete = mutableListOf<String>()
        //get all keys and values
        val tokensAndTime = pushRepo.prefs().getTokenExpiryTimes()

        Logger.debug("Check tokens expiration list")
        //check key by key if the value is more than deadline
        for ((key, value) in tokensAndTime) {
            // A token is kept if it was updated within expirationTime of now, if expirationTime is
            // 0, or if its time is 0. Example: expirationTime 86400000, now 1000000000, stored
            // 900000000; the cutoff is 913600000, so the token expires.
            if (value >= (Date().time - configuration.expirationTime) || configuration.expirationTime == 0L || value == 0L) {
                Logger.debug("Token $key actual. Previous update time $value")
                Logger.debug("Token default expiration time ${configuration.expirationTime}")
                Logger.debug("Current time ${Date().time}")
            } else {
                Logger.debug("Token $key expire. Previous update time $value")
                Logger.debug("Token default expiration time ${configuration.expirationTime}")
                Logger.debug("Current time ${Date().time}")
                // Converts the preference key back to a provider uid, because deleteTokens looks
                // providers up by uid.
                listToDelete.add(getTokenTypeByKey(key))
            }
        }
        Logger.debug("Delete tokens list (reason: expiration): $listToDelete")
        //delete
        deleteTokens(listToDelete)
    }

    /**
     * Pairs the provider's expiration preference key with the current time in milliseconds.
     */
    suspend fun getTokenWithTime(key: String): Pair<String, Long> {
        val time = Calendar.getInstance().time

        return Pair(getExpirationKey(key), time.time)
    }

    private suspend fun fetchTokensFromProviders(context: Context): Map<String, String?> {

        // The three jobs are children of this withContext scope, so the block waits for any of
        // them still running; the cancel loop at the end keeps it from waiting on slow providers.
        return withContext(Dispatchers.IO) {
            //start a token request for each provider
            val jobs = mutableMapOf<String, Deferred<String?>>().apply {
                put("gcm", getTokenAsync("gcm", context))
                put("hcm", getTokenAsync("hcm", context))
                put("rcm", getTokenAsync("rcm", context))
            }

            val tokens = mutableMapOf<String, String?>()

            //account standard timeout 3 sec
            withTimeoutOrNull(3000L) {
                // Awaits in the fixed order gcm, hcm, rcm. Once the 3 s limit is hit only this
                // awaiting block is cancelled, and the jobs keep running.
                jobs.forEach { job ->
                    job.value.await()?.let { tokens[job.key] = it }
                }
            }

            //select first successful job
            //max attempts - 3
            if (tokens.isNotEmpty()) {
                // At least one token arrived, so any job still active is only reported as timed
                // out.
                reportTimedOut(jobs)
            } else {
                // Nothing arrived within the timeout, so each round of select takes whichever
                // remaining job finishes first. A failed job is removed, so the next round waits
                // on the others; with three providers, three rounds can cover all of them.
                var attemptsCount = 0
                do {
                    attemptsCount++

                    val result = select {
                        jobs.forEach { mapEntry ->
                            mapEntry.value.onAwait { token ->
                                TokenResult(mapEntry.key, token)
                            }
                        }
                    }.apply {
                        if (isSuccess) {
                            tokens[provider] = token
                        } else {
                            jobs.remove(provider)?.cancel()
                        }
                    }
                } while (attemptsCount < 3 && !result.isSuccess)

                // Reports any jobs that are still active after the retry rounds.
                reportTimedOut(jobs, true)
            }

            //cancel all unfinished jobs
            for (job in jobs) job.value.cancel()

            tokens
        }
    }

    fun saveTokens(map: MutableMap<String, String>) {
        // Positional mapping into DeviceTokens; a provider missing from the map is passed as null.
        val tokenIds = DeviceTokens(map["gcm"], map["hcm"], map["rcm"])
        pushRepo.prefs().saveTokens(tokenIds)
    }

    fun getStoredTokens(): MutableMap<String, String> {
        val tokens = mutableMapOf<String, String>()
        val result = pushRepo.prefs().getTokens()
        // The stored field fcm is exposed under the uid gcm, matching the keys used by
        // fetchTokensFromProviders.
        result?.fcm?.let {
            tokens["gcm"] = it
        }
        result?.hcm?.let {
            tokens["hcm"] = it
        }
        result?.rcm?.let {
            tokens["rcm"] = it
        }

        return tokens
    }

    private fun CoroutineScope.getTokenAsync(providerUid: String, appContext: Context): Deferred<String?> {
        return async {
            // A uid with no configured provider yields null without recording an error.
            val client = configuration.providers[providerUid] ?: return@async null
            // Only these two exception types are caught; each one is logged, sent as a warning,
            // recorded in errors and turned into a null token.
            try {
                client.getToken(appContext)
            } catch (ex: NonCriticalTokenException) {
                val cause = ex.cause?.message ?: ex.message
                val errorMessage = "Failed get token from $providerUid: $cause"
                errors[providerUid] = errorMessage

                logWarning(ex)
                Logger.error(errorMessage)
                null
            } catch (ex: InvalidTokenException) {
                val cause = ex.cause?.message ?: ex.message
                val errorMessage = "Failed get token from $providerUid: $cause"
                errors[providerUid] = errorMessage

                logWarning(ex)
                Logger.error(errorMessage)
                null
            }
        }
    }

    private fun reportTimedOut(jobs: MutableMap<String, Deferred<String?>>, isError: Boolean = false) {
        // Only jobs still active at this point are reported, each as a non-critical exception with
        // its message also stored in errors.
        jobs.forEach { job ->
            if (job.value.isActive) {
                val ex = NonCriticalTokenException("${job.key} did not provide a result before the timeout expired")
                errors[job.key] = "${job.key} did not provide a result before the timeout expired"
                logWarning(ex, "getTokenMap(context: Context)")
            }
        }
    }

    private fun logWarning(ex: Exception, function: String = "getTokenCatchingAsync(context: Context)") {
        sendExceptionEvent(ex, function, level = EventLevel.Warning)
    }

    /**
     * Records the current time as the last update of a single provider's token.
     */
    suspend fun saveExpirationTime(key: String) {
        val time = Calendar.getInstance().time
        pushRepo.prefs().saveTokensLastUpdate(mapOf(getExpirationKey(key) to time.time))
    }

    /**
     * The gcm uid maps to the fcm-named preference key; getTokenTypeByKey performs the reverse
     * mapping.
     */
    private fun getExpirationKey(key: String): String {
        return when (key) {
            "gcm" -> "pref.device.token.fcm.exp.time"
            "hcm" -> "pref.device.token.hcm.exp.time"
            "rcm" -> "pref.device.token.rcm.exp.time"
            else -> ""
        }
    }

    fun getTokenTypeByKey(key: String): String {
        return when (key) {
            "pref.device.token.fcm.exp.time" -> "gcm"
            "pref.device.token.hcm.exp.time" -> "hcm"
            "pref.device.token.rcm.exp.time" -> "rcm"
            else -> ""
        }
    }

    /**
     * Sends an error event with all collected provider errors attached
     *
     * @param exception The exception to be handled
     */
    private fun reportException(exception: Exception) {
        // Sent at Error level, with every message currently held in errors copied into the event's
        // extra data.
        val ex = ExceptionEvent(exception).apply {
            this.level = EventLevel.Error
            this.mechanism = Mechanism(true, "getTokenCatchingAsync()", "description", false,
                mapOf("class" to "TokenController", "function" to "getPushToken(context: Context)"))
            for (error in errors) {
                extra[error.key] = error.value
            }
        }
        EventSender.send(analyticsEventManager, ex, configuration, pushRepo, context)
    }

    /**
     * Provides entry point for ExceptionEvents handling
     *
     * @param exception The exception to be handled
     * @param function Name of the function in the library
     * @param description Description of the event, /ex: 'Potential problem with PNS'
     */
    private fun sendExceptionEvent(
        exception: Exception,
        function: String,
        description: String = "Potential problem with PNS",
        level: EventLevel = EventLevel.Error
    ) {
        // Common path for warnings: wraps the exception with the given level, description and
        // function name, then sends it.
        val ex = ExceptionEvent(exception).apply {
            this.level = level
            this.mechanism = Mechanism(true, "getTokenCatchingAsync()", description, false,
                mapOf("class" to "TokenController", "function" to function))
        }
        EventSender.send(analyticsEventManager, ex, configuration, pushRepo, context)
    }

}
