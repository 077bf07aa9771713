package app.modules;

import config.ConfigService;

/** The part the debug menu's graph takes the A/B config service from. */
public interface UiModule {
    ConfigService getConfigService();
}
