package shared;

import okhttp3.logging.HttpLoggingInterceptor;

/** The part CoreDependenciesComponent takes the logging interceptor from. */
public interface AuthModule {
    HttpLoggingInterceptor loggingInterceptor();
}
