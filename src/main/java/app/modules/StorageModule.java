package app.modules;

/** The part the debug menu's graph takes the two servers' base URLs from. */
public interface StorageModule {
    String getDebugBaseUrl();

    String getReleaseBaseUrl();
}
