package app.buildinfo;

/** The part the debug menu's graph takes the app version from. */
public interface BadgeStyle {
    String getVersionName();
}
