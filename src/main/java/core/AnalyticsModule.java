package core;

import kotlinx.serialization.json.Json;

/** The part EventDependenciesComponent takes the app's Json from. */
public interface AnalyticsModule {
    Json getJson();
}
