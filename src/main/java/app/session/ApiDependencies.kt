package app.session

import android.net.ConnectivityManager
import app.auth.password.PasswordChangeApi
import app.auth.password.RecoveryService
import app.auth2.LoginDataSource
import app.auth2.RegistrationDataSource
import app.auth2.SessionDataSource
import app.certificates3.CertificateApi
import app.certificates3.CertificateCancelApi
import app.orders2.PaymentApi
import app.prefs2.LogoutUseCase
import app.refund.RefundConfirmApi
import captcha.CaptchaUseCase
import com.google.gson.Gson
import kotlinx.serialization.json.Json
import net.pelretia.CaptchaHandler
import io.ktor.client.HttpClient

// The six parts of app.network.ApiComponent that UiComponent.UiSubcomponent takes one by one.

interface ApiDependencies {
  fun getPaymentApi(): PaymentApi
  fun getCertificateApi(): CertificateApi
  fun getCertificateCancelApi(): CertificateCancelApi
  fun getRefundConfirmApi(): RefundConfirmApi
  fun getPasswordChangeApi(): PasswordChangeApi
}

interface NetworkDependencies {
  fun getHttpClient(): HttpClient
  fun getJson(): Json
}

interface SessionDependencies {
  fun getSessionDataSource(): SessionDataSource
  fun getLoginDataSource(): LoginDataSource
  fun getRegistrationDataSource(): RegistrationDataSource
  fun getLogoutUseCase(): LogoutUseCase
  fun getRecoveryService(): RecoveryService
}

interface InterceptorsDependencies {
  fun getCaptchaHandler(): CaptchaHandler
  fun getCaptchaUseCase(): CaptchaUseCase
}

interface ConnectivityDependencies {
  fun getConnectivityManager(): ConnectivityManager
}

interface RetrofitDependencies {
  fun getGson(): Gson
}
