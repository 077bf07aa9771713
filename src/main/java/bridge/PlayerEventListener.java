/*
 * Declares player event hooks: a stop event, volume and progress changes keyed by a string, and
 * two EventRouter checks.
 */
package bridge;

import player.EventRouter;

public interface PlayerEventListener {
    void onStopped();

    boolean canHandle(EventRouter router);

    void onVolumeChanged(String key, float value);

    void onProgressChanged(String key, float value);

    boolean canSwitch(EventRouter router);
}
