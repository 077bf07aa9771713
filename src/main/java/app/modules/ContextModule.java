package app.modules;

/** One of the eleven parts DebugMenuComponent's builder requires; it reads no member of it. */
public interface ContextModule {
}
