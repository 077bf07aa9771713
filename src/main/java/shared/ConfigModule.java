package shared;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

/** The part CoreDependenciesComponent takes the Chucker interceptor from. */
public interface ConfigModule {
    ChuckerInterceptor chuckerInterceptor();
}
