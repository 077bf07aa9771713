package preferences

import app.city.City
import cart.CartProfileInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import profile2.ProfileDto
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.FavoriteObjectDTO
import ru.ralvara.core.domain.orders.OrderHistoryDTO

/** App settings, cart state and session values kept on the device (AppPreferencesImpl). */
interface AppPreferences {
    val partnerIdFlow: SharedFlow<String?>
    val storiesVolumeOffFlow: StateFlow<Boolean>
    val userAgent: String
    fun clearCart()
    fun clearActiveOrder() = clearCart()
    fun clearUserSession()
    fun getProfileInfo(): ProfileDto?
    fun saveFcmTokenReceived(received: Boolean)
    fun setTokenRegistered(registered: Boolean) = saveFcmTokenReceived(registered)
    fun getCartProfileInfo(): CartProfileInfo?
    fun saveCartPersonalDocumentsMap(value: Map<Int, CartExtendedFieldsDTO>)
    fun getCartPersonalDocumentsMap(): Map<Int, CartExtendedFieldsDTO>
    var cartExtendedFields: Map<Int, CartExtendedFieldsDTO>
        get() = getCartPersonalDocumentsMap()
        set(value) = saveCartPersonalDocumentsMap(value)
    fun saveFirstPurchase(isFirstPurchase: Boolean)
    fun isFirstPurchase(): Boolean
    fun getAccessToken(): String?
    fun getRefreshToken(): String
    fun getProfileId(): Int
    fun getSelectedCity(): City?
    fun getSupportedCities(): List<City>
    fun clearSelectedCity()
    fun saveCurrentBaseUrl(baseUrl: String)
    fun getCurrentBaseUrl(): String
    fun saveCurrentBaseHeaderWidget(currentBaseHeaderWidget: String)
    fun getCurrentBaseHeaderWidget(): String
    fun saveLastRunVersionCode(versionCode: Int)
    fun getLastRunVersionCode(): Int
    fun changeBaseUrl(newBaseUrl: String)
    fun saveOpenEventCounter(value: Int)
    fun getOpenEventCounter(): Int
    fun saveEvroTorPartnerId(partnerId: String?)
    fun saveEvroTorSessionId(sessionId: String?)
    fun saveObtetecId(obtetecId: String?)
    fun getObtetecId(): String?
    fun saveObtetecSessionId(obtetecId: String?)
    fun getObtetecSessionId(): String?
    fun getEvroTorPartnerId(): String?
    fun getEvroTorSessionId(): String?
    fun saveCachedTickets(value: Map<Long, OrderHistoryDTO>)
    fun getCachedTickets(): Map<Long, OrderHistoryDTO>
    fun saveLastSelectionQueryTime(timestamp: Long)
    fun getLastSelectionQueryTime(): Long
    fun savePushEnabled(enabled: Boolean)
    fun isPushEnabled(): Boolean
    fun isShowcaseFastFilterCompleted(): Boolean
    fun saveShowcaseFastFilterCompleted(isCompleted: Boolean)
    val isReviewModeDisabled: Boolean
    val isFirstKmpLaunch: Boolean
    fun saveFirstKmpLaunch(isFirst: Boolean)
    fun saveReviewModeDisabled(isDisabled: Boolean)
    fun getFavoriteEvents(): List<FavoriteObjectDTO>
    fun saveFavoriteEvents(value: List<FavoriteObjectDTO>)
    fun isNeededEdnaLogin(): Boolean
    fun saveNeededEdnaLogin(isNeededEdnaLogin: Boolean)
    fun isDeviceAddressUpdatePending(): Boolean
    fun setDeviceAddressUpdatePending(pending: Boolean)
    fun saveEdnaPhone(phone: String)
    fun getEdnaPhone(): String
    fun saveFavoriteCategories(value: Map<Int, List<Int>>)
    fun getFavoriteCategories(): Map<Int, List<Int>>
    fun setFieldVisibility(value: Map<String, Boolean>)
    fun getFieldVisibility(): Map<String, Boolean>
    fun isSendGpServicesAvailable(): Boolean
    fun saveSendGpServicesAvailable(isSendGpServicesAvailable: Boolean)
    fun isStoriesVolumeOff(): Boolean
    fun saveStoriesVolumeOff(isStoriesVolumeOff: Boolean)
    fun getViewedStories(): Set<Int>
    fun saveViewedStories(value: Set<Int>)
    fun saveFcmToken(fcmToken: String?)
    fun getFcmToken(): String?
    fun saveConsentForEmail(email: String, isAccepted: Boolean)
    fun getConsentForEmail(email: String): Boolean?
    fun isAuthNotificationScheduled(): Boolean
    fun saveAuthNotificationScheduled(isScheduled: Boolean)
    fun getLastVersionCheckTimestamp(): Long
    fun saveLastVersionCheckTimestamp(timestamp: Long)
    fun shouldShowRequestPermissionRationale(): Boolean
    fun saveRationaleShown(shouldShow: Boolean)
    fun getDeviceHash(): String?
    fun saveDeviceHash(deviceHash: String?)
    fun getCartTicketList(): List<CartTicketDTO>
    fun saveCartTicketList(value: List<CartTicketDTO>)

    // Names the callers use for the same stored values.
    fun getBaseUrl(): String
    fun setBaseUrl(baseUrl: String)
    fun getHeaderWidgetKey(): String
    fun setHeaderWidgetKey(key: String)
    fun setWidgetKey(key: String)
    fun commit()
    fun setDeviceIdHash(deviceHash: String?)
    fun deviceIdHash(): String?
    fun setAuthNotificationScheduled(isScheduled: Boolean)
    val favorites: List<FavoriteObjectDTO>
    fun setFavoritesList(value: List<FavoriteObjectDTO>)
    fun getViewedStoryIds(): Set<Int>
    fun setViewedStoryIds(value: Set<Int>)
    fun setFavoriteIds(value: Set<Int>)
    fun getDeviceToken(): String?
    fun tickets(): List<CartTicketDTO>
    fun setCart(value: List<CartTicketDTO>)
    val siteSessionId: String?
    val pushToken: String? get() = getFcmToken()
    var requestId: String?
        get() = getObtetecId()
        set(value) = saveObtetecId(value)
    var sessionKey: String?
        get() = getObtetecSessionId()
        set(value) = saveObtetecSessionId(value)
    fun evroTorPartnerId(): String?
    val partnerId: String? get() = evroTorPartnerId()
    fun setFirstPurchase(isFirstPurchase: Boolean)
    fun firstPurchase(): Boolean
    fun getLastUpdateCheckTime(): Long
    fun setLastUpdateCheckTime(timestamp: Long)
    fun isAuthorized(): Boolean
    var ratingCount: Int
    var eventOpenCount: Int
    fun setEventCounter(value: Int)
    fun setFilterOnboardingShown(isShown: Boolean)
    fun sessionId(): String?
    fun saveFavorites(value: List<FavoriteObjectDTO>)
    fun setPushEnabled(enabled: Boolean)
    fun isNotificationPermissionAsked(): Boolean
    fun setNotificationPermissionAsked(isEnabled: Boolean)
    var storedVersion: Int
    val storedProfile: ProfileDto?
    val storedUserId: Int
    fun observeUserId(): Flow<Int?>
    var isCityMigrationPending: Boolean
    val storedCity: City?
    val storedCities: List<City>
    val storedAccessToken: String?
    val storedRefreshToken: String
    fun shouldLogGmsAvailability(): Boolean
    fun setShouldLogGmsAvailability(value: Boolean)
    fun isVerboseLogging(): Boolean
    fun setVerboseLogging(isEnabled: Boolean)
    fun setEnabled(isEnabled: Boolean)
    fun reset()
    fun setSubscriptions(value: Set<Int>)
    fun getVarioqubId(): String?
    fun getFavoriteIdsByCategory(): Map<Int, List<Int>>
    fun getPromoCode(): String
    fun setRrPartnerId(partnerId: String?)
}
