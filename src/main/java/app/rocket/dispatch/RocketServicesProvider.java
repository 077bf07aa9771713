package app.rocket.dispatch;

import app.api.EvroTor;

/**
 * Single accessor for the EvroTor facade that consumers depend on.
 */
public interface RocketServicesProvider {
    EvroTor getRocketServices();
}
