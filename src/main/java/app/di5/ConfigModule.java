package app.di5;

import app.flags.PlaybackControl;

/** The part EventDependenciesComponent takes the feature flags from. */
public interface ConfigModule {
    PlaybackControl getPlaybackControl();
}
