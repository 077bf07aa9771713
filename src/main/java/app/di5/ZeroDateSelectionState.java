package app.di5;

import app.flags.PlaybackControl;

/** The part the debug menu's graph takes the remote-config flag prefs from. */
public interface ZeroDateSelectionState {
    PlaybackControl getPlaybackControl();
}
