package Ah;

/** One of the eight parts DaggerFeatureComponent's builder requires; it reads no member of it. */
public interface ConfigModule {
}
