package app.events;

import app.flags.PlaybackControl;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Provider;
import kotlinx.serialization.json.Json;
import ru.ralvara.core.domain.FilterDTO;
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO;

/** Holds the injected providers for EventIxbeRiaStore; the event and the filter come from the caller. */
public final class WorkerMapModule {
    public final Provider<FirebaseRemoteConfig> remoteConfig;
    public final Provider<Json> json;
    public final Provider<PlaybackControl> configPrefs;

    public WorkerMapModule(Provider<FirebaseRemoteConfig> remoteConfig, Provider<Json> json,
            Provider<PlaybackControl> configPrefs) {
        this.remoteConfig = remoteConfig;
        this.json = json;
        this.configPrefs = configPrefs;
    }

    public EventIxbeRiaStore get(IxbeRiaDetailsDTO event, FilterDTO filter) {
        return new EventIxbeRiaStore(event, filter, remoteConfig.get(), json.get(), configPrefs.get());
    }

    public static WorkerMapModule provideWorkerMap(Provider<FirebaseRemoteConfig> remoteConfig, Provider<Json> json,
            Provider<PlaybackControl> configPrefs) {
        return new WorkerMapModule(remoteConfig, json, configPrefs);
    }
}
