/*
 * Handles coroutine exceptions for the certificate purchase view model. Every exception is logged
 * first. Unauthorized errors are then passed to the view model's global handler, and all others
 * come back as a ShowError wish.
 */
package checkout

import app.format.isUnauthorizedError
import logging.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandlerImpl(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: CertificatePurchaseViewModel2
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
    key
) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {

        Logger.error(exception)

        if (exception.isUnauthorizedError()) {
            viewModel.globalErrorHandler.handleException(context, exception)
        } else {
            viewModel.wishes.trySend(
                CertificatePurchaseViewModel2.Wish.ShowError(exception)
            ).isSuccess
        }
    }
}
