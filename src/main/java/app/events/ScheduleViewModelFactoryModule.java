package app.events;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import ru.ralvara.core.domain.event.EventType;

/** Adapts ScheduleDependencies to EventPageViewModel.Factory, so callers pass only the event type. */
public final class ScheduleViewModelFactoryModule implements EventPageViewModel.Factory {
    public final ScheduleDependencies dependencies;

    public ScheduleViewModelFactoryModule(ScheduleDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public EventPageViewModel create(EventType eventType) {
        return dependencies.get(eventType);
    }

    public static Provider<EventPageViewModel.Factory> provideFactory(ScheduleDependencies dependencies) {
        // The wrapped provider returns this same factory object on every get().
        return InstanceFactory.create(new ScheduleViewModelFactoryModule(dependencies));
    }
}
