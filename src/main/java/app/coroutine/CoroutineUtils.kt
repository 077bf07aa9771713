/*
 * Runs a suspending block directly in the current thread and routes its result or failure into a
 * coroutine or completion. callAndResume serves both call wrappers, which differ only in whether a
 * timeout belonging to the coroutine itself is rethrown. startCoroutineUndispatched starts a block
 * without dispatching and swaps in the completion's thread context for the call. Both treat the
 * suspension marker as a sign that the result arrives later.
 */
package app.coroutine

import continuations.BaseContinuation
import continuations.CoroutineProbes
import coroutinesupport.HapticStyle
import coroutinesupport.ThreadContexts
import intrinsics.CoroutineIntrinsics
import intrinsics.CoroutineSingletons
import jobs.FailedState
import jobs.Placeholder
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import results.Result2
import results.ResultKt
import suspension.Resumable

/**
 * The coroutine is marked failed with the wrapped cause and that cause is rethrown, so the caller
 * never continues past this call.
 */
fun handleDispatchException(coroutine: HapticStyle, e: DispatchException): Nothing {
    coroutine.completeWith(FailedState(e.cause))
    throw e.cause!!
}

/**
 * True unless the error is a TimeoutCancellationException whose a equals this coroutine.
 */
fun isNotOwnTimeout(coroutine: HapticStyle, e: Throwable): Boolean =
    e !is TimeoutCancellationException || e.a != coroutine

fun callWithCancellation(
    coroutine: HapticStyle,
    receiver: Any?,
    function: Function2<Any?, Resumable<Any?>, Any?>
): Any? = callAndResume(coroutine, true, receiver, function)

fun callWithoutCancellation(
    coroutine: HapticStyle,
    receiver: Any?,
    function: Function2<Any?, Resumable<Any?>, Any?>
): Any? = callAndResume(coroutine, false, receiver, function)

// Runs the block in the caller's frame and hands its outcome to the coroutine;
// returns the suspension marker while the coroutine still has to wait.
fun callAndResume(
    coroutine: HapticStyle,
    cancellable: Boolean,
    receiver: Any?,
    function: Function2<Any?, Resumable<Any?>, Any?>
): Any? {
    var result: Any? = try {
        if (function is BaseContinuation) function.invoke(receiver, coroutine)
        else CoroutineIntrinsics.startUninterceptedOrReturn(function, receiver, coroutine)
    } catch (e: DispatchException) {
        handleDispatchException(coroutine, e)
    } catch (e: Throwable) {
        FailedState(e)
    }
    // A suspended block resumes the coroutine itself later, so the marker is passed straight back.
    if (result == CoroutineSingletons.suspended()) return CoroutineSingletons.suspended()
    val resumed = coroutine.tryResume(result)
    // An UNDEFINED answer from tryResume is treated the same as suspension.
    if (resumed === Placeholder.UNDEFINED) return CoroutineSingletons.suspended()
    coroutine.finishResume()
    if (resumed is FailedState) {
        // When cancellable is false, the coroutine's own timeout is swallowed: the block's own
        // failure is thrown if it failed, and otherwise its plain result is returned.
        if (cancellable || isNotOwnTimeout(coroutine, resumed.cause)) throw resumed.cause
        if (result is FailedState) throw result.cause
    } else {
        return Placeholder.unbox(resumed)
    }
    return result
}

// Starts the block at once in the caller's thread, with the completion's thread context installed.
fun <T> ((T?, Resumable<T?>) -> Any?).startCoroutineUndispatched(
    receiver: T?,
    completion: Resumable<T?>
) {
    val trackedCompletion = CoroutineProbes.created(completion)
    var result: Any?
    try {
        val context = trackedCompletion.context
        val oldValue = ThreadContexts.update(context, null)
        try {
            CoroutineProbes.resumed(trackedCompletion)
            result = if (this is BaseContinuation) {
                (this as Function2<T?, Resumable<T?>, Any?>)(receiver, trackedCompletion)
            } else {
                CoroutineIntrinsics.startUninterceptedOrReturn(this, receiver, trackedCompletion)
            }
        } finally {
            ThreadContexts.restore(context, oldValue)
        }
    } catch (e: Throwable) {
        // A DispatchException is unwrapped, so the completion receives the underlying cause as a
        // failure.
        val cause = if (e is DispatchException) e.cause else e
        trackedCompletion.resumeWith(Result2.wrap(ResultKt.createFailure(cause)))
        return
    }
    if (result != CoroutineSingletons.suspended()) {
        trackedCompletion.resumeWith(Result2.wrap(result))
    }
}
