/*
 * Drives a social-login screen in which wishes are reduced into a small state and one-off effects.
 * A returned URI carries an encoded payload in its "result" query parameter, which is sent to
 * registration under the social type saved in state. Success records the user in push, analytics
 * and the auth service, then proceeds with the stored email. A missing-email failure keeps the
 * payload and opens registration, and the entered email is written into that payload before a
 * retry. Coroutine failures go through ErrorHandler, which turns them into a dismissing error
 * wish.
 */
package auth

import analytics.Analytics
import analytics2.UserPropertyFactory
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvents
import app.api.EvroTor
import app.auth2.RegistrationDataSource
import app.devicepush.EdnaUseCase
import app.format.decodeBase64FromString
import app.format.encodeBase64ToString
import app.res.R
import app.ralvara.settings.SessionStorage
import apiresult.AppError
import app.format.isNetworkUnreachable
import app.format.isUnauthorizedError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject
import ru.ralvara.kmp.domain.auth.SocialType
import ui.base.BaseViewModel
import ui.base.sendState

class SocialLoginStore(
	private val context: Context,
	private val socialLoginUseCase: RegistrationDataSource,
	private val analytics: Analytics,
	private val globalErrorHandler: CoroutineExceptionHandler,
	private val ednaUseCase: EdnaUseCase,
	private val kmpPrefs: SessionStorage,
	private val evroTor: EvroTor
) : BaseViewModel<SocialLoginStore.State, SocialLoginStore.Wish, SocialLoginStore.Effect>() {

	/**
	 * socialType is set by ResultReceived and read when a later JsonReceived arrives; result holds
	 * the encoded payload only after a NeedEmailError, for EmailEntered to rewrite.
	 */
	data class State(
		val progressDialog: Boolean = false,
		val socialType: String = "",
		val result: String? = null
	)

	sealed class Wish {
		object NoOp : Wish()
		class JsonReceived(val jsonString: String): Wish()
		class ResultReceived(val result: String, val socialName: String) : Wish()
		class EmailEntered(val email: String) : Wish()
		class ErrorReceived(val errorCode: Int) : Wish()
		class SocialUrlLoaded(val url: String?) : Wish()
		object ContinueClicked : Wish()
		object BackClicked : Wish()
		object CloseClicked : Wish()
	}

	sealed class Effect {
		object Dismiss : Effect()
		class ProceedWithEmail(val email: String) : Effect()
		object OpenRegistration : Effect()
		object ShowSocialDialog : Effect()
		class ShowErrors(val errors: List<String>) : Effect()
	}

	override val state = MutableStateFlow(State())

	/**
	 * Built with CoroutineExceptionHandler.Key so that, passed to launch, it is the handler for
	 * that coroutine's failures.
	 */
	private val exceptionHandler =
		ErrorHandler(CoroutineExceptionHandler.Key, this)

	/**
	 * Each branch returns the next state, while further steps are sent back in as wishes through
	 * sendState or out as effects through sendEvent.
	 */
	override fun reduce(wish: Wish): State {
		val value = state.value
		return when (wish) {
			is Wish.ResultReceived -> {
				handleResultUri(wish.result)
				value.copy(progressDialog = true, socialType = wish.socialName)
			}

			is Wish.JsonReceived -> {
				// The social type comes from state, not from the wish, so it relies on an earlier
				// ResultReceived having set it.
				loginWithSocial(wish.jsonString, value.socialType)
				value.copy(progressDialog = true)
			}

			is Wish.ErrorReceived -> {
				sendEvent(Effect.Dismiss)
				value.copy(progressDialog = false)
			}

			Wish.ContinueClicked -> {
				ednaUseCase.onUserLoggedIn()
				// A missing user or id gives an empty user id rather than failing.
				analytics.setUserId(kmpPrefs.user?.id?.toString().orEmpty())
				analytics.setUserProperty(
					UserPropertyFactory.authUser(
						value = "true",
					)
				)
				evroTor.auth()
				sendEvent(Effect.ProceedWithEmail(kmpPrefs.user?.email.orEmpty()))
				value.copy(progressDialog = false)
			}

			Wish.CloseClicked -> {
				sendEvent(Effect.Dismiss)
				value.copy(progressDialog = false)
			}

			Wish.BackClicked -> {
				sendEvent(Effect.Dismiss)
				value.copy(progressDialog = false)
			}
			Wish.NoOp -> value.copy(progressDialog = false)
			is Wish.SocialUrlLoaded -> {
				sendEvent(Effect.OpenRegistration)
				value.copy(progressDialog = false, result = wish.url)
			}

			is Wish.EmailEntered -> {
				// State is returned as is, and the JsonReceived sent by updateJsonEmail is what
				// raises the progress flag.
				updateJsonEmail(value.result, wish.email)
				value
			}
		}
	}

	private fun loginWithSocial(url: String, socialName: String) {
		viewModelScope.launch(exceptionHandler) {
			val result = socialLoginUseCase.register(url, socialName)
			// Of the failures, only AlreadyRegisteredError and NeedEmailError get their own
			// handling, and every other error ends as a default-message dismissal.
			if (result.isSuccess) {
				sendSocialTapEvent(socialName, kmpPrefs.user?.email)
				sendState(Wish.ContinueClicked)
			} else {
				val error = result.requireError()
				if (error is AppError.AlreadyRegisteredError) {
					sendState(Wish.NoOp)
					sendEvent(Effect.ShowErrors(listOf((context.getString(R.string.error_username_taken)))))
				} else if (error is AppError.NeedEmailError) {
					// The wish is given the payload passed in here, so state.result keeps it for
					// the email step.
					sendState(Wish.SocialUrlLoaded(url))
				} else
					sendState(Wish.ErrorReceived(R.string.error_default))
			}
		}
	}

	/**
	 * Decodes the payload, sets data.email, re-encodes it and retries login. A missing data object
	 * or any other throw during this becomes a no-email error wish.
	 */
	private fun updateJsonEmail(json: String?, email: String?) {
		val decodedJson = json?.decodeBase64FromString()
		try {
			val payload = JSONObject(decodedJson)
			val data = payload.getJSONObject("data")
			data.put("email", email)
			payload.put("data", data)
			val updatedJson = payload.toString()
			sendState(Wish.JsonReceived(updatedJson.encodeBase64ToString()))
		} catch (e: Throwable) {
			sendState(Wish.ErrorReceived(R.string.registration_log_no_email))
		}
	}

	/**
	 * For example, a URI with "?result=abc" sends JsonReceived("abc"), while a missing or empty
	 * "result" parameter sends the no-email error instead.
	 */
	private fun handleResultUri(result: String) {
		val builder = Uri.parse(result)
		val res = builder.getQueryParameter("result")
		if (res.isNullOrEmpty()) {
			sendState(Wish.ErrorReceived(R.string.registration_log_no_email))
		} else {
			sendState(Wish.JsonReceived(res))
		}
	}

	private fun sendSocialTapEvent(socialType: String, email: String?) {
		// Types other than the three listed log no event.
		when (SocialType.fromType(socialType)) {
			SocialType.ALFA_BANK -> analytics.logEvent(
				AnalyticsEvents.typeAuthorizationSuccess(
					"tap_alfa", email
				)
			)

			SocialType.VK -> analytics.logEvent(
				AnalyticsEvents.typeAuthorizationSuccess(
					"tap_vk", email
				)
			)

			SocialType.OK -> analytics.logEvent(
				AnalyticsEvents.typeAuthorizationSuccess(
					"tap_odnoklassniki", email
				)
			)

			else -> {}
		}
	}

	private fun showError(e: Throwable) {
		Logger.logError(e)
		// Network-unreachable errors get the no-internet message, and every other throwable the
		// default one.
		val error = when {
			e.isNetworkUnreachable() -> R.string.error_no_internet
			else -> R.string.error_default
		}
		sendState(Wish.ErrorReceived(error))
	}

	// Unauthorized errors are also passed on to the global handler
	class ErrorHandler(
		key: CoroutineContext.Key<*>, private val store: SocialLoginStore
	) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

		/**
		 * showError runs for every exception, so unauthorized ones reach both the global handler
		 * and this store.
		 */
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			if (exception.isUnauthorizedError()) {
				store.globalErrorHandler.handleException(context, exception)
			}
			store.showError(exception)
		}
	}

	companion object
}
