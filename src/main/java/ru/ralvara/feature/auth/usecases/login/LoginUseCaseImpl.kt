/*
 * Signs a login request, sends it, and on success stores the resulting session; otherwise it
 * returns an error message. The signature is a SHA-256 hash over the login, the password, a client
 * id and a secret from a native library. The debug or release pair is chosen by comparing the
 * stored base URL with debugBaseUrl. All of this runs on the IO dispatcher, so callers may invoke
 * login from the main thread.
 */
package ru.ralvara.feature.auth.usecases.login

import analytics.Analytics

import android.content.Context

import androidx.work.WorkManager

import authapi.AuthService
import authrequest.LoginRequest
import authresponse.AuthTokenResponse

import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import com.my.tracker.MyTracker

import common.RequestResult

import errorresponse.ErrorResponse

import events.LoginEvent

import hashing.HashAlgorithm
import hashing.HashUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import preferences.AppPreferences

import resources.R

import retrofit2.Response

import usecase.LoginUseCase

class LoginUseCaseImpl(
    private val authService: AuthService,
    private val analytics: Analytics,
    private val appPrefs: AppPreferences,
    private val context: Context,
    private val gson: Gson,
    private val debugBaseUrl: String,
) : LoginUseCase {

    /**
     * The class initializer loads the native "store" library, so the external secret getters below
     * are bound before login can call them.
     */
    companion object {
        init {
            System.loadLibrary("store")
        }
    }

    /**
     * These are implemented in native code; the release secret is used for every base URL except
     * debugBaseUrl.
     */
    private external fun getSecretRelease(): String
    private external fun getSecretDebug(): String

    override suspend fun login(login: String, passwd: String): RequestResult = withContext(Dispatchers.IO) {
        val signature: String
        val clientId: String

        // The debug backend uses its own secret and client id
        if (appPrefs.getBaseUrl() == debugBaseUrl) {
            signature = getSecretDebug()
            clientId = "DEBUG_CLIENT_ID_PLACEHOLDER"
        } else {
            signature = getSecretRelease()
            clientId = "RELEASE_CLIENT_ID_PLACEHOLDER"
        }

        // The parts are joined in this exact order with no separators, so changing any part or the
        // order changes the hash.
        val s = StringBuilder()
            .append(login)
            .append(passwd)
            .append(clientId)
            .append(signature)
            .toString()

        val signatureSha256: String =
            HashUtils.hash(s, HashAlgorithm.SHA_256)

        val response: Response<AuthTokenResponse> =
            authService.login(
                LoginRequest(
                    login = login,
                    passwd = passwd,
                    clientId = clientId,
                    signature = signatureSha256
                )
            )

        val authToken: AuthTokenResponse? = response.body()

        // Success needs both a 2xx status and a parsed body; a 2xx response with an empty body
        // goes to the error branch.
        return@withContext if (response.isSuccessful && authToken != null) {
            appPrefs.saveTokens(authToken.accessToken, authToken.refreshToken)
            // Tagged notification work is cancelled only after the new tokens are saved.
            WorkManager
                .getInstance(context)
                .cancelAllWorkByTag("notification_worker_tag")

            val jwt = JWT(authToken.accessToken)
            // A missing or non-integer user_id claim becomes 0, and that 0 is saved and reported
            // to analytics.
            val userId: Int = jwt.getClaim("user_id").asInt() ?: 0
            appPrefs.saveUserId(userId)

            analytics.setUserId(userId.toString())
            analytics.trackEvent(LoginEvent.create(isLogin = "true"))

            MyTracker.trackLoginEvent(userId.toString(), null)

            RequestResult(isSuccess = true)
        } else {
            // Codes 451, 423 and 401 get fixed messages. Any other code tries to read an
            // ErrorResponse from the error body. runCatching absorbs a null body or bad JSON, and
            // a null result falls back to the HTTP reason phrase.
            val errorMessage = when (response.code()) {
                451 -> "vpnError"
                423 -> "Login blocked"
                401 -> context.getString(R.string.auth_error_unauthorized)
                else -> runCatching {
                    gson.fromJson(
                        response.errorBody()?.charStream(),
                        ErrorResponse::class.java
                    ).message
                }.getOrNull() ?: response.message()
            }
            RequestResult(isSuccess = false, errorMessage = errorMessage)
        }
    }
}
