/*
 * Declares the contract for per-session app state. This covers the current and saved cities, auth
 * tokens and the user, bonus balance, hold and history, promo codes, a captcha token, device and
 * service ids, and marketing, debug and captcha flags. City, location and user changes can also be
 * observed through StateFlow getters. Behaviour, defaults and persistence are left to
 * implementations; the interface fixes only names and types.
 */
package app.ralvara.settings;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import ru.ralvara.kmp.domain.CityDTO;
import ru.ralvara.kmp.domain.auth.AuthSocialDTO;
import ru.ralvara.kmp.domain.auth.TokenPackageDTO;
import ru.ralvara.kmp.domain.user.UserDTO;
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO;

public interface SessionStorage {
    CityDTO getCity();
    String getGalvenorUuid();
    String getDeviceId();
    /**
     * A StateFlow always holds a current value, so a new collector gets the latest location
     * straight away.
     */
    StateFlow<CityDTO> getLocation();
    String getPromocodeOrEmpty();
    List<AuthSocialDTO> getAuthSocials();
    boolean isCaptchaDisabled();
    boolean hasTokens();
    boolean isMarketingAgreed();
    boolean isGalvenorAuthorized();
    boolean isDebug();
    boolean isReviewModeDisabled();
    UserBonusesHistoryDTO getBonusesHistory();
    TokenPackageDTO getTokens();
    UserDTO getUser();
    int getBonusesOnHold();
    int getBonusBalance();
    String getPromocodeOrNull();
    String getUserAgent();
    void setCaptchaDisabled(boolean value);
    void setBonusesHistory(UserBonusesHistoryDTO value);
    void setDebug(boolean value);
    void setGalvenorUuid(String value);
    void putPromocode(String value);
    void setCapToken(String value);
    void setGalvenorAuthorized(boolean value);
    void setBonusesOnHold(int value);
    void setTokens(TokenPackageDTO value);
    void setUser(UserDTO value);
    /**
     * The time is a plain long; its unit and meaning are left to the implementation.
     */
    void setLastRateDialogTime(long value);
    void setBonusBalance(int value);
    void setCity(CityDTO value);
    List<CityDTO> getSavedCities();
    void setSavedCities(List<CityDTO> value);
    void saveCities(List<CityDTO> value);
    void setAuthSocials(List<AuthSocialDTO> value);
    String getCapToken();
    long lastRateDialogTime();
    void setMarketingAgreed(boolean value);
    void saveLocation(CityDTO value);
    void setDeviceId(String value);
    CityDTO currentCity();
    CityDTO selectedCity();
    /**
     * Like the location flow, this StateFlow hands each collector the current city as soon as it
     * starts collecting.
     */
    StateFlow<CityDTO> getCityFlow();
    StateFlow<UserDTO> getUserFlow();
    String getCityId();
    UserDTO getCurrentUser();
    UserDTO currentUser();
    boolean isUserLoggedIn();
    /** Whether the bonusbacks banner is shown. */
    boolean isBonusbacksEnabled();
    String getPromocode();
    String getAppliedPromoCode();
    void savePromocode(String value);
    void setPromoCode(String value);
}
