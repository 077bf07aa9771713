package core;

import com.google.gson.Gson;

/** The part CoreDependenciesComponent takes Gson from. */
public interface StorageModule {
    Gson getGson();
}
