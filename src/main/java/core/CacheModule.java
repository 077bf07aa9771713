package core;

/** One of the parts app.di2.ContextComponent's builder requires; it reads no member of it. */
public interface CacheModule {
}
