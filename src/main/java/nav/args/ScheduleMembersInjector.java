package nav.args;

import androidx.lifecycle.ViewModelProvider;
import javax.inject.Provider;
import ru.ralvara.feature.event.ui.fragments.ScheduleFragment;

/** Each setter writes one public field of the fragment; the worker factory goes into viewModelProvider. */
public abstract class ScheduleMembersInjector {
    public static void injectWorkerFactory(ScheduleFragment instance, Provider workerFactory) {
        instance.viewModelProvider = workerFactory;
    }

    public static void injectViewModelFactory(ScheduleFragment instance, ViewModelProvider.Factory factory) {
        instance.storageVmFactory = factory;
    }
}
