/*
 * Bridges a finished Firebase token deletion task to a suspended coroutine. Success clears the
 * shared cached token, so the next getToken asks Firebase again, and resumes normally. Failure
 * resumes with the task's exception, or with an UnknownError when the task has none.
 */
package com.elvevan.android.push_lite.fcm

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import logging.Logger

internal class DeleteTokenListener(
    private val cont: CancellableContinuation<Unit>
) : OnCompleteListener<Void> {

    override fun onComplete(deleteTokenTask: Task<Void>) {
        if (deleteTokenTask.isSuccessful) {
            FcmPushService.token = ""
            Logger.log("fcm token deleted successfully")
            cont.resume(Unit)
        } else {
            cont.resumeWithException(
                deleteTokenTask.exception ?: UnknownError("deleteTokenTask exception == null")
            )
        }
    }
}
