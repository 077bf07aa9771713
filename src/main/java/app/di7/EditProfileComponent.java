/*
 * Builds the edit-profile injector from a ProfileDependencies object and fills an
 * EditProfileFragment. build() creates EditProfileComponentImpl, whose constructor stores the
 * dependencies and then runs initialize, which chains providers. Four small providers read from
 * the dependencies, and ProfileViewModelModule combines them into the ProfileEditViewModel
 * provider. A one-entry map ties that provider to its class, and ViewModelFactoryProvider2 turns
 * the map into the factory. inject then pushes that factory, plus analytics and settings, into the
 * fragment.
 */
package app.di7;

import app.account.ConfigFetcher;
import app.account.Executor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import async.CoroutineErrorHandler;

import editprofile.EditProfileFragmentInjector;

import java.util.Map;

import ui.profile.ProfileEditViewModel;
import profile.ProfileViewModelModule;

import providers.CachingProvider;
import providers.Checks;
import providers.MapFactory;
import providers.SecondProvider;

import user.sync.LoadProfileUseCase;

import ru.ralvara.feature.edit.profile.ui.fragments.EditProfileFragment;

public abstract class EditProfileComponent {

    public static Builder builder() {

        return new Builder();
    }



    /**
     * Needs exactly one input; build() checks it with checkBuilderRequirement before creating the
     * component.
     */
    public static final class Builder {

        public ProfileDependencies dependencies;

        public Builder() {}

        public Builder setDependencies(ProfileDependencies editProfileComponent) {

            this.dependencies = (ProfileDependencies) Checks.checkNotNull(editProfileComponent);
            return this;
        }

        public EditProfileComponent2 build() {

            Checks.checkBuilderRequirement(dependencies, ProfileDependencies.class);
            return new EditProfileComponentImpl(dependencies);
        }

    }



    public static final class EditProfileComponentImpl implements EditProfileComponent2 {

        public final ProfileDependencies dependencies;

        /**
         * dependencies must be assigned before initialize runs, because initialize builds its
         * providers from this field rather than from its parameter; reversing the two lines would
         * give every provider a null source.
         */
        public EditProfileComponentImpl(ProfileDependencies dependencies) {

            this.dependencies = dependencies;
            initialize(dependencies);
        }

        /**
         * Each nested provider keeps the dependencies object and calls it again on every get,
         * null-checking the result with checkNotNullFromComponent, so nothing is fetched until a
         * provider is asked.
         */
        public static final class ProfileProvider implements SecondProvider<Executor> {

            public final ProfileDependencies dependencies;

            public ProfileProvider(ProfileDependencies dependencies) {

                this.dependencies = dependencies;
            }

            @Override
            public Executor get() {

                return Checks.checkNotNullFromComponent(dependencies.provideProfileApi());
            }
        }

        public static final class ConfigProvider implements SecondProvider<ConfigFetcher> {

            public final ProfileDependencies dependencies;

            public ConfigProvider(ProfileDependencies dependencies) {

                this.dependencies = dependencies;
            }

            @Override
            public ConfigFetcher get() {

                return Checks.checkNotNullFromComponent(dependencies.provideNavigator());
            }

        }

        public static final class TrackingProvider implements SecondProvider<LoadProfileUseCase> {

            public final ProfileDependencies dependencies;

            public TrackingProvider(ProfileDependencies dependencies) {

                this.dependencies = dependencies;
            }

            @Override
            public LoadProfileUseCase get() {

                return Checks.checkNotNullFromComponent(dependencies.provideTracking());
            }
        }

        public static final class HandlerProvider implements SecondProvider<CoroutineErrorHandler> {

            public final ProfileDependencies dependencies;

            public HandlerProvider(ProfileDependencies dependencies) {

                this.dependencies = dependencies;
            }

            @Override
            public CoroutineErrorHandler get() {

                return Checks.checkNotNullFromComponent(dependencies.provideAuth());
            }
        }



        public final EditProfileComponentImpl self = this;

        public SecondProvider<Executor> profileProvider;

        public SecondProvider<ConfigFetcher> configProvider;

        public SecondProvider<LoadProfileUseCase> trackingProvider;

        public SecondProvider<CoroutineErrorHandler> handlerProvider;

        /**
         * Provider of ProfileEditViewModel, filled by initialize and read by buildViewModelMap.
         */
        public SecondProvider<ProfileEditViewModel> factories;

        public SecondProvider<Map<Class<? extends ViewModel>, SecondProvider<ViewModel>>> viewModelMap;

        public SecondProvider<ViewModelProvider.Factory> viewModelFactory;

        /**
         * Assignment order matters: factories needs the four providers, buildViewModelMap reads
         * factories, and the factory provider needs viewModelMap; moving any step earlier would
         * capture null.
         */
        public final void initialize(ProfileDependencies editProfileComponent) {

            profileProvider = new ProfileProvider(dependencies);
            configProvider = new ConfigProvider(dependencies);
            trackingProvider = new TrackingProvider(dependencies);
            handlerProvider = new HandlerProvider(dependencies);
            factories = ProfileViewModelModule.create(
                    profileProvider,
                    configProvider,
                    trackingProvider,
                    handlerProvider
            );
            viewModelMap = buildViewModelMap(editProfileComponent);
            // The map provider is wrapped in ViewModelFactoryProvider2 and then passed to
            // CachingProvider.wrap before being stored.
            viewModelFactory = CachingProvider.wrap(ViewModelFactoryProvider2.create(viewModelMap));
        }

        /**
         * The view model factory comes from the stored provider, while analytics and settings are
         * fetched from dependencies on each call and null-checked; the same fragment instance is
         * returned.
         */
        public final EditProfileFragment injectFragment(EditProfileFragment editProfileFragment) {

            EditProfileFragmentInjector.injectViewModelFactory(
                    editProfileFragment,
                    viewModelFactory.get()
            );
            EditProfileFragmentInjector.injectAnalytics(
                    editProfileFragment,
                    Checks.checkNotNullFromComponent(dependencies.provideAnalytics())
            );
            EditProfileFragmentInjector.injectSettings(
                    editProfileFragment,
                    Checks.checkNotNullFromComponent(dependencies.provideSettings())
            );
            return editProfileFragment;
        }

        /**
         * Builds a map sized for one entry, ProfileEditViewModel.class to the factories provider,
         * so that class is the only key the view model factory receives; factories must already be
         * set when this runs.
         */
        public MapFactory buildViewModelMap(ProfileDependencies editProfileComponent) {

            MapFactory.Builder builder = MapFactory.builder(1);
            builder.put(ProfileEditViewModel.class, factories);
            return builder.build();
        }

        /**
         * Interface entry point; delegates to injectFragment and drops the returned fragment.
         */
        @Override
        public void inject(EditProfileFragment editProfileFragment) {

            injectFragment(editProfileFragment);
        }

    }

}
