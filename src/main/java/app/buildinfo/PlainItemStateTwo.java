package app.buildinfo;

/** The part the debug menu's graph takes the two servers' header widget keys from. */
public interface PlainItemStateTwo {
    String getDebugHeaderWidgetKey();

    String getReleaseWidgetKey();
}
