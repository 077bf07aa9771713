/*
 * Supplies a PhoneAssigner, an EdnaUseCase and field injection for two worker classes, all from
 * one Dependencies object. The Builder accepts that object through dependencies(), and build()
 * will not proceed without it. EdnaWorkerComponentImpl then creates PhoneAssignerImpl,
 * PushDeviceServiceImpl and SubscriberApi on demand from it, with no caching, and fills worker
 * fields through the injector helpers. Every path that needs a SubscriberApi goes through
 * subscriberApi(), which asks the token provider and calls EdnaWorkerInjector.createEdnaApi each
 * time.
 */
package edna;

import app.devicepush.EdnaUseCase;
import app.devicepush.PhoneAssigner;
import app.devicepush.PhoneAssignerImpl;
import app.devicepush.PushDeviceServiceImpl;
import app.injection.AssignPhoneToUserWorkerInjector;
import app.injection.EdnaTagCityToUserWorkerInjector;
import app.ralvara.settings.SessionStorage;
import app.subscribers.api.SubscriberApi;
import dagger.internal.Preconditions;
import app.checkout3.PlainItemStateTwo;
import preferences.AppPreferences;
import ru.ralvara.feature.edna.worker.AssignPhoneToUserWorker;
import ru.ralvara.feature.edna.worker.EdnaTagCityToUserWorker;

public abstract class DaggerEdnaWorkerComponent {
    public static final class Builder {
        public PlainItemStateTwo.Dependencies dependencies;

        public Builder(EdnaWorkerComponentToken token) {
            this();
        }

        public Builder() {
            super();
        }

        /**
         * Preconditions.checkBuilderRequirement throws IllegalStateException when dependencies()
         * was never called.
         */
        public final PlainItemStateTwo build() {
            Preconditions.checkBuilderRequirement(this.dependencies, PlainItemStateTwo.Dependencies.class);
            return new EdnaWorkerComponentImpl(this.dependencies);
        }

        /**
         * A null argument fails here with NullPointerException, so build() only ever sees an unset
         * field, never an explicit null.
         */
        public final Builder dependencies(PlainItemStateTwo.Dependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }

    public static final class EdnaWorkerComponentImpl implements PlainItemStateTwo {
        public final PlainItemStateTwo.Dependencies dependencies;
        public final EdnaWorkerComponentImpl componentImpl;

        public EdnaWorkerComponentImpl(PlainItemStateTwo.Dependencies dependencies) {
            super();
            this.componentImpl = this;
            this.dependencies = dependencies;
        }

        /**
         * Exposes the concrete PhoneAssignerImpl only through the PhoneAssigner interface.
         */
        @Override
        public final PhoneAssigner phoneAssigner() {
            return this.phoneAssignerImpl();
        }

        @Override
        public final void inject(EdnaTagCityToUserWorker worker) {
            this.injectEdnaTagCityToUserWorker(worker);
        }

        /**
         * Returns the PushDeviceServiceImpl typed as EdnaUseCase; callers that need the concrete
         * type can call pushDeviceServiceImpl() directly.
         */
        @Override
        public final EdnaUseCase ednaUseCase() {
            return this.pushDeviceServiceImpl();
        }

        @Override
        public final void inject(AssignPhoneToUserWorker worker) {
            this.injectAssignPhoneToUserWorker(worker);
        }

        /**
         * Not memoized: each worker injection and each pushDeviceServiceImpl() call asks
         * dependencies.tokenProvider() again and passes it to createEdnaApi. A null token provider
         * stops with NullPointerException before the API is built.
         */
        public final SubscriberApi subscriberApi() {
            return EdnaWorkerInjector.createEdnaApi(Preconditions.checkNotNullFromComponent(this.dependencies.tokenProvider()));
        }

        public final PushDeviceServiceImpl pushDeviceServiceImpl() {
            // A new PushDeviceServiceImpl is built on every ednaUseCase() call. The SessionStorage
            // comes from dependencies.sessionStorage().
            return new PushDeviceServiceImpl(Preconditions.checkNotNullFromComponent(this.dependencies.sessionStorage()), Preconditions.checkNotNullFromComponent(this.dependencies.appContext()), this.subscriberApi());
        }

        /**
         * Sets the SubscriberApi first and the SessionStorage second, then returns the same worker
         * so the call can be chained. A null SessionStorage throws after the API injector call has
         * already run.
         */
        public final EdnaTagCityToUserWorker injectEdnaTagCityToUserWorker(EdnaTagCityToUserWorker worker) {
            EdnaTagCityToUserWorkerInjector.injectEdnaService(worker, this.subscriberApi());
            EdnaTagCityToUserWorkerInjector.injectKmpPrefs(worker, Preconditions.checkNotNullFromComponent(this.dependencies.sessionStorage()));
            return worker;
        }

        public final PhoneAssignerImpl phoneAssignerImpl() {
            // The AppPreferences argument comes from dependencies.appPreferences(). A new
            // PhoneAssignerImpl is built on every phoneAssigner() call.
            return new PhoneAssignerImpl(Preconditions.checkNotNullFromComponent(this.dependencies.appContext()), Preconditions.checkNotNullFromComponent(this.dependencies.appPreferences()), Preconditions.checkNotNullFromComponent(this.dependencies.sessionStorage()));
        }

        /**
         * Injects preferences, session storage and API in that order. A null from either
         * dependency throws partway, after the earlier injector calls have already run on the
         * worker.
         */
        public final AssignPhoneToUserWorker injectAssignPhoneToUserWorker(AssignPhoneToUserWorker worker) {
            AssignPhoneToUserWorkerInjector.injectAppPrefs(worker, Preconditions.checkNotNullFromComponent(this.dependencies.appPreferences()));
            AssignPhoneToUserWorkerInjector.injectKmpPrefs(worker, Preconditions.checkNotNullFromComponent(this.dependencies.sessionStorage()));
            AssignPhoneToUserWorkerInjector.injectEdnaService(worker, this.subscriberApi());
            return worker;
        }
    }

    /**
     * Starts a Builder with no Dependencies set; build() fails until dependencies() is called.
     */
    public static Builder builder() {
        return new Builder(null);
    }
}
