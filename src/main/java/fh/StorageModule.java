package fh;

/** One of the eight parts DaggerFeatureComponent's builder requires; it reads no member of it. */
public interface StorageModule {
}
