package ui.debugmenu;

import app.flags.PlaybackControl;

/** Field injection of RemoteConfigDebugFragment, as Dagger generates it. */
public abstract class RemoteConfigDebugInjector {

    public static void injectPlaybackControl(RemoteConfigDebugFragment instance, PlaybackControl configPrefs) {
        instance.configPrefs = configPrefs;
    }
}
