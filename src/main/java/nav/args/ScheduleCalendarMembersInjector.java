package nav.args;

import androidx.lifecycle.ViewModelProvider;
import ru.ralvara.feature.event.ui.fragments.ScheduleCalendarFragment;

/** Writes the fragment's one injected field. */
public abstract class ScheduleCalendarMembersInjector {
    public static void injectViewModelFactory(ScheduleCalendarFragment instance, ViewModelProvider.Factory factory) {
        instance.vmFactory = factory;
    }
}
