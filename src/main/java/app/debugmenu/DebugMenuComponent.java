/*
 * Wires a debug menu's fragments to their dependencies using Dagger preconditions. builder()
 * returns a Builder whose setters collect eleven modules, and build() checks that all are set
 * before creating a DebugMenuComponentImpl, returned as a DebugMenuProvider. Through its three
 * provider methods the impl injects values into three fragment types. It calls module getters and
 * hands each result to the static injector for that fragment.
 */
package app.debugmenu;


import app.auth.inject.ComponentBase;
import app.buildinfo.BadgeStyle;
import app.buildinfo.PlainItemStateTwo;
import app.di2.AppDependencies;
import app.di5.ZeroDateSelectionState;
import app.modules.CacheModule;
import app.modules.ContextModule;
import app.modules.SessionModule;
import app.modules.StorageModule;
import app.modules.SystemModule;
import app.modules.UiModule;
import dagger.internal.Preconditions;

import ui.debugmenu.DebugFragmentInjector;
import ui.debugmenu.KameleoonDebugFragment;
import ui.debugmenu.KameleoonDebugInjector;
import ui.debugmenu.RemoteConfigDebugFragment;
import ui.debugmenu.RemoteConfigDebugInjector;

import ru.dornevia.debugmenu.ui.DebugFragment;

/**
 * Abstract and without instance members; it only hosts builder() and the two nested classes.
 */
public abstract class DebugMenuComponent {
    /**
     * The null argument only selects the marker constructor, which delegates to the no-argument
     * one, so the returned Builder has every module unset.
     */
    public static Builder builder() {
        return new Builder((DebugMenuComponentAccess) null);
    }

    /**
     * Each module field stays null until its setter runs, and build() passes all eleven to
     * Preconditions.checkBuilderRequirement first.
     */
    public static final class Builder {
        /**
         * The fields are public and mutable, so assigning one directly bypasses the checkNotNull
         * its setter performs; build() still rejects a field left null.
         */
        public CacheModule cacheModule;
        public StorageModule storageModule;
        public UiModule uiModule;
        public BadgeStyle infoModule;
        public PlainItemStateTwo buildModule;
        public ContextModule contextModule;
        public SessionModule sessionModule;
        public SystemModule systemModule;
        public ComponentBase resourcesModule;
        public ZeroDateSelectionState featureFlagsModule;
        public AppDependencies appDependencies;

        /**
         * Leaves all eleven module fields null, and build() fails until each has been set.
         */
        public Builder() {
        }

        // Marker parameter used only by builder()
        public Builder(DebugMenuComponentAccess access) {
            this();
        }

        /**
         * Every setter passes its module through Preconditions.checkNotNull before storing it, and returns this for
         * chaining.
         */
        public Builder setCacheModule(CacheModule cacheModule) {
            this.cacheModule = Preconditions.checkNotNull(cacheModule);
            return this;
        }

        public Builder setStorageModule(StorageModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }

        public Builder setSystemModule(SystemModule systemModule) {
            this.systemModule = Preconditions.checkNotNull(systemModule);
            return this;
        }

        public Builder setResourcesModule(ComponentBase resourcesModule) {
            this.resourcesModule = Preconditions.checkNotNull(resourcesModule);
            return this;
        }

        public Builder setContextModule(ContextModule contextModule) {
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public Builder setBuildModule(PlainItemStateTwo buildModule) {
            this.buildModule = Preconditions.checkNotNull(buildModule);
            return this;
        }

        public Builder setInfoModule(BadgeStyle infoModule) {
            this.infoModule = Preconditions.checkNotNull(infoModule);
            return this;
        }

        public Builder setUiModule(UiModule uiModule) {
            this.uiModule = Preconditions.checkNotNull(uiModule);
            return this;
        }

        public Builder setFeatureFlagsModule(ZeroDateSelectionState featureFlagsModule) {
            this.featureFlagsModule = Preconditions.checkNotNull(featureFlagsModule);
            return this;
        }

        public Builder setAppDependencies(AppDependencies appDependencies) {
            this.appDependencies = Preconditions.checkNotNull(appDependencies);
            return this;
        }

        public Builder setSessionModule(SessionModule sessionModule) {
            this.sessionModule = Preconditions.checkNotNull(sessionModule);
            return this;
        }

        public DebugMenuProvider build() {
            // Checks run in this order, so when several modules are missing, the
            // IllegalStateException names contextModule first, then cacheModule, and so on.
            // Nothing is built unless all eleven are set.
            Preconditions.checkBuilderRequirement(this.contextModule, ContextModule.class);
            Preconditions.checkBuilderRequirement(this.cacheModule, CacheModule.class);
            Preconditions.checkBuilderRequirement(this.storageModule, StorageModule.class);
            Preconditions.checkBuilderRequirement(this.uiModule, UiModule.class);
            Preconditions.checkBuilderRequirement(this.systemModule, SystemModule.class);
            Preconditions.checkBuilderRequirement(this.sessionModule, SessionModule.class);
            Preconditions.checkBuilderRequirement(this.resourcesModule, ComponentBase.class);
            Preconditions.checkBuilderRequirement(this.infoModule, BadgeStyle.class);
            Preconditions.checkBuilderRequirement(this.buildModule, PlainItemStateTwo.class);
            Preconditions.checkBuilderRequirement(this.featureFlagsModule, ZeroDateSelectionState.class);
            Preconditions.checkBuilderRequirement(this.appDependencies, AppDependencies.class);
            // Arguments follow the constructor's parameter order, which differs from both the
            // field order and the setter order.
            return new DebugMenuComponentImpl(this.contextModule, this.cacheModule, this.storageModule, this.uiModule, this.systemModule, this.sessionModule, this.resourcesModule, this.infoModule, this.buildModule, this.featureFlagsModule, this.appDependencies);
        }
    }

    /**
     * Builder.build() creates it after confirming that no module argument is null; every field is
     * final and assigned once in the constructor.
     */
    public static final class DebugMenuComponentImpl implements DebugMenuProvider {
        public final DebugMenuComponentImpl self;
        public final CacheModule cacheModule;
        public final StorageModule storageModule;
        public final UiModule uiModule;
        public final BadgeStyle infoModule;
        public final PlainItemStateTwo buildModule;
        public final SystemModule systemModule;
        public final SessionModule sessionModule;
        public final AppDependencies appDependencies;
        public final ZeroDateSelectionState featureFlagsModule;

        public DebugMenuComponentImpl(ContextModule contextModule, CacheModule cacheModule, StorageModule storageModule, UiModule uiModule, SystemModule systemModule, SessionModule sessionModule, ComponentBase resourcesModule, BadgeStyle infoModule, PlainItemStateTwo buildModule, ZeroDateSelectionState featureFlagsModule, AppDependencies appDependencies) {
            this.self = this;
            this.cacheModule = cacheModule;
            this.sessionModule = sessionModule;
            this.featureFlagsModule = featureFlagsModule;
            this.systemModule = systemModule;
            this.uiModule = uiModule;
            this.storageModule = storageModule;
            this.infoModule = infoModule;
            this.buildModule = buildModule;
            this.appDependencies = appDependencies;
        }

        @Override
        public void addPlugin(KameleoonDebugFragment fragment) {
            // Forwards to injectLogScreen and drops its return value, which is the same fragment
            // passed in.
            injectLogScreen(fragment);
        }

        @Override
        public void attachFragment(DebugFragment fragment) {
            // Runs the full DebugFragment injection: ten values drawn from eight modules.
            injectDebugFragment(fragment);
        }

        @Override
        public void addFeatureScreen(RemoteConfigDebugFragment settingsScreen) {
            // Forwards to injectSettingsScreen, which sets a single value.
            injectSettingsScreen(settingsScreen);
        }

        /**
         * Every value is fetched from its module getter at injection time and passed through
         * Preconditions.checkNotNullFromProvides. Nothing is cached on the component, so each injected fragment causes fresh
         * getter calls.
         */
        public final DebugFragment injectDebugFragment(DebugFragment instance) {
            // If any getter returns null, checkNotNullFromProvides throws NullPointerException and
            // the remaining injections do not run, leaving the fragment with only the values set
            // before that step.
            DebugFragmentInjector.injectAppPreferences(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.cacheModule.getAppPreferences())
            );

            DebugFragmentInjector.injectSessionStorage(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.sessionModule.getSessionStorage())
            );

            // The same featureFlagsModule getter also feeds injectSettingsScreen, and is called separately
            // for each fragment.
            DebugFragmentInjector.injectPlaybackControl(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.featureFlagsModule.getPlaybackControl())
            );

            DebugFragmentInjector.injectClipboardManager(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.systemModule.getClipboardManager())
            );

            DebugFragmentInjector.injectConfigService(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.uiModule.getConfigService())
            );

            // The version name is the only value read from infoModule.
            DebugFragmentInjector.injectAppVersion(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.infoModule.getVersionName())
            );

            // storageModule supplies both servers' base URLs, and buildModule both servers' header
            // widget keys.
            DebugFragmentInjector.injectDebugBaseUrl(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.storageModule.getDebugBaseUrl())
            );

            DebugFragmentInjector.injectReleaseBaseUrl(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.storageModule.getReleaseBaseUrl())
            );

            DebugFragmentInjector.injectDebugHeaderWidgetKey(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.buildModule.getDebugHeaderWidgetKey())
            );

            DebugFragmentInjector.injectReleaseHeaderWidgetKey(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.buildModule.getReleaseWidgetKey())
            );

            return instance;
        }

        public final KameleoonDebugFragment injectLogScreen(KameleoonDebugFragment instance) {
            // Sets a single value, the session from appDependencies, the only module this method
            // reads.
            KameleoonDebugInjector.injectKameleoonPrefs(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.appDependencies.getSession())
            );

            return instance;
        }

        public final RemoteConfigDebugFragment injectSettingsScreen(RemoteConfigDebugFragment instance) {
            // Reads only featureFlagsModule and sets one value on the fragment.
            RemoteConfigDebugInjector.injectPlaybackControl(
                    instance,
                    Preconditions.checkNotNullFromProvides(this.featureFlagsModule.getPlaybackControl())
            );

            return instance;
        }
    }
}
