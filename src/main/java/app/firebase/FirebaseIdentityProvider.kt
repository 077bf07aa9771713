/*
 * Supplies push identity values from Firebase and Google Play services: the messaging token, token
 * deletion, the advertising id with its limit-tracking flag, and an availability check, all
 * through the IdentityProvider base.
 */
package app.firebase

import instanceid.InstanceIdDeleter
import availability.AvailabilityChecker
import android.content.Context
import cloud.galvenor.galvenor_firebase.GalvenorFirebase
import cloud.galvenor.mobile_sdk.utils.ExceptionHandler
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import identity.IdentityProvider
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FirebaseIdentityProvider(
    private val logger: Logger,
    private val exceptionHandler: ExceptionHandler
) : IdentityProvider() {

    override val tag = GalvenorFirebase.tag

    /**
     * Turns the token Task's callbacks into a suspending call: a cancelled Task resumes with
     * CancellationException, and a failure rethrows its exception.
     */
    override suspend fun fetchToken(context: Context): String = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token
            .addOnCanceledListener {
                continuation.resumeWithException(CancellationException())
            }
            .addOnSuccessListener {
                continuation.resume(it)
            }
            .addOnFailureListener {
                continuation.resumeWithException(it)
            }
    }

    override suspend fun deleteToken(context: Context) {
        InstanceIdDeleter.delete(context)
    }

    /**
     * Returns the id paired with the limit-ad-tracking flag; getAdvertisingIdInfo blocks, so
     * callers must not run this on the main thread.
     */
    override fun fetchAdvertisingId(context: Context) =
        AdvertisingIdClient.getAdvertisingIdInfo(context).run {
            id to isLimitAdTrackingEnabled
        }


    override fun isAvailable(context: Context) =
        AvailabilityChecker.instance().check(context) == 0
}
