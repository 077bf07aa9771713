/*
 * Stores app settings, session tokens, cart state, favorites and flags as key-value entries in
 * Preferences, with Gson turning collections and objects into JSON strings. Tokens, the user flow,
 * location, user agent and promo code come from SessionStorage, which takes priority over tokens
 * kept in Preferences. Two in-memory flows, cart tickets and stories volume, are seeded from
 * storage at construction and then updated by their save methods, while partner id changes go out
 * through a replaying shared flow. At construction the instance registers itself with ApiUrls and
 * starts a collector on appScope that resets part of the cart when the location changes. Many
 * interface members are thin aliases over the save and get pairs.
 */
package ru.ralvara.core.impl

import android.util.Base64
import apiresult.ApiUrls
import app.city.City
import app.ralvara.settings.SessionStorage
import cart.CartProfileInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.Logger
import storage.Preferences
import preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import profile2.ProfileDto
import org.json.JSONObject
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.cart.OrderedServiceDTO
import ru.ralvara.core.domain.event.FavoriteObjectDTO
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.kmp.domain.CityDTO
import java.security.MessageDigest
import java.util.Date

/**
 * Implements AppPreferences over Preferences and SessionStorage. appScope is not kept as a field
 * and is used only to run the location observer started in init.
 */
internal class AppPreferencesImpl(
    appScope: CoroutineScope,
    private val prefs: Preferences,
    private val gson: Gson,
    private val kmpPrefs: SessionStorage
) : AppPreferences {

    /**
     * The seed comes from getCartTicketList, so the first value already leaves out tickets with
     * eventId of 0 or below. Later values come straight from saveCartTicketList. Constructor
     * properties are assigned before this initializer runs, so prefs can be read here.
     */
    private val cartTicketsState = MutableStateFlow<List<CartTicketDTO>>(getCartTicketList())
    /**
     * Starts from the stored flag, which is true when never saved, and changes only through
     * saveStoriesVolumeOff.
     */
    private val storiesVolumeOffState = MutableStateFlow<Boolean>(isStoriesVolumeOff())
    /**
     * replay = 1 keeps the latest partner id, so a collector that subscribes after init or after a
     * save receives the current value at once.
     */
    private val partnerIdEvents = MutableSharedFlow<String?>(replay = 1)

    /**
     * Exposes the same MutableStateFlow under a StateFlow type. Unlike the flows below, it is not
     * an override of the interface.
     */
    val cartTicketsStateFlow: StateFlow<List<CartTicketDTO>> = cartTicketsState
    override val partnerIdFlow: SharedFlow<String?> = partnerIdEvents.asSharedFlow()
    override val storiesVolumeOffFlow: StateFlow<Boolean> = storiesVolumeOffState.asStateFlow()
    /**
     * Read from SessionStorage on each access and not cached here.
     */
    override val userAgent: String
        get() = kmpPrefs.userAgent

    init {
        // ApiUrls reads the saved base-URL setting from here.
        ApiUrls.prefs = this
        // Fills the replay cache with the stored id, so partnerIdFlow has a value before any save.
        partnerIdEvents.tryEmit(getEvroTorPartnerId())

        // Skip the initial location value (and the migrated one on the first KMP launch)
        val observeDelayMs = if (isFirstKmpLaunch) 2 else 1

        // Each location value after the skipped ones resets the tickets, used certificates and
        // bonus. Extended fields, documents, insurance, ordered services and cart profile info
        // stay in place, unlike in clearCart.
        kmpPrefs.location
            .drop(observeDelayMs)
            .onEach { city: CityDTO? ->
                saveCartTicketList(emptyList())
                saveCartUsedCertificates(emptyList())
                saveCartCurrentBonus(0)
            }.launchIn(appScope)
    }

    /**
     * Resets every cart entry this class writes, each in its own edit. Clearing the ticket list
     * also pushes an empty list to cartTicketsState. Profile info is stored as the JSON text null,
     * which getCartProfileInfo reads back as null.
     */
    override fun clearCart() {
        saveCartTicketList(emptyList())
        saveCartExtendedFields(emptyMap())
        saveCartPersonalDocumentsMap(emptyMap())
        saveCartCurrentBonus(0)
        saveCartProfileInfo(null)
        saveCartUsedCertificates(emptyList())
        saveCartInsuranceState(enabled = false)
        saveCartOrderedServices(emptyList())
    }

    /**
     * Removes the stored tokens, profile, order history, favorites and first-purchase flag in one
     * edit. SessionStorage is not touched, so getAccessToken and isAuthorized can still see a
     * session held there. The cart ticket list and its flow are also kept.
     */
    override fun clearUserSession() {
        prefs.edit()
            .remove(KEY_AUTH_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_REG_TOKEN)
            .remove(KEY_PROFILE_ID)
            .remove(KEY_PROFILE_INFO)
            .remove(KEY_CART_PROFILE_INFO)
            .remove(KEY_CART_CURRENT_BONUS)
            .remove(KEY_ORDER_HISTORY)
            .remove(KEY_FAVORITE_EVENTS)
            .remove(KEY_CART_PROFILE_INFO)
            .remove(KEY_FIRST_PURCHASE)
            .apply()
    }

    /**
     * Gson returns null when nothing is stored. Any parse failure is logged and also wipes the
     * stored session through clearUserSession before null is returned.
     */
    override fun getProfileInfo(): ProfileDto? {
        return try {
            gson.fromJson(prefs.getString(KEY_PROFILE_INFO, null), ProfileDto::class.java)
        } catch (e: Exception) {
            Logger.tag("Prefs").log(e, "Error getting profile from prefs")
            clearUserSession()
            null
        }
    }

    override fun saveFcmTokenReceived(received: Boolean) {
        prefs.edit().putBoolean(KEY_FCM_TOKEN_RECEIVED, received).apply()
    }

    fun saveCartProfileInfo(value: CartProfileInfo?) {
        prefs.edit().putString(KEY_CART_PROFILE_INFO, gson.toJson(value)).apply()
    }

    /**
     * The default is an empty string, which Gson parses to null, so a missing entry and a saved
     * null both give null. Malformed JSON is not caught and throws.
     */
    override fun getCartProfileInfo(): CartProfileInfo? {
        val json = prefs.getString(KEY_CART_PROFILE_INFO, "")
        return gson.fromJson(json, CartProfileInfo::class.java)
    }

    fun saveCartExtendedFields(value: Map<String, CartExtendedFieldsDTO>) {
        prefs.edit().putString(KEY_CART_EXTENDED_FIELDS_MAP, gson.toJson(value)).apply()
    }

    override fun saveCartPersonalDocumentsMap(value: Map<Int, CartExtendedFieldsDTO>) {
        prefs.edit().putString(KEY_CART_PERSONAL_DOCUMENTS_FIELDS_MAP, gson.toJson(value)).apply()
    }

    /**
     * Gson turns the JSON object's string keys back into Int keys. A missing entry gives an empty
     * map; malformed JSON throws.
     */
    override fun getCartPersonalDocumentsMap(): Map<Int, CartExtendedFieldsDTO> {
        val json = prefs.getString(KEY_CART_PERSONAL_DOCUMENTS_FIELDS_MAP, null) ?: return emptyMap()
        val type = object : TypeToken<Map<Int, CartExtendedFieldsDTO>>() {}.type
        return gson.fromJson(json, type)
    }

    fun saveCartCurrentBonus(value: Int) {
        prefs.edit().putInt(KEY_CART_CURRENT_BONUS, value).apply()
    }

    fun saveCartUsedCertificates(value: List<String>) {
        prefs.edit().putString(KEY_CART_USED_CERTIFICATES, gson.toJson(value)).apply()
    }

    fun saveCartInsuranceState(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_CART_INSURANCE_ENABLED, enabled).apply()
    }

    fun saveCartOrderedServices(value: List<OrderedServiceDTO>) {
        // Written with commit(), while the other cart savers use apply().
        prefs.edit().putString(KEY_CART_ORDERED_SERVICES, gson.toJson(value)).commit()
    }

    override fun saveFirstPurchase(isFirstPurchase: Boolean) {
        prefs.edit().putBoolean(KEY_FIRST_PURCHASE, isFirstPurchase).apply()
    }

    /**
     * Defaults to true, so a user with no stored flag counts as a first purchase.
     */
    override fun isFirstPurchase(): Boolean = prefs.getBoolean(KEY_FIRST_PURCHASE, true)

    /**
     * SessionStorage wins when it holds a non-empty access token. An empty one falls through to
     * the token in Preferences, and null is returned when neither exists.
     */
    override fun getAccessToken(): String? {
        val kmpToken = kmpPrefs.getTokens()?.accessToken?.takeIf { it.isNotEmpty() }
        if (kmpToken != null) return kmpToken
        return prefs.getString(KEY_AUTH_TOKEN, null)
    }

    /**
     * Unlike getAccessToken, a refresh token from SessionStorage is returned even when empty. Only
     * a null one falls back to the stored value, which defaults to an empty string.
     */
    override fun getRefreshToken(): String {
        val kmpToken = kmpPrefs.getTokens()?.refreshToken
        if (kmpToken != null) return kmpToken
        return prefs.getString(KEY_REFRESH_TOKEN, "")!!
    }

    /**
     * 0 means no profile id is stored.
     */
    override fun getProfileId(): Int = prefs.getInt(KEY_PROFILE_ID, 0)

    /**
     * Reads the JSON object by key position, not by key name: the first three keys, in the order
     * keys() yields them, are taken as id, name and domain. Example:
     * {"id":7,"name":"A","domain":"a"} gives City(7, "A", "a"). A missing or empty entry gives
     * null; malformed JSON or fewer than three keys throws.
     */
    override fun getSelectedCity(): City? {
        val cityJsonString = prefs.getString(KEY_SELECTED_CITY, "")
        cityJsonString ?: return null
        if (cityJsonString.isEmpty()) return null
        @Suppress("SwallowedException")
        val jsonObject = JSONObject(cityJsonString)
        val propertiesKeysList = mutableListOf<String>()
        jsonObject.keys().forEach { propertiesKeysList.add(it) }
        val selectedCityId = jsonObject.getInt(propertiesKeysList[0])
        val selectedCityName = jsonObject.getString(propertiesKeysList[1])
        val selectedCityDomain = jsonObject.getString(propertiesKeysList[2])
        return City(
            id = selectedCityId,
            name = selectedCityName,
            domain = selectedCityDomain
        )
    }

    /**
     * A missing entry gives an empty list; malformed JSON is not caught.
     */
    override fun getSupportedCities(): List<City> {
        val json = prefs.getString(KEY_SUPPORTED_CITIES, null) ?: return emptyList()
        val type = object : TypeToken<List<City>>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Clears the location in SessionStorage only. The KEY_SELECTED_CITY entry read by
     * getSelectedCity stays in place.
     */
    override fun clearSelectedCity() {
        kmpPrefs.saveLocation(null)
    }

    override fun saveCurrentBaseUrl(baseUrl: String) {
        prefs.edit().putString(KEY_CURRENT_BASE_URL, baseUrl).commit()
    }

    /**
     * Empty string when unset.
     */
    override fun getCurrentBaseUrl(): String = prefs.getString(KEY_CURRENT_BASE_URL, "") ?: ""

    override fun saveCurrentBaseHeaderWidget(currentBaseHeaderWidget: String) {
        prefs.edit().putString(KEY_CURRENT_BASE_HEADER_WIDGET, currentBaseHeaderWidget).commit()
    }

    override fun getCurrentBaseHeaderWidget(): String {
        return prefs.getString(KEY_CURRENT_BASE_HEADER_WIDGET, "") ?: ""
    }

    override fun saveLastRunVersionCode(versionCode: Int) {
        prefs.edit().putInt(KEY_LAST_RUN_VERSION_CODE, versionCode).apply()
    }

    override fun getLastRunVersionCode(): Int {
        return prefs.getInt(KEY_LAST_RUN_VERSION_CODE, 0)
    }

    /**
     * Saves the new URL, then drops the city held in SessionStorage.
     */
    override fun changeBaseUrl(newBaseUrl: String) {
        saveCurrentBaseUrl(newBaseUrl)
        clearSelectedCity()
    }

    override fun saveOpenEventCounter(value: Int) {
        prefs.edit().putInt(KEY_OPEN_EVENT_COUNTER, value).apply()
    }

    override fun getOpenEventCounter() = prefs.getInt(KEY_OPEN_EVENT_COUNTER, 0)

    /**
     * Persists first, then emits the same value, so partnerIdFlow collectors and its replay cache
     * follow storage. A null id is emitted too.
     */
    override fun saveEvroTorPartnerId(partnerId: String?) {
        prefs.edit().putString(REQUIRED_RETAIL_ROCKET_PARTNER_ID, partnerId).apply()
        partnerIdEvents.tryEmit(partnerId)
    }

    override fun saveEvroTorSessionId(sessionId: String?) {
        prefs.edit().putString(KEY_REQUIRED_RETAIL_ROCKET_SESSION_ID, sessionId).apply()
    }

    override fun saveObtetecId(obtetecId: String?) {
        prefs.edit().putString(KEY_REQUIRED_OBTETEC_ID, obtetecId).apply()
    }

    override fun getObtetecId(): String? = prefs.getString(KEY_REQUIRED_OBTETEC_ID, null)

    override fun saveObtetecSessionId(obtetecId: String?) {
        prefs.edit().putString(KEY_REQUIRED_OBTETEC_SESSION_ID, obtetecId).apply()
    }

    override fun getObtetecSessionId(): String? =
        prefs.getString(KEY_REQUIRED_OBTETEC_SESSION_ID, null)

    override fun getEvroTorPartnerId(): String? =
        prefs.getString(REQUIRED_RETAIL_ROCKET_PARTNER_ID, null)

    override fun getEvroTorSessionId(): String? =
        prefs.getString(KEY_REQUIRED_RETAIL_ROCKET_SESSION_ID, null)

    override fun saveCachedTickets(value: Map<Long, OrderHistoryDTO>) {
        prefs.edit().putString(KEY_CACHED_TICKETS, gson.toJson(value)).apply()
    }

    /**
     * Gson rebuilds the Long keys from the JSON object's string keys. A missing entry gives an
     * empty map; malformed JSON throws.
     */
    override fun getCachedTickets(): Map<Long, OrderHistoryDTO> {
        val json = prefs.getString(KEY_CACHED_TICKETS, null) ?: return emptyMap()
        val orderHistoryToken: TypeToken<Map<Long, OrderHistoryDTO>> = object : TypeToken<Map<Long, OrderHistoryDTO>>() {}
        return gson.fromJson(json, orderHistoryToken.type)
    }

    override fun saveLastSelectionQueryTime(timestamp: Long) {
        prefs.edit().putLong(KEY_LAST_SELECTION_QUERY_TIME, timestamp).apply()
    }

    override fun getLastSelectionQueryTime(): Long {
        // When no time was saved, the current time is returned, so the time elapsed since the last
        // query reads as zero rather than as very long.
        return prefs.getLong(KEY_LAST_SELECTION_QUERY_TIME, Date().time)
    }

    override fun savePushEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply()
    }

    /**
     * Defaults to true until a false value is saved.
     */
    override fun isPushEnabled(): Boolean = prefs.getBoolean(KEY_PUSH_ENABLED, true)

    override fun isShowcaseFastFilterCompleted(): Boolean =
        prefs.getBoolean(KEY_IS_SHOWCASE_FAST_FILTER_COMPLETED, false)

    override fun saveShowcaseFastFilterCompleted(isCompleted: Boolean) {
        prefs.edit().putBoolean(KEY_IS_SHOWCASE_FAST_FILTER_COMPLETED, isCompleted).apply()
    }

    override val isReviewModeDisabled: Boolean
        get() = prefs.getBoolean(KEY_DISABLE_REVIEW_MODE, false)

    /**
     * Defaults to true until saveFirstKmpLaunch(false) runs. The init block also reads it to
     * decide how many location values to skip.
     */
    override val isFirstKmpLaunch: Boolean
        get() = prefs.getBoolean(KEY_FIRST_KMP_LAUNCH, true)

    override fun saveFirstKmpLaunch(isFirst: Boolean) {
        prefs.edit().putBoolean(KEY_FIRST_KMP_LAUNCH, isFirst).commit()
    }

    override fun saveReviewModeDisabled(isDisabled: Boolean) {
        prefs.edit().putBoolean(KEY_DISABLE_REVIEW_MODE, isDisabled).apply()
    }

    /**
     * Corrupt JSON is logged and an empty list is returned. The bad entry stays stored until the
     * next save overwrites it.
     */
    override fun getFavoriteEvents(): List<FavoriteObjectDTO> {
        val json = prefs.getString(KEY_FAVORITE_EVENTS, null) ?: return emptyList()
        return runCatching {
            val type = object : TypeToken<List<FavoriteObjectDTO>>() {}.type
            gson.fromJson<List<FavoriteObjectDTO>>(json, type)
        }.onFailure {
            Logger.tag("Prefs").log(it, "Error getting favoriteEvents from prefs")
        }.getOrElse { emptyList() }
    }

    override fun saveFavoriteEvents(value: List<FavoriteObjectDTO>) {
        prefs.edit().putString(KEY_FAVORITE_EVENTS, gson.toJson(value)).commit()
    }

    /**
     * Defaults to true until saveNeededEdnaLogin(false) is called.
     */
    override fun isNeededEdnaLogin(): Boolean = prefs.getBoolean(IS_NEEDED_EDNA_LOGIN, true)

    override fun saveNeededEdnaLogin(isNeededEdnaLogin: Boolean) {
        prefs.edit().putBoolean(IS_NEEDED_EDNA_LOGIN, isNeededEdnaLogin).apply()
    }

    override fun isDeviceAddressUpdatePending(): Boolean = prefs.getBoolean(DEVICE_ADDRESS_UPDATE_PENDING, false)

    override fun setDeviceAddressUpdatePending(pending: Boolean) {
        prefs.edit().putBoolean(DEVICE_ADDRESS_UPDATE_PENDING, pending).apply()
    }

    override fun saveEdnaPhone(phone: String) {
        prefs.edit().putString(KEY_EDNA_PHONE, phone).apply()
    }

    override fun getEdnaPhone(): String {
        return prefs.getString(KEY_EDNA_PHONE, "") ?: ""
    }

    override fun setFieldVisibility(value: Map<String, Boolean>) {
        prefs.edit().putString(KEY_FIELD_VISIBILITY, gson.toJson(value)).apply()
    }

    /**
     * A missing entry passes null to Gson, which returns null, and that becomes an empty map.
     * Malformed JSON is not caught here.
     */
    override fun getFieldVisibility(): Map<String, Boolean> {
        val json = prefs.getString(KEY_FIELD_VISIBILITY, null)
        val type = object : TypeToken<Map<String, Boolean>>() {}.type
        return gson.fromJson<Map<String, Boolean>>(json, type) ?: emptyMap()
    }

    override fun saveFavoriteCategories(value: Map<Int, List<Int>>) {
        prefs.edit().putString(KEY_FAVORITE_CATEGORIES, gson.toJson(value)).apply()
    }

    /**
     * Any failure, whether the entry is missing or corrupt, gives an empty map without logging.
     */
    override fun getFavoriteCategories(): Map<Int, List<Int>> {
        val json = prefs.getString(KEY_FAVORITE_CATEGORIES, null)
        return runCatching {
            val type = object : TypeToken<Map<Int, List<Int>>>() {}.type
            gson.fromJson<Map<Int, List<Int>>>(json, type) ?: emptyMap()
        }.getOrDefault(emptyMap())
    }

    override fun isSendGpServicesAvailable(): Boolean {
        return prefs.getBoolean(KEY_SEND_GP_SERVICES_AVAILABLE, true)
    }

    override fun saveSendGpServicesAvailable(isSendGpServicesAvailable: Boolean) {
        prefs.edit().putBoolean(KEY_SEND_GP_SERVICES_AVAILABLE, isSendGpServicesAvailable).apply()
    }

    /**
     * Defaults to true, so stories start muted until the user changes it.
     */
    override fun isStoriesVolumeOff(): Boolean =
        prefs.getBoolean(KEY_STORIES_VOLUME_OFF, true)

    override fun saveStoriesVolumeOff(isStoriesVolumeOff: Boolean) {
        prefs.edit().putBoolean(KEY_STORIES_VOLUME_OFF, isStoriesVolumeOff).apply()
        // Set after the write, so storiesVolumeOffFlow matches the value just saved.
        storiesVolumeOffState.value = isStoriesVolumeOff
    }

    /**
     * A missing entry gives an empty set. Gson builds the set from a JSON array; malformed JSON
     * throws.
     */
    override fun getViewedStories(): Set<Int> {
        val json = prefs.getString(KEY_VIEWED_STORIES, null) ?: return emptySet()
        val type = object : TypeToken<Set<Int>>() {}.type
        return gson.fromJson(json, type)
    }

    override fun saveViewedStories(value: Set<Int>) {
        prefs.edit().putString(KEY_VIEWED_STORIES, gson.toJson(value)).apply()
    }

    override fun setFavoriteIds(value: Set<Int>) {
        prefs.edit().putString(KEY_FAVORITE_IDS, gson.toJson(value)).apply()
    }

    override fun saveFcmToken(fcmToken: String?) {
        prefs.edit().putString(KEY_FCM_TOKEN, fcmToken).apply()
    }

    override fun getFcmToken(): String? {
        return prefs.getString(KEY_FCM_TOKEN, null)
    }

    private fun buildConsentKey(email: String): String? {
        val normalizedEmail = email.trim().lowercase()
        if (normalizedEmail.isEmpty()) {
            return null
        }

        val digest = MessageDigest.getInstance("SHA-256").digest(normalizedEmail.toByteArray())
        val suffix = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return KEY_REGISTRATION_MARKETING_CONSENT_PREFIX_ + suffix
    }

    override fun saveConsentForEmail(email: String, isAccepted: Boolean) {
        val key = buildConsentKey(email) ?: return
        // Stored as the text true or false, not as a boolean entry. A blank email saves nothing.
        prefs.edit().putString(key, isAccepted.toString()).apply()
    }

    /**
     * Three states: true, false, or null when the email is blank, nothing was saved, or the stored
     * text is not exactly true or false.
     */
    override fun getConsentForEmail(email: String): Boolean? {
        val key = buildConsentKey(email) ?: return null
        return prefs.getString(key, null)?.toBooleanStrictOrNull()
    }

    override fun isAuthNotificationScheduled(): Boolean =
        prefs.getBoolean(KEY_AUTH_NOTIFICATION_SCHEDULED, false)

    override fun saveAuthNotificationScheduled(isScheduled: Boolean) {
        prefs.edit().putBoolean(KEY_AUTH_NOTIFICATION_SCHEDULED, isScheduled).commit()
    }

    /**
     * 0 when never saved.
     */
    override fun getLastVersionCheckTimestamp(): Long {
        return prefs.getLong(KEY_LAST_VERSION_CHECK_TIMESTAMP, 0L)
    }

    override fun saveLastVersionCheckTimestamp(timestamp: Long) {
        prefs.edit().putLong(KEY_LAST_VERSION_CHECK_TIMESTAMP, timestamp).apply()
    }

    /**
     * Defaults to false until saveRationaleShown writes a value.
     */
    override fun shouldShowRequestPermissionRationale(): Boolean {
        return prefs.getBoolean(KEY_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, false)
    }

    override fun saveRationaleShown(shouldShow: Boolean) {
        prefs.edit().putBoolean(KEY_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, shouldShow).apply()
    }

    override fun getDeviceHash(): String? = prefs.getString(KEY_DEVICE_HASH_ID, null)

    override fun saveDeviceHash(deviceHash: String?) {
        prefs.edit().putString(KEY_DEVICE_HASH_ID, deviceHash).apply()
    }

    /**
     * Tickets with eventId of 0 or below are dropped on every read. Example: saved eventIds [3, 0,
     * -1] read back as [3]. A missing entry gives an empty list; malformed JSON throws.
     */
    override fun getCartTicketList(): List<CartTicketDTO> {
        val json = prefs.getString(KEY_CART_TICKET_LIST, null) ?: return emptyList()
        val type = object : TypeToken<List<CartTicketDTO>>() {}.type
        val tickets = gson.fromJson<List<CartTicketDTO>>(json, type)
        return tickets.filter { ticket -> ticket.eventId > 0 }
    }

    /**
     * The flow gets the list unfiltered, before it is written, so collectors can see tickets that
     * a later getCartTicketList would drop.
     */
    override fun saveCartTicketList(value: List<CartTicketDTO>) {
        cartTicketsState.value = value
        prefs.edit().putString(KEY_CART_TICKET_LIST, gson.toJson(value)).apply()
    }

    /**
     * The aliases from here down delegate to the save and get pairs above, so both names read and
     * write the same keys.
     */
    override fun getBaseUrl(): String = getCurrentBaseUrl()

    override fun setBaseUrl(baseUrl: String) = saveCurrentBaseUrl(baseUrl)

    override fun getHeaderWidgetKey(): String = getCurrentBaseHeaderWidget()

    override fun setHeaderWidgetKey(key: String) = saveCurrentBaseHeaderWidget(key)

    override fun setWidgetKey(key: String) = saveCurrentBaseHeaderWidget(key)

    /** Both settings above are already committed when saved. */
    override fun commit() {}

    override fun setDeviceIdHash(deviceHash: String?) = saveDeviceHash(deviceHash)

    override fun deviceIdHash(): String? = getDeviceHash()

    override fun setAuthNotificationScheduled(isScheduled: Boolean) = saveAuthNotificationScheduled(isScheduled)

    override val favorites: List<FavoriteObjectDTO>
        get() = getFavoriteEvents()

    /**
     * setFavoritesList and saveFavorites both write through saveFavoriteEvents.
     */
    override fun setFavoritesList(value: List<FavoriteObjectDTO>) = saveFavoriteEvents(value)

    override fun saveFavorites(value: List<FavoriteObjectDTO>) = saveFavoriteEvents(value)

    override fun getViewedStoryIds(): Set<Int> = getViewedStories()

    override fun setViewedStoryIds(value: Set<Int>) = saveViewedStories(value)

    override fun getDeviceToken(): String? = getFcmToken()

    override fun tickets(): List<CartTicketDTO> = getCartTicketList()

    override fun setCart(value: List<CartTicketDTO>) = saveCartTicketList(value)

    /**
     * Maps to the obtetec session id, while sessionId() below returns the EvroTor session id.
     */
    override val siteSessionId: String?
        get() = getObtetecSessionId()

    override fun sessionId(): String? = getEvroTorSessionId()

    override fun evroTorPartnerId(): String? = getEvroTorPartnerId()

    override fun setFirstPurchase(isFirstPurchase: Boolean) = saveFirstPurchase(isFirstPurchase)

    override fun firstPurchase(): Boolean = isFirstPurchase()

    override fun getLastUpdateCheckTime(): Long = getLastVersionCheckTimestamp()

    override fun setLastUpdateCheckTime(timestamp: Long) = saveLastVersionCheckTimestamp(timestamp)

    /** Signed in: SessionStorage holds a token package. */
    override fun isAuthorized(): Boolean = kmpPrefs.isUserLoggedIn()

    /**
     * ratingCount and eventOpenCount share KEY_OPEN_EVENT_COUNTER, so setting one changes the
     * other.
     */
    override var ratingCount: Int
        get() = getOpenEventCounter()
        set(value) = saveOpenEventCounter(value)

    override var eventOpenCount: Int
        get() = getOpenEventCounter()
        set(value) = saveOpenEventCounter(value)

    override fun setEventCounter(value: Int) = saveOpenEventCounter(value)

    override fun setFilterOnboardingShown(isShown: Boolean) = saveShowcaseFastFilterCompleted(isShown)

    override fun setPushEnabled(enabled: Boolean) = savePushEnabled(enabled)

    /**
     * Reads the rationale flag, the same entry that saveRationaleShown and
     * setNotificationPermissionAsked write.
     */
    override fun isNotificationPermissionAsked(): Boolean = shouldShowRequestPermissionRationale()

    override fun setNotificationPermissionAsked(isEnabled: Boolean) = saveRationaleShown(isEnabled)

    override var storedVersion: Int
        get() = getLastRunVersionCode()
        set(value) = saveLastRunVersionCode(value)

    /**
     * Reading this can clear the stored session when the profile JSON is corrupt, through
     * getProfileInfo.
     */
    override val storedProfile: ProfileDto?
        get() = getProfileInfo()

    override val storedUserId: Int
        get() = getProfileId()

    /**
     * Maps each user emitted by SessionStorage to its id; no user gives null.
     */
    override fun observeUserId(): Flow<Int?> = kmpPrefs.userFlow.map { it?.id }

    /**
     * Shares the first-KMP-launch flag. Setting it also changes the skip count the location
     * observer uses at the next construction.
     */
    override var isCityMigrationPending: Boolean
        get() = isFirstKmpLaunch
        set(value) = saveFirstKmpLaunch(value)

    override val storedCity: City?
        get() = getSelectedCity()

    override val storedCities: List<City>
        get() = getSupportedCities()

    /**
     * SessionStorage first, then the token in Preferences, following getAccessToken.
     */
    override val storedAccessToken: String?
        get() = getAccessToken()

    /**
     * Never null: an empty string when no refresh token is found, following getRefreshToken.
     */
    override val storedRefreshToken: String
        get() = getRefreshToken()

    override fun shouldLogGmsAvailability(): Boolean = isSendGpServicesAvailable()

    override fun setShouldLogGmsAvailability(value: Boolean) = saveSendGpServicesAvailable(value)

    override fun isVerboseLogging(): Boolean = prefs.getBoolean(KEY_VERBOSE_LOGGING, false)

    override fun setVerboseLogging(isEnabled: Boolean) {
        prefs.edit().putBoolean(KEY_VERBOSE_LOGGING, isEnabled).apply()
    }

    override fun setEnabled(isEnabled: Boolean) {
        prefs.edit().putBoolean(KEY_ENABLED, isEnabled).commit()
    }

    /**
     * Same as clearUserSession. SessionStorage is not touched here.
     */
    override fun reset() = clearUserSession()

    /**
     * Stored under the favorite ids key through setFavoriteIds.
     */
    override fun setSubscriptions(value: Set<Int>) = setFavoriteIds(value)

    override fun getVarioqubId(): String? = getObtetecId()

    override fun getFavoriteIdsByCategory(): Map<Int, List<Int>> = getFavoriteCategories()

    /** The promo code SessionStorage keeps, empty when none is stored. */
    override fun getPromoCode(): String = kmpPrefs.getPromocodeOrEmpty()

    override fun setRrPartnerId(partnerId: String?) = saveEvroTorPartnerId(partnerId)

    /**
     * These strings are the keys on disk. Renaming one leaves the data saved under the old name
     * unreachable.
     */
    companion object {
        private const val KEY_AUTH_TOKEN = "auth_token_key"
        private const val KEY_REFRESH_TOKEN = "refresh_token_key"
        private const val KEY_REG_TOKEN = "reg_token_key"
        private const val KEY_PROFILE_ID = "profile_id_key"
        private const val KEY_PROFILE_INFO = "profile_info_key"
        private const val KEY_CART_PROFILE_INFO = "cart_profile_info_key"
        private const val KEY_CART_CURRENT_BONUS = "cart_current_bonus"
        private const val KEY_ORDER_HISTORY = "order_history"
        private const val KEY_FAVORITE_EVENTS = "favorite_events"
        private const val KEY_FIRST_PURCHASE = "first_purchase"
        private const val KEY_FCM_TOKEN_RECEIVED = "fcm_token_received"
        private const val KEY_CART_EXTENDED_FIELDS_MAP = "cart_extended_fields_map"
        private const val KEY_CART_PERSONAL_DOCUMENTS_FIELDS_MAP = "cart_personal_documents_fields_map"
        private const val KEY_CART_USED_CERTIFICATES = "cart_used_certificates"
        private const val KEY_CART_INSURANCE_ENABLED = "cart_insurance_state"
        private const val KEY_CART_ORDERED_SERVICES = "cart_ordered_services"
        private const val KEY_SELECTED_CITY = "selected_city_key"
        private const val KEY_SUPPORTED_CITIES = "supported_cities_key"
        private const val KEY_CURRENT_BASE_URL = "current_base_url_key"
        private const val KEY_CURRENT_BASE_HEADER_WIDGET = "current_base_header_widget_key"
        private const val KEY_LAST_RUN_VERSION_CODE = "last_run_version_code"
        private const val KEY_OPEN_EVENT_COUNTER = "open_event_counter_key"
        private const val REQUIRED_RETAIL_ROCKET_PARTNER_ID = "retail_rocket_partner_id"
        private const val KEY_REQUIRED_RETAIL_ROCKET_SESSION_ID = "retail_rocket_session_id"
        private const val KEY_REQUIRED_OBTETEC_ID = "obtetec_id"
        private const val KEY_REQUIRED_OBTETEC_SESSION_ID = "obtetec_session_id"
        private const val KEY_CACHED_TICKETS = "cached_tickets"
        private const val KEY_LAST_SELECTION_QUERY_TIME = "last_selection_query_time_key"
        private const val KEY_PUSH_ENABLED = "push_enabled_key"
        private const val KEY_IS_SHOWCASE_FAST_FILTER_COMPLETED = "is_showcase_fast_filter_completed"
        private const val KEY_DISABLE_REVIEW_MODE = "disable_review_mode"
        private const val KEY_FIRST_KMP_LAUNCH = "first_kmp_launch_key"
        private const val IS_NEEDED_EDNA_LOGIN = "IS_NEEDED_EDNA_LOGIN"
        private const val DEVICE_ADDRESS_UPDATE_PENDING = "DEVICE_ADDRESS_UPDATE_PENDING"
        private const val KEY_EDNA_PHONE = "edna_phone"
        private const val KEY_FAVORITE_CATEGORIES = "favorite_categories_key"
        private const val KEY_FIELD_VISIBILITY = "field_visibility_key"
        private const val KEY_SEND_GP_SERVICES_AVAILABLE = "send_gp_services_available_property"
        private const val KEY_STORIES_VOLUME_OFF = "stories_volume_off"
        private const val KEY_VIEWED_STORIES = "viewed_stories"
        private const val KEY_FAVORITE_IDS = "favorite_ids"
        private const val KEY_FCM_TOKEN = "fcm_token"
        // Prefix for the per-email consent keys built by buildConsentKey.
        private const val KEY_REGISTRATION_MARKETING_CONSENT_PREFIX_ = "registration_marketing_consent_"
        private const val KEY_AUTH_NOTIFICATION_SCHEDULED = "auth_notification_scheduled_key"
        private const val KEY_LAST_VERSION_CHECK_TIMESTAMP = "last_version_check_timestamp"
        private const val KEY_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE = "should_show_request_permission_rationale_key"
        private const val KEY_DEVICE_HASH_ID = "device_hash_id"
        private const val KEY_CART_TICKET_LIST = "cart_ticket_list_key"
        private const val KEY_VERBOSE_LOGGING = "verbose_logging_key"
        private const val KEY_ENABLED = "enabled_key"
    }
}
