/*
 * Resumes a coroutine that is waiting for a Firebase token. A successful task stores the token in
 * FcmPushService's cache and resumes with it. A failure resumes with NonCriticalTokenException
 * wrapping the task's exception, or with InvalidTokenException when the task gives no exception.
 */
package com.elvevan.android.push_lite.fcm

import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.NonCriticalTokenException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import logging.Logger

class TokenCompletionListener(private val cont: CancellableContinuation<String>) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            Logger.log("FCM token " + task.result)
            // Cached so that later getToken calls skip Firebase.
            FcmPushService.token = task.result
            cont.resume(FcmPushService.token)
        } else {
            val exception = task.exception
            if (exception != null) {
                cont.resumeWithException(NonCriticalTokenException(exception))
            } else {
                cont.resumeWithException(InvalidTokenException("FCM token unsuccessful without info"))
            }
        }
    }
}
