/*
 * Reloads the user profile whenever the observed lifecycle reaches ON_START, but only while a
 * session is marked as logged in. The reload runs in the shared appScope under a private exception
 * handler. That handler forwards unauthorized errors to the global handler and logs every failure.
 */
package ru.ralvara

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.format.isUnauthorizedError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import app.ralvara.settings.SessionStorage
import user.sync.LoadProfileUseCase

class ApplicationLifecycleListener(
    private val loadProfileUseCase: LoadProfileUseCase,
    private val kmpPrefs: SessionStorage,
    private val appScope: CoroutineScope,
    private val globalErrorHandler: CoroutineExceptionHandler
) : LifecycleObserver {

    /**
     * Receives this listener so the nested handler can reach the private globalErrorHandler.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(this)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // The profile is refreshed on foreground only when a user is signed in.
        if (kmpPrefs.isUserLoggedIn()) {
            // Passing the handler here makes failures from loadProfileUseCase go to
            // CoroutineErrorHandler instead of escaping unhandled.
            appScope.launch(exceptionHandler) {
                Logger.info("Moving to foreground")
                loadProfileUseCase()
            }
        }
    }

    private class CoroutineErrorHandler(
        private val listener: ApplicationLifecycleListener
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only unauthorized errors go on to the global handler. All other errors are just
            // logged.
            if (exception.isUnauthorizedError()) {
                listener.globalErrorHandler.handleException(context, exception)
            }
            // Runs for every exception, including the forwarded unauthorized ones.
            Logger.error(exception, "Error loading profile")
        }
    }
}
