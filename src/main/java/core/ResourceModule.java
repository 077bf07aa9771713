package core;

import activity.BrataTecSource;
import activity.EventIxbeRiaSource;
import kotlinx.coroutines.CoroutineScope;

/** The part EventDependenciesComponent takes the app scope and the event's dates and tariffs sources from. */
public interface ResourceModule {
    CoroutineScope getCoroutineScope();
    EventIxbeRiaSource getEventIxbeRiaSource();
    BrataTecSource getBrataTecSource();
}
