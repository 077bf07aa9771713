/*
 * Declares the debug menu's registration points for a plugin, a fragment and a feature screen. A
 * companion holder lazily builds one DebugMenuComponent from storage, auth, app and container
 * dependencies and returns it as the provider.
 */
package app.debugmenu

import app.auth.inject.AuthInjector
import app.di2.Container
import app.di9.AppComponent
import app.storage.StorageComponent
import ru.dornevia.debugmenu.ui.DebugFragment
import ui.debugmenu.KameleoonDebugFragment
import ui.debugmenu.RemoteConfigDebugFragment

interface DebugMenuProvider {
  fun addPlugin(plugin: KameleoonDebugFragment)

  fun attachFragment(fragment: DebugFragment)

  fun addFeatureScreen(screen: RemoteConfigDebugFragment)

  companion object Holder {

    // PUBLICATION mode lets concurrent first callers each run the builder, but every caller gets
    // the first stored result.
    private val lazyInstance = lazy(LazyThreadSafetyMode.PUBLICATION) {
      // The eight modules from storage through build all take the same
      // StorageComponent.holder.dependencies() value.
      DebugMenuComponent
        .builder()
        .setStorageModule(StorageComponent.holder.dependencies())
        .setCacheModule(StorageComponent.holder.dependencies())
        .setContextModule(StorageComponent.holder.dependencies())
        .setSessionModule(StorageComponent.holder.dependencies())
        .setFeatureFlagsModule(StorageComponent.holder.dependencies())
        .setSystemModule(StorageComponent.holder.dependencies())
        .setInfoModule(StorageComponent.holder.dependencies())
        .setBuildModule(StorageComponent.holder.dependencies())
        .setResourcesModule(AuthInjector.injector)
        .setUiModule(AppComponent.holder.component)
        .setAppDependencies(Container.component)
        .build()
    }

    // The first call triggers the build, and later calls return that same instance.
    fun getInstance(): DebugMenuProvider = lazyInstance.value

  }

}
