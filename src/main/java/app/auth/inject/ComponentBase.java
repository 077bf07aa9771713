package app.auth.inject;

/** One of the eleven parts DebugMenuComponent's builder requires (AuthInjector); it reads no member of it. */
public interface ComponentBase {
}
