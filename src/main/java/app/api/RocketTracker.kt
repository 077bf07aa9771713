/*
 * Queues analytics and customer-profile events as one-time WorkManager requests, with one worker
 * class for each kind of event. Each method reads identifiers from the two preference stores at
 * call time and packs them with its arguments into a Data bag under worker-specific keys. It then
 * enqueues the request, and the workers do the actual sending. Some methods first require a stored
 * partner id, or a signed-in user who matches, and return without queuing anything when that is
 * missing.
 */
package app.api

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.format.ContextUtils
import preferences.AppPreferences
import app.ralvara.settings.SessionStorage
import ru.ralvara.feature.retail.rocket.services.PushTrackingService
import ru.ralvara.feature.retail.rocket.services.RecommendationsService
import ru.ralvara.feature.retail.rocket.workers.DeleteSubscriptionWorker
import ru.ralvara.feature.retail.rocket.workers.SetCustomerWorker
import ru.ralvara.feature.retail.rocket.workers.SetProfileWorker
import ru.ralvara.feature.retail.rocket.workers.TrackAddToCartWorker
import ru.ralvara.feature.retail.rocket.workers.TrackCategoryViewWorker
import ru.ralvara.feature.retail.rocket.workers.TrackDeliveryWorker
import ru.ralvara.feature.retail.rocket.workers.TrackOrderWorker
import ru.ralvara.feature.retail.rocket.workers.TrackRecomBlockViewedWorker
import ru.ralvara.feature.retail.rocket.workers.TrackRecomTapWorker
import ru.ralvara.feature.retail.rocket.workers.TrackTapWorker
import ru.ralvara.feature.retail.rocket.workers.TrackViewWorker
import ru.ralvara.feature.retail.rocket.workers.WelcomeSequenceWorker
import java.util.UUID

/**
 * Each method enqueues at most one request and returns without waiting for that request to run or
 * to succeed.
 */
class RocketTracker(
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
    private val context: Context,
    private val recommendationsService: RecommendationsService,
    private val trackingService: PushTrackingService
): EvroTor {
    /**
     * A builder with no requirements set, so queued work is not held back for network, charging or
     * storage state. This one instance is shared by every request the class builds.
     */
    private val constraints = Constraints.Builder().build()
    /**
     * This is read once when the tracker is constructed, so it keeps the city stored at that
     * moment and is null if none was stored. Later changes to kmpPrefs.city are not reflected
     * here.
     */
    val cityName = kmpPrefs.city?.name

    override fun resetSession(context: Context) {
        // Each call replaces the stored session id with a new random UUID. The requests below take
        // "session_id" from kmpPrefs.deviceId, not from this stored value.
        appPrefs.saveEvroTorSessionId(UUID.randomUUID().toString())
    }

    override fun syncSession() {
        // Syncs the signed-in user of this session, if any.
        kmpPrefs.user?.let { syncCustomer(it.id.toString()) }
    }

    override fun trackOrder(
        productIds: List<Int>,
        quantities: List<Int>,
        prices: List<Double>,
        transaction: String,
        stockId: String
    ) {
        val workManager = ContextUtils.getWorkManager(context)
        // The three lists go in as separate arrays in the order given, and their lengths are not
        // checked against each other here. For example, products [10, 11], quantities [1, 3] and
        // prices [2.5, 4.0] become IntArray [10, 11], IntArray [1, 3] and DoubleArray [2.5, 4.0].
        // Data has a serialized size limit in WorkManager, so very long lists make workDataOf
        // throw instead of enqueuing.
        val data = workDataOf(
            "product_id_retail_rocket_order_worker_body" to productIds.toIntArray(),
            "quantity_retail_rocket_order_worker_body" to quantities.toIntArray(),
            "price_retail_rocket_order_worker_body" to prices.toDoubleArray(),
            "transaction_retail_rocket_order_worker_body" to transaction,
            "stock_id_retail_rocket_order_worker_body" to stockId,
            "session_id" to kmpPrefs.deviceId
        )
        val workRequest = OneTimeWorkRequestBuilder<TrackOrderWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        // The unique-work name is a fresh random UUID, so it never matches an existing chain, and
        // APPEND_OR_REPLACE therefore has nothing to append to or replace. Every call queues its
        // own independent request, and repeated identical events are not merged. All other methods
        // enqueue the same way.
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun trackCategoryView(categoryId: Int) {
        val workManager = ContextUtils.getWorkManager(context)
        // The id is stored as an Int exactly as passed, and zero or negative values are queued
        // without any check.
        val data = workDataOf(
            "category_id_retail_rocket_worker_body" to categoryId,
            "session_id" to kmpPrefs.deviceId
        )
        val workRequest = OneTimeWorkRequestBuilder<TrackCategoryViewWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun trackDelivery(pushId: String?) {
        // Delivery is tracked only once a partner id is stored, and before that the call does
        // nothing. A null pushId is stored as a null "notificationId".
        if (appPrefs.partnerId == null) return
        val workManager = ContextUtils.getWorkManager(context)
        // Delivery and tap events carry only the notification id, with no session id or device
        // token.
        val data = workDataOf(
            "notificationId" to pushId
        )
        val workRequest = OneTimeWorkRequestBuilder<TrackDeliveryWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun syncCustomer(expectedUserId: String) {
        val user = kmpPrefs.user ?: return
        // This syncs only for a stored user who is signed in, whose id as text equals
        // expectedUserId, and whose email appPrefs.getConsentForEmail returns non-null for. Otherwise
        // nothing is enqueued.
        if (!kmpPrefs.isUserLoggedIn || user.id.toString() != expectedUserId || appPrefs.getConsentForEmail(
                user.email
            ) == null
        ) {
            return
        }
        val workManager = ContextUtils.getWorkManager(context)
        // Unlike in setProfile, the partner id is not required here, so a null id is passed on to
        // resolveProjectCode.
        val appId = appPrefs.partnerId
        // The caller's expectedUserId is forwarded as well as checked, so the worker receives the
        // same id that passed the match above.
        val data = workDataOf(
            "expected_user_id" to expectedUserId,
            "session_id" to kmpPrefs.deviceId,
            "fcm_token" to appPrefs.getFcmToken(),
            "application_id" to resolveProjectCode(appId)
        )
        val workRequest = OneTimeWorkRequestBuilder<SetCustomerWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun trackRecomTap(itemId: Int, recomBlockId: String, stockId: String) {
        val workManager = ContextUtils.getWorkManager(context)
        // No "session_id" is sent with recommendation taps. trackView uses the same product key
        // with an IntArray, but each of the two goes to its own worker class.
        val data = workDataOf(
            "product_id_retail_rocket_worker_body" to itemId,
            "recom_block_id_retail_rocket_worker_body" to recomBlockId,
            "stock_id_retail_rocket_worker_body" to stockId
        )
        val workRequest = OneTimeWorkRequestBuilder<TrackRecomTapWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun trackAddToCart(itemId: Int, stockId: String) {
        val workManager = ContextUtils.getWorkManager(context)
        // Add-to-cart uses its own key names, separate from the ones shared by trackView and
        // trackRecomTap.
        val data = workDataOf(
            "product_id_retail_rocket_add_to_cart_worker_body" to itemId,
            "stock_id_retail_rocket_add_to_cart_worker_body" to stockId,
            "session_id" to kmpPrefs.deviceId
        )
        val workRequest = OneTimeWorkRequestBuilder<TrackAddToCartWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun sendWelcomeSequence(email: String) {
        val workManager = ContextUtils.getWorkManager(context)
        // No login, consent or partner id check is made here, unlike syncCustomer, so any email
        // given is queued.
        val data = workDataOf(
            "user_email_retail_rocket_worker_body" to email,
            "session_id" to kmpPrefs.deviceId
        )
        val workRequest = OneTimeWorkRequestBuilder<WelcomeSequenceWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun trackView(productIds: List<Int>, stockId: String) {
        val workManager = ContextUtils.getWorkManager(context)
        // An empty list becomes an empty IntArray, and the request is still enqueued.
        val data = workDataOf(
            "product_id_retail_rocket_worker_body" to productIds.toIntArray(),
            "stock_id_retail_rocket_worker_body" to stockId,
            "session_id" to kmpPrefs.deviceId
        )
        val workRequest = OneTimeWorkRequestBuilder<TrackViewWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun trackRecomBlockViewed(recomBlockId: String) {
        val workManager = ContextUtils.getWorkManager(context)
        // Only the block id is sent, with no session id.
        val data = workDataOf(
            "recom_block_id_retail_rocket_worker_body" to recomBlockId
        )
        val workRequest = OneTimeWorkRequestBuilder<TrackRecomBlockViewedWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun setProfile(
        email: String?,
        phone: String?,
        promo: String?,
        isMarketingMailing: Boolean?
    ) {
        // The profile is sent only when a partner id is stored. Null arguments are kept as null
        // values under their keys.
        val appId = appPrefs.partnerId ?: return
        val workManager = ContextUtils.getWorkManager(context)
        // appId is non-null at this point because of the early return above. Each nullable
        // argument is stored under its key as given; for example, isMarketingMailing = true puts
        // true under "isAgreedToReceiveMarketingMail".
        val data = workDataOf(
            "email" to email,
            "phone" to phone,
            "promo" to promo,
            "isAgreedToReceiveMarketingMail" to isMarketingMailing,
            "session_id" to kmpPrefs.deviceId,
            "fcm_token" to appPrefs.getFcmToken(),
            "application_id" to resolveProjectCode(appId)
        )
        val workRequest = OneTimeWorkRequestBuilder<SetProfileWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun trackTap(pushId: String?) {
        // This uses the same partner id gate as trackDelivery.
        if (appPrefs.partnerId == null) return
        val workManager = ContextUtils.getWorkManager(context)
        val data = workDataOf(
            "notificationId" to pushId
        )
        val workRequest = OneTimeWorkRequestBuilder<TrackTapWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    override fun setCustomerContacts(
        email: String?,
        phone: String?,
        checked: String?
    ) {
        val workManager = ContextUtils.getWorkManager(context)
        val appId = appPrefs.partnerId
        // This uses the same worker as syncCustomer but with a different key set: there is no
        // "expected_user_id", and checked is stored under "promo". No login or partner id check is
        // made, so appId may be null when it reaches resolveProjectCode.
        val data = workDataOf(
            "email" to email,
            "phone" to phone,
            "promo" to checked,
            "session_id" to kmpPrefs.deviceId,
            "fcm_token" to appPrefs.getFcmToken(),
            "application_id" to resolveProjectCode(appId)
        )
        val workRequest = OneTimeWorkRequestBuilder<SetCustomerWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }

    /**
     * Nothing in the body suspends, but callers still need a coroutine to invoke it.
     */
    override suspend fun deleteSubscription() {
        if (appPrefs.partnerId == null) return
        val workManager = ContextUtils.getWorkManager(context)
        // The request carries an empty input bag, so the worker gets no keys from this call.
        val data = workDataOf()
        val workRequest = OneTimeWorkRequestBuilder<DeleteSubscriptionWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(
            UUID.randomUUID().toString(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }
}
