package nav.args;

import analytics.Analytics;
import androidx.lifecycle.ViewModelProvider;
import deeplink.DeepLinkHandler;
import javax.inject.Provider;
import ru.ralvara.feature.event.ui.fragments.NewEventFragment;

/** Each setter writes one public field of the fragment; none depends on another. */
public abstract class NewEventMembersInjector {
    public static void injectVmFactory(NewEventFragment instance, Provider vmFactory) {
        instance.vmFactory = vmFactory;
    }

    public static void injectViewModelFactory(NewEventFragment instance, ViewModelProvider.Factory factory) {
        instance.storageVmFactory = factory;
    }

    public static void injectDeepLinkHandler(NewEventFragment instance, DeepLinkHandler handler) {
        instance.applinkHandler = handler;
    }

    public static void injectAnalytics(NewEventFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
