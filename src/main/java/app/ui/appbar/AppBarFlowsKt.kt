/*
 * Exposes an AppBarLayout's offset changes as a Flow. The listener is attached when collection
 * starts and removed when the collector cancels.
 */
package app.ui.appbar

import app.flow.MainThreadGuard
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

// AppBarLayout говорит на языке колбэков; приводим к Flow.
fun AppBarLayout.offsetChanges(): Flow<Int> = callbackFlow {
    MainThreadGuard.assertMainThread()
    // Because of conflate, a slow collector sees only the latest offset rather than every step.
    val listener = AppBarLayout.OnOffsetChangedListener { _, offset -> trySend(offset) }
    addOnOffsetChangedListener(listener)
    awaitClose { removeOnOffsetChangedListener(listener) }
}.conflate()
