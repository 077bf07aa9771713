/*
 * Persists session and app settings in a PreferenceStore under fixed string keys; structured
 * values such as the user, tokens, city lists and bonus history are stored as JSON text through
 * the injected Json. Decode failures are swallowed: reads fall back to null, an empty list, 0 or
 * false. Encode failures are swallowed too: setUser, setTokens and setBonusesHistory then remove
 * the key, while setCity, setSavedCities and setAuthSocials keep the old value. The selected city,
 * user and bonus balance are also held in StateFlows seeded from storage at construction, and only
 * setCity, setUser and setBonusBalance push to them. Many interface methods are plain aliases of
 * one getter or setter.
 */
package app.ralvara.settings

import kotlin.uuid.Uuid as Identifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.platform.AppInfo
import app.platform.DebugFlags
import platform.Platform
import ru.ralvara.kmp.domain.CityDTO
import ru.ralvara.kmp.domain.auth.AuthSocialDTO
import ru.ralvara.kmp.domain.auth.TokenPackageDTO
import ru.ralvara.kmp.domain.user.UserDTO
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO
import storage.PreferenceStore

/**
 * settings and json must be ready when the constructor runs, because the flow properties below
 * call getCity, getUser and getBonusBalance during initialization.
 */
class SettingsStorage(
    private val settings: PreferenceStore,
    private val json: Json,
) : SessionStorage {
    /**
     * These strings are the persisted format; renaming one makes existing stored values
     * unreachable, since reads fall back to defaults.
     */
    companion object {
        private const val KEY_DISABLE_REVIEW_MODE = "disable_review_mode"
        private const val KEY_GALVENOR_UUID = "galvenor_uuid"
        private const val KEY_USER = "user_key"
        private const val KEY_CLOSEST_BURN = "closest_burn"
        private const val KEY_X_CAPTCHA_TOKEN = "x_captcha_token"
        private const val KEY_PROMOCODE = "promocode_key"
        private const val KEY_APP_UUID = "app_uuid"
        private const val KEY_AUTH_SOCIAL = "auth_social_key"
        private const val KEY_BONUSBACKS_ENABLED = "bonusbacks_enabled"
        private const val KEY_SELECTED_CITY = "selected_city_key"
        private const val KEY_SUPPORTED_CITIES = "supported_cities_key"
        private const val KEY_LAST_TIME_REVIEW_REQUEST = "last_time_review_request"
        private const val KEY_PROFILE_BONUSES = "profile_bonuses_key"
        private const val KEY_GALVENOR_AUTHORIZED = "is_galvenor_authorized"
        private const val KEY_CAPTCHA_DISABLED = "is_captcha_disabled_key"
        private const val KEY_AGREED_MARKETING = "is_agreed_to_receive_marketing_mail"
        private const val KEY_USER_AGENT = "USER_AGENT_KEY"
        private const val KEY_TOKEN_PACKAGE = "token_package_key"
        private const val KEY_DEBUG = "is_debug_key"
        private const val KEY_PROFILE_HOLD_BONUSES = "profile_hold_bonuses_key"
    }

    /**
     * Read once at construction, so a stored city that fails to decode seeds the flow with null.
     */
    private val selectedCityMutable = MutableStateFlow(getCity())
    private val selectedCityFlow: StateFlow<CityDTO?> = selectedCityMutable.asStateFlow()
    private val userMutable = MutableStateFlow(getUser())
    private val userFlow: StateFlow<UserDTO?> = userMutable.asStateFlow()
    /**
     * Starts at 0 when nothing is stored; setBonusBalance keeps it in step.
     */
    private val profileBonusesMutable = MutableStateFlow(getBonusBalance())
    private val profileBonusesFlow: StateFlow<Int> = profileBonusesMutable.asStateFlow()

    /**
     * The stored flag only takes effect in isCaptchaDisabled when DebugFlags is enabled or the
     * platform is not Android.
     */
    override fun setCaptchaDisabled(value: Boolean) {
        settings.putBoolean(KEY_CAPTCHA_DISABLED, value)
    }

    /**
     * Returns 0L until setLastRateDialogTime has written a value.
     */
    override fun lastRateDialogTime(): Long {
        return settings.getLongOrDefault(KEY_LAST_TIME_REVIEW_REQUEST, 0L)
    }

    /**
     * Nothing here generates this id, unlike getUserAgent; it stays null until setDeviceId stores
     * one.
     */
    override fun getDeviceId(): String? {
        return settings.getStringOrNull(KEY_APP_UUID)
    }

    /**
     * Unlike setBonusBalance, this value has no flow, so observers are not notified.
     */
    override fun setBonusesOnHold(value: Int) {
        settings.putInt(KEY_PROFILE_HOLD_BONUSES, value)
    }

    /**
     * A failed encode removes the stored user rather than leaving a stale one. The flow still
     * receives value, so observers can see a user that getUser will not return.
     */
    override fun setUser(value: UserDTO?) {
        if (value != null) {
            val encoded = try {
                json.encodeToString<UserDTO>(value)
            } catch (e: Exception) {
                null
            }
            if (encoded != null) {
                settings.putString(KEY_USER, encoded)
            } else {
                settings.removeKey(KEY_USER)
            }
        } else {
            settings.removeKey(KEY_USER)
        }
        userMutable.update { value }
    }

    /**
     * Same null and failure handling as setUser but with no flow; hasTokens and isUserLoggedIn
     * depend on this key decoding later.
     */
    override fun setTokens(value: TokenPackageDTO?) {
        if (value != null) {
            val encoded = try {
                json.encodeToString<TokenPackageDTO>(value)
            } catch (e: Exception) {
                null
            }
            if (encoded != null) {
                settings.putString(KEY_TOKEN_PACKAGE, encoded)
            } else {
                settings.removeKey(KEY_TOKEN_PACKAGE)
            }
        } else {
            settings.removeKey(KEY_TOKEN_PACKAGE)
        }
    }

    override fun setMarketingAgreed(value: Boolean) {
        settings.putBoolean(KEY_AGREED_MARKETING, value)
    }

    /**
     * Bonus history lives under KEY_CLOSEST_BURN, the same key getBonusesHistory reads.
     */
    override fun setBonusesHistory(value: UserBonusesHistoryDTO?) {
        if (value != null) {
            val encoded = try {
                json.encodeToString<UserBonusesHistoryDTO>(value)
            } catch (e: Exception) {
                null
            }
            if (encoded != null) {
                settings.putString(KEY_CLOSEST_BURN, encoded)
            } else {
                settings.removeKey(KEY_CLOSEST_BURN)
            }
        } else {
            settings.removeKey(KEY_CLOSEST_BURN)
        }
    }

    /**
     * Null removes the key, so getCapToken returns null afterwards.
     */
    override fun setCapToken(value: String?) {
        if (value != null) {
            settings.putString(KEY_X_CAPTCHA_TOKEN, value)
        } else {
            settings.removeKey(KEY_X_CAPTCHA_TOKEN)
        }
    }

    override fun getCapToken(): String? = settings.getStringOrNull(KEY_X_CAPTCHA_TOKEN)

    override fun setGalvenorAuthorized(value: Boolean) {
        settings.putBoolean(KEY_GALVENOR_AUTHORIZED, value)
    }

    /**
     * Decoding as a nullable type means a stored JSON null yields null; malformed text also yields
     * null instead of throwing.
     */
    override fun getBonusesHistory(): UserBonusesHistoryDTO? {
        val raw = settings.getStringOrNull(KEY_CLOSEST_BURN) ?: return null
        return try {
            json.decodeFromString<UserBonusesHistoryDTO?>(raw)
        } catch (e: Exception) {
            null
        }
    }

    override fun isReviewModeDisabled(): Boolean {
        return settings.getBooleanOrDefault(KEY_DISABLE_REVIEW_MODE, false)
    }

    /**
     * A missing key, a stored JSON null and corrupt text all give emptyList, so callers cannot
     * tell them apart.
     */
    override fun getSavedCities(): List<CityDTO> {
        val raw = settings.getStringOrNull(KEY_SUPPORTED_CITIES) ?: return emptyList()
        return try {
            json.decodeFromString<List<CityDTO>?>(raw) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Decodes afresh on every call; currentCity, selectedCity and getCityId all go through here
     * rather than through the flow.
     */
    override fun getCity(): CityDTO? {
        val raw = settings.getStringOrNull(KEY_SELECTED_CITY) ?: return null
        return try {
            json.decodeFromString<CityDTO?>(raw)
        } catch (e: Exception) {
            null
        }
    }

    override fun isCaptchaDisabled(): Boolean {
        // Release Android builds always ignore the stored flag
        val extra = !DebugFlags.getEnabled() && AppInfo.Platform == Platform.ANDROID
        // Example: on Android with DebugFlags off, extra is true and false is returned; on any
        // other platform, or with DebugFlags on, the stored flag is returned, defaulting to false.
        return if (!extra) {
            settings.getBooleanOrDefault(KEY_CAPTCHA_DISABLED, false)
        } else {
            false
        }
    }

    /**
     * Performs a full decode, so a stored but unreadable token package counts as no tokens.
     */
    override fun hasTokens(): Boolean {
        return getTokens() != null
    }

    override fun isDebug(): Boolean {
        // Release Android builds always ignore the stored flag
        val extra = AppInfo.Platform == Platform.ANDROID && !DebugFlags.getEnabled()
        return if (!extra) {
            // Unlike the other flags, this one defaults to true, so when extra is false debug
            // stays on until setDebug(false) is stored.
            settings.getBooleanOrDefault(KEY_DEBUG, true)
        } else {
            false
        }
    }

    override fun setGalvenorUuid(value: String?) {
        if (value != null) {
            settings.putString(KEY_GALVENOR_UUID, value)
        } else {
            settings.removeKey(KEY_GALVENOR_UUID)
        }
    }

    /**
     * The value is a random UUID string; removing this key makes the next call generate and
     * persist a new one.
     */
    override fun getUserAgent(): String {
        val stored = settings.getStringOrNull(KEY_USER_AGENT)
        if (stored != null) return stored
        // Generated once and reused afterwards
        val generated = Identifier.random().toString()
        settings.putString(KEY_USER_AGENT, generated)
        return generated
    }

    /**
     * Not cached: each call reads and decodes storage.
     */
    override fun getTokens(): TokenPackageDTO? {
        val raw = settings.getStringOrNull(KEY_TOKEN_PACKAGE) ?: return null
        return try {
            json.decodeFromString<TokenPackageDTO?>(raw)
        } catch (e: Exception) {
            null
        }
    }

    override fun setLastRateDialogTime(value: Long) {
        settings.putLong(KEY_LAST_TIME_REVIEW_REQUEST, value)
    }

    /**
     * Null removes the key, so getDeviceId returns null again.
     */
    override fun setDeviceId(value: String?) {
        if (value != null) {
            settings.putString(KEY_APP_UUID, value)
        } else {
            settings.removeKey(KEY_APP_UUID)
        }
    }

    override fun getGalvenorUuid(): String? {
        return settings.getStringOrNull(KEY_GALVENOR_UUID)
    }

    override fun setDebug(value: Boolean) {
        settings.putBoolean(KEY_DEBUG, value)
    }

    /**
     * Null removes the key; savePromocode and setPromoCode both route here.
     */
    override fun putPromocode(value: String?) {
        if (value != null) {
            settings.putString(KEY_PROMOCODE, value)
        } else {
            settings.removeKey(KEY_PROMOCODE)
        }
    }

    override fun isMarketingAgreed(): Boolean {
        return settings.getBooleanOrDefault(KEY_AGREED_MARKETING, false)
    }

    /**
     * An empty list removes the key. If encoding fails, the previously stored list is kept, unlike
     * setUser, which clears its key.
     */
    override fun setAuthSocials(value: List<AuthSocialDTO>) {
        if (value.isNotEmpty()) {
            val encoded = try {
                json.encodeToString<List<AuthSocialDTO>>(value)
            } catch (e: Exception) {
                null
            }
            if (encoded != null) {
                settings.putString(KEY_AUTH_SOCIAL, encoded)
            }
        } else {
            settings.removeKey(KEY_AUTH_SOCIAL)
        }
    }

    override fun getBonusesOnHold(): Int {
        return settings.getIntOrDefault(KEY_PROFILE_HOLD_BONUSES, 0)
    }

    override fun isGalvenorAuthorized(): Boolean {
        return settings.getBooleanOrDefault(KEY_GALVENOR_AUTHORIZED, false)
    }

    override fun getUser(): UserDTO? {
        val raw = settings.getStringOrNull(KEY_USER) ?: return null
        return try {
            json.decodeFromString<UserDTO?>(raw)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * saveCities delegates here; the same rules apply: empty clears, and a failed encode leaves
     * the old list in place.
     */
    override fun setSavedCities(value: List<CityDTO>) {
        if (value.isNotEmpty()) {
            val encoded = try {
                json.encodeToString<List<CityDTO>>(value)
            } catch (e: Exception) {
                null
            }
            if (encoded != null) {
                settings.putString(KEY_SUPPORTED_CITIES, encoded)
            }
        } else {
            settings.removeKey(KEY_SUPPORTED_CITIES)
        }
    }

    /**
     * As with getSavedCities, a missing, null or corrupt value yields emptyList.
     */
    override fun getAuthSocials(): List<AuthSocialDTO> {
        val raw = settings.getStringOrNull(KEY_AUTH_SOCIAL) ?: return emptyList()
        return try {
            json.decodeFromString<List<AuthSocialDTO>?>(raw) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Writes storage first, then the flow; this is the only place profileBonusesFlow changes after
     * construction.
     */
    override fun setBonusBalance(value: Int) {
        settings.putInt(KEY_PROFILE_BONUSES, value)
        profileBonusesMutable.update { value }
    }

    override fun getPromocodeOrEmpty(): String {
        // The value putPromocode writes; an empty string, never null, when the key is unset.
        return settings.getStringOrDefault(KEY_PROMOCODE, "")
    }

    /**
     * A failed encode keeps the previously stored city, yet the flow still gets value, so getCity
     * and getLocation can then report different cities.
     */
    override fun setCity(value: CityDTO?) {
        if (value != null) {
            val encoded = try {
                json.encodeToString<CityDTO>(value)
            } catch (e: Exception) {
                null
            }
            if (encoded != null) {
                settings.putString(KEY_SELECTED_CITY, encoded)
            }
        } else {
            settings.removeKey(KEY_SELECTED_CITY)
        }
        selectedCityMutable.update { value }
    }

    /**
     * Defaults to 0, the same value that seeds profileBonusesMutable when the key is absent.
     */
    override fun getBonusBalance(): Int {
        return settings.getIntOrDefault(KEY_PROFILE_BONUSES, 0)
    }

    override fun getPromocodeOrNull(): String? {
        return settings.getStringOrNull(KEY_PROMOCODE)
    }

    /**
     * getLocation and getCityFlow hand out the same read-only flow, fed only by setCity and
     * saveLocation.
     */
    override fun getLocation(): StateFlow<CityDTO?> = selectedCityFlow

    override fun saveCities(value: List<CityDTO>) = setSavedCities(value)

    override fun saveLocation(value: CityDTO?) = setCity(value)

    /**
     * currentCity and selectedCity are identical reads from storage.
     */
    override fun currentCity(): CityDTO? = getCity()

    override fun selectedCity(): CityDTO? = getCity()

    override fun getCityFlow(): StateFlow<CityDTO?> = selectedCityFlow

    override fun getUserFlow(): StateFlow<UserDTO?> = userFlow

    /**
     * Null when no city is stored or it fails to decode; otherwise it is the city's id turned into
     * a String.
     */
    override fun getCityId(): String? = getCity()?.id?.toString()

    /**
     * getCurrentUser and currentUser read storage, not userFlow, so they ignore a user that
     * setUser failed to persist.
     */
    override fun getCurrentUser(): UserDTO? = getUser()

    override fun currentUser(): UserDTO? = getUser()

    /**
     * True whenever a token package decodes; no expiry or validity check is made.
     */
    override fun isUserLoggedIn(): Boolean = hasTokens()

    /**
     * No method in this class writes this key, so it reads false unless something else sets it.
     */
    override fun isBonusbacksEnabled(): Boolean = settings.getBooleanOrDefault(KEY_BONUSBACKS_ENABLED, false)

    /**
     * getPromocode and getAppliedPromoCode both return getPromocodeOrNull; there is no separate
     * applied promo code state.
     */
    override fun getPromocode(): String? = getPromocodeOrNull()

    override fun getAppliedPromoCode(): String? = getPromocodeOrNull()

    /**
     * savePromocode and setPromoCode are aliases of putPromocode.
     */
    override fun savePromocode(value: String?) = putPromocode(value)

    override fun setPromoCode(value: String?) = putPromocode(value)
}
