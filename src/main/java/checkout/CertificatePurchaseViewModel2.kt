/*
 * Runs a certificate checkout screen as a reducer that turns each Wish into a new State, with some
 * wishes also sending one-shot Effects. Submitting launches a coroutine that calls the
 * repository's initCertificate. Its result comes back as another Wish: PayCertificates, which
 * sends NavigateToPayment, or ShowTitle or ShowError. The agreement flags and the recipient type
 * are kept in stateFlow and read when the user submits or pays. Uncaught coroutine failures are
 * routed through CoroutineErrorHandlerImpl.
 */
package checkout

import android.content.Context
import android.net.Uri
import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.certificates2.CertificateRepository
import app.ralvara.settings.SessionStorage
import apiresult.AppError
import apiresult.Result2
import certificate.mapping.toPresaleCertificate
import certificate.ui.RecipientType
import preferences.AppPreferences
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale
import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO
import ui.base.BaseViewModel
import ui.base.sendState

class CertificatePurchaseViewModel2(
    private val context: Context,
    private val kmpPrefs: SessionStorage,
    private val purchaseCertificatesUseCase: CertificateRepository,
    internal val globalErrorHandler: CoroutineExceptionHandler,
    private val analytics: Analytics,
    private val appPrefs: AppPreferences
) : BaseViewModel<CertificatePurchaseViewModel2.State, CertificatePurchaseViewModel2.Wish, CertificatePurchaseViewModel2.Effect>() {

    sealed class Wish {
        class SubmitCertificates(
            val certificates: List<CertificateCheckoutDTO>,
            val customCertificates: List<CertificateCheckoutDTO>,
            val myFIO: String,
            val myEmail: String,
            val dstEmail: String,
            val quantity: Int
        ) : Wish()

        class PayCertificates(
            val url: String,
            val dstEmail: String,
            val senderEmail: String,
            val quantity: Int,
            val certificates: List<CertificateCheckoutDTO>,
            val accessCode: Int,
            val orderId: Int
        ) : Wish()

        class ShowError(val throwable: Throwable) : Wish()
        class ShowTitle(val title: String) : Wish()
        class SetMarketingAgreed(val marketingAgreed: Boolean) : Wish()
        class SetPersonalDataAgreed(val personalDataAgreed: Boolean) : Wish()
        class ChangeType(val type: RecipientType? = null, val forced: Boolean? = null) : Wish()
    }

    data class State(
        val progressDialog: Boolean = false,
        val error: Throwable? = null,
        val type: RecipientType = RecipientType.TO_RECIPIENT,
        val showPrivacy: Boolean = false,
        val isAgreedToReceiveMarketingMail: Boolean = false,
        val isPersonalDataAgreement: Boolean = false
    )

    sealed class Effect {
        class NavigateToPayment(
            val url: String,
            val dstEmail: String,
            val senderEmail: String,
            val quantity: Int,
            val certificates: List<CertificateCheckoutDTO>,
            val accessCode: Int,
            val orderId: Int,
            val marketingAgreed: Boolean
        ) : Effect()

        class ShowMessage(val title: String) : Effect()
    }

    override val stateFlow = MutableStateFlow(State())
    /**
     * Built with the CoroutineExceptionHandler companion key, so it fills the handler slot of each
     * launch context it is passed to. It takes this view model to reach wishes and
     * globalErrorHandler.
     */
    private val exceptionHandler = CoroutineErrorHandlerImpl(CoroutineExceptionHandler, this)

    /**
     * Reads the current state once and returns a copy of it. Side work, such as launching the
     * purchase or sending effects, runs inside the branch before the copy is returned.
     */
    override fun reduce(wish: Wish): State {
        val oldState = stateFlow.value

        return when (wish) {
            is Wish.SubmitCertificates -> {
                // The agreement flag sent is the personal-data checkbox only while the privacy
                // block is shown. When the block is hidden, true is sent; for example,
                // showPrivacy=false with the checkbox false still sends true.
                submitCertificates(
                    certificates = wish.certificates,
                    customCertificates = wish.customCertificates,
                    myFIO = wish.myFIO,
                    myEmail = wish.myEmail,
                    dstEmail = wish.dstEmail,
                    quantity = wish.quantity,
                    marketingAgreed = if (oldState.showPrivacy) oldState.isPersonalDataAgreement else true
                )
                // Opens the progress dialog and clears any earlier error. PayCertificates,
                // ShowTitle or ShowError later close the dialog.
                oldState.copy(
                    progressDialog = true,
                    error = null
                )
            }

            is Wish.PayCertificates -> {
                // Marketing consent is read from state at pay time, not at submit time. trySend
                // does not suspend, so reduce can stay a plain function.
                effects.trySend(
                    Effect.NavigateToPayment(
                        wish.url,
                        wish.dstEmail,
                        wish.senderEmail,
                        wish.quantity,
                        wish.certificates,
                        wish.accessCode,
                        wish.orderId,
                        oldState.isAgreedToReceiveMarketingMail
                    )
                )
                oldState.copy(
                    progressDialog = false
                )
            }

            is Wish.ChangeType -> {
                // A null type keeps the current recipient, so ChangeType with only forced set just
                // recomputes showPrivacy.
                val recipientType = wish.type ?: oldState.type
                // Elvis binds tighter than &&. The privacy block is hidden only when (forced, or
                // the signed-in check if forced is null) holds and the recipient is not
                // TO_RECIPIENT. Every other case shows it.
                val showPrivacy = when {
                    // For example, with forced=null, a signed-in user and a type other than
                    // TO_RECIPIENT, the block is hidden. The same inputs with TO_RECIPIENT show
                    // it.
                    wish.forced ?: kmpPrefs.isUserLoggedIn && recipientType != RecipientType.TO_RECIPIENT -> false
                    else -> true
                }
                oldState.copy(type = recipientType, showPrivacy = showPrivacy)
            }

            is Wish.ShowError -> oldState.copy(
                progressDialog = false,
                error = wish.throwable
            )

            is Wish.ShowTitle -> {
                // Repository MessageError text arrives here: the dialog is closed and the text is
                // sent as a one-shot message.
                effects.trySend(Effect.ShowMessage(title = wish.title))
                oldState.copy(progressDialog = false)
            }
            is Wish.SetMarketingAgreed -> oldState.copy(isAgreedToReceiveMarketingMail = wish.marketingAgreed)
            is Wish.SetPersonalDataAgreed -> oldState.copy(isPersonalDataAgreement = wish.personalDataAgreed)
        }
    }

    private fun submitCertificates(
        certificates: List<CertificateCheckoutDTO>,
        customCertificates: List<CertificateCheckoutDTO>,
        myFIO: String,
        myEmail: String,
        dstEmail: String,
        quantity: Int,
        marketingAgreed: Boolean?
    ) {
        // Runs on viewModelScope, so it is cancelled along with the view model. Exceptions thrown
        // in this block, including those from URL parsing, go to exceptionHandler.
        viewModelScope.launch(exceptionHandler) {

            // Regular certificates come first, then custom ones. The later PayCertificates carries
            // only the regular list.
            val presaleCertificates = certificates.map { it.toPresaleCertificate() } +
                customCertificates.map { it.toPresaleCertificate() }

            // The device language code is sent with the order. A MessageError becomes a titled
            // message, and any other AppError becomes a ShowError state holding its cause.
            when (val certificate = purchaseCertificatesUseCase.initCertificate(
                certificates = presaleCertificates,
                fullName = myFIO,
                email = myEmail,
                recipientEmail = dstEmail,
                language = Locale.getDefault().language,
                isPersonalDataAgreement = marketingAgreed
            )) {
                is Result2.Failure -> when (val error = certificate.error) {
                    is AppError.MessageError -> sendState(
                        Wish.ShowTitle(error.cause.message.orEmpty())
                    )
                    else -> sendState(
                        Wish.ShowError(error.cause)
                    )
                }

                is Result2.Success -> {
                    val persent = certificate.value
                    // The order id is the last path segment of the payment URL
                    val paymentUrl = Uri.parse(persent.paymentUrl).pathSegments.last().toIntOrNull() ?: -1

                    // Navigation goes to acquiringUrl; paymentUrl only supplies the order id.
                    sendState(
                        Wish.PayCertificates(
                            url = persent.acquiringUrl,
                            dstEmail = dstEmail,
                            senderEmail = myEmail,
                            quantity = quantity,
                            certificates = certificates,
                            accessCode = persent.accessCode,
                            orderId = paymentUrl
                        )
                    )
                }
            }
        }
    }
}
