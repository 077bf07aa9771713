package app.api

import android.content.Context

/** The Retail Rocket tracker (RocketTracker). */
interface EvroTor {
    fun resetSession(context: Context)
    fun trackOrder(productIds: List<Int>, quantities: List<Int>, prices: List<Double>, transaction: String, stockId: String)
    fun trackCategoryView(categoryId: Int)
    fun trackDelivery(pushId: String?)
    fun syncCustomer(expectedUserId: String)
    fun trackRecomTap(itemId: Int, recomBlockId: String, stockId: String)
    fun trackAddToCart(itemId: Int, stockId: String)
    fun sendWelcomeSequence(email: String)
    fun trackView(productIds: List<Int>, stockId: String)
    fun trackRecomBlockViewed(recomBlockId: String)
    fun setProfile(email: String?, phone: String?, promo: String?, isMarketingMailing: Boolean?)
    fun trackTap(pushId: String?)
    fun setCustomerContacts(email: String?, phone: String?, checked: String?)
    suspend fun deleteSubscription()
    fun syncSession()

    // Names the callers use for the same calls.
    fun initialize(context: Context) = resetSession(context)
    fun onNotificationOpened(pushId: String?) = trackTap(pushId)
    fun identify(email: String) = setCustomerContacts(email, null, null)
    suspend fun logout() = deleteSubscription()
    fun setNotificationId(pushId: String?) = trackDelivery(pushId)
    fun track() = syncSession()

    // A certificate order: a signed-in buyer's session is synced; a guest's order is sent as one
    // line of its total, with the guest's mailing consent.
    fun trackFreeOrder() = syncSession()
    fun trackPaidOrder(totalSum: Int, isAgreedToReceiveMarketingMail: Boolean) {
        trackOrder(emptyList(), listOf(1), listOf(totalSum.toDouble()), "", "")
        setProfile(null, null, null, isAgreedToReceiveMarketingMail)
    }
    fun auth() = syncSession()
    // A signed-out user has no customer to sync.
    fun anon() = Unit
}
