/*
 * Builds the app's dependency graph once and keeps the resulting AppModule for the whole process.
 * init makes the groups in a fixed order, and each factory receives the groups already made: app
 * context, then core, network, image, storage and service, then the AppModule built from all of
 * them. init then stores the module. getAppModule only works after init or setAppModule has stored
 * a module.
 */
package app.dependency

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.checkout3.AppContextFactory
import app.checkout3.AppModule
import app.checkout3.AppModuleFactory
import app.checkout3.CoreDependenciesFactory
import app.checkout3.ImageDependenciesFactory
import app.checkout3.NetworkDependenciesFactory
import app.checkout3.ServiceDependenciesFactory
import app.checkout3.StorageDependenciesFactory
import logging.log

@SuppressLint("StaticFieldLeak")
object AppDependencies {

    /**
     * Stays unset until init or setAppModule runs. Reading it through getAppModule before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appModule: AppModule

    fun getAppModule(): AppModule {
        return appModule
    }

    /**
     * Replaces any module already stored. Because init returns early once a module exists, a
     * module set here first is kept and init builds nothing.
     */
    fun setAppModule(appModule: AppModule) {
        this.appModule = appModule
    }

    fun init(appContext: Context) {
        // Repeated calls return at once, so the graph is built only once.
        if (isInitialized()) return
        log("GalvenorDI init in ${Thread.currentThread().name}")

        // Uses the application context even when an Activity is passed. The cast throws
        // ClassCastException if applicationContext is not an Application.
        val application = appContext.applicationContext as Application

        val appContextModule = AppContextFactory.create(application)
        // Each factory takes groups created above it, so any reordering must still build a group
        // before it is passed on.
        val coreDeps = CoreDependenciesFactory.create(appContextModule)
        val networkDeps = NetworkDependenciesFactory.create(appContextModule, coreDeps)
        val imageDeps = ImageDependenciesFactory.create(networkDeps, coreDeps)
        val storageDeps = StorageDependenciesFactory.create(appContextModule, coreDeps, networkDeps)
        val serviceDeps = ServiceDependenciesFactory.create(
            image = imageDeps,
            storage = storageDeps,
            core = coreDeps,
            net = networkDeps,
            app = appContextModule
        )

        val appModule = AppModuleFactory.create(
            app = appContextModule,
            image = imageDeps,
            storage = storageDeps,
            service = serviceDeps,
            net = networkDeps,
            core = coreDeps
        )

        setAppModule(appModule)
    }

    fun isInitialized(): Boolean = this::appModule.isInitialized
}
