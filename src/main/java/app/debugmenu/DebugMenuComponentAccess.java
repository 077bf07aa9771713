package app.debugmenu;

/** The marker type of DebugMenuComponent.Builder's one-argument constructor; never instantiated. */
final class DebugMenuComponentAccess {
    private DebugMenuComponentAccess() {
    }
}
