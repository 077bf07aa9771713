package app.ralvara.settings;

import geo.Location;

import java.util.List;

import ru.ralvara.kmp.domain.CityDTO;
import ru.ralvara.kmp.domain.auth.TokenPackageDTO;
import ru.ralvara.kmp.domain.user.UserDTO;
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO;

/**
 * Read and write access to the stored session: tokens, user, city, flags, lists and settings.
 */
public interface SessionStorage {
    CityDTO getCity();
    String getAccessToken();
    String getDeviceId();
    Location getLocation();
    String getLanguage();
    /**
     * Raw List types carry no element type, so callers must cast the elements themselves.
     */
    List getFavoriteIds();
    boolean getIsGuest();
    boolean getIsNotificationsEnabled();
    boolean getIsAuthorized();
    boolean getIsFirstLaunch();
    boolean getIsLocationEnabled();
    boolean getIsLoggedIn();
    UserBonusesHistoryDTO getBonusesHistory();
    TokenPackageDTO getTokens();
    UserDTO getUser();
    long getUserId();
    int getSelectedTab();
    int getVersionCode();
    List getRecentSearches();
    String getPhone();
    String getUserAgent();
    /**
     * Some setters here have no matching getter, such as the dark theme and biometric flags.
     */
    void setAccessToken(String value);
    void setBiometricEnabled(boolean value);
    void setBonusesHistory(UserBonusesHistoryDTO value);
    void setDarkTheme(boolean value);
    void setDeviceToken(String value);
    void setFavoriteIds(List value);
    void setLanguage(String value);
    void setOnboardingShown(boolean value);
    void setPhone(String value);
    void setPushEnabled(boolean value);
    void setRecentSearches(List value);
    void setSelectedTab(int value);
    void setTokens(TokenPackageDTO value);
    void setUser(UserDTO value);
    void setUserId(long value);
    void setVersionCode(int value);
    void setCity(CityDTO value);
}
