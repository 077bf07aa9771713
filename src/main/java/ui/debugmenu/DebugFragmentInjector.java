package ui.debugmenu;

import android.content.ClipboardManager;

import app.flags.PlaybackControl;
import app.ralvara.settings.SessionStorage;
import config.ConfigService;
import preferences.AppPreferences;
import ru.dornevia.debugmenu.ui.DebugFragment;

/** Field injection of DebugFragment, one method a field, as Dagger generates it. */
public abstract class DebugFragmentInjector {

    public static void injectAppPreferences(DebugFragment instance, AppPreferences appPrefs) {
        instance.appPrefs = appPrefs;
    }

    public static void injectSessionStorage(DebugFragment instance, SessionStorage kmpPrefs) {
        instance.kmpPrefs = kmpPrefs;
    }

    public static void injectPlaybackControl(DebugFragment instance, PlaybackControl configPrefs) {
        instance.configPrefs = configPrefs;
    }

    public static void injectClipboardManager(DebugFragment instance, ClipboardManager clipboardManager) {
        instance.clipboardManager = clipboardManager;
    }

    public static void injectConfigService(DebugFragment instance, ConfigService varioqubManager) {
        instance.varioqubManager = varioqubManager;
    }

    public static void injectAppVersion(DebugFragment instance, String appVersion) {
        instance.appVersion = appVersion;
    }

    public static void injectDebugBaseUrl(DebugFragment instance, String debugBaseUrl) {
        instance.debugBaseUrl = debugBaseUrl;
    }

    public static void injectReleaseBaseUrl(DebugFragment instance, String releaseBaseUrl) {
        instance.releaseBaseUrl = releaseBaseUrl;
    }

    public static void injectDebugHeaderWidgetKey(DebugFragment instance, String debugHeaderWidgetKey) {
        instance.debugHeaderWidgetKey = debugHeaderWidgetKey;
    }

    public static void injectReleaseHeaderWidgetKey(DebugFragment instance, String releaseHeaderWidgetKey) {
        instance.releaseHeaderWidgetKey = releaseHeaderWidgetKey;
    }
}
