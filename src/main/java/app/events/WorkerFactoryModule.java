package app.events;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import ru.ralvara.core.domain.FilterDTO;
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO;

/** Adapts WorkerMapModule to EventIxbeRiaStore.Factory. */
public final class WorkerFactoryModule implements EventIxbeRiaStore.Factory {
    public final WorkerMapModule workerMap;

    public WorkerFactoryModule(WorkerMapModule workerMap) {
        this.workerMap = workerMap;
    }

    @Override
    public EventIxbeRiaStore create(IxbeRiaDetailsDTO event, FilterDTO filter) {
        return workerMap.get(event, filter);
    }

    public static Provider<EventIxbeRiaStore.Factory> provideWorkerFactory(WorkerMapModule workerMap) {
        return InstanceFactory.create(new WorkerFactoryModule(workerMap));
    }
}
