package auth;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** The part EventDependenciesComponent takes the remote config from. */
public interface AuthModule {
    FirebaseRemoteConfig getConfig();
}
