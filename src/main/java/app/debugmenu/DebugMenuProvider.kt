package app.debugmenu

import app.auth.inject.AuthInjector
import app.di2.Container
import app.di.AppComponent
import app.network.ApiComponent
import app.storage.StorageComponent
import ru.dornevia.debugmenu.ui.DebugFragment
import ui.debugmenu.KameleoonDebugFragment
import ui.debugmenu.RemoteConfigDebugFragment

interface DebugMenuProvider {
  fun addPlugin(plugin: KameleoonDebugFragment)

  fun attachFragment(fragment: DebugFragment)

  fun addFeatureScreen(screen: RemoteConfigDebugFragment)

  companion object Holder {

    // PUBLICATION mode lets concurrent first callers each run this builder, but only the first
    // result is stored and returned, so building must tolerate running more than once.
    private val lazyInstance = lazy(LazyThreadSafetyMode.PUBLICATION) {
      // Every component holder is read here on first access, so all must be set up before
      // getInstance is first called.
      DebugMenu
        .builder()
        .withStorage(StorageComponent.holder.dependencies())
        .withPreferences(StorageComponent.holder.dependencies())
        .withNetwork(StorageComponent.holder.dependencies())
        .withSession(StorageComponent.holder.dependencies())
        .withLogger(StorageComponent.holder.dependencies())
        .withScheduler(StorageComponent.holder.dependencies())
        .withApi(ApiComponent.holder.component)
        .withRequests(ApiComponent.holder.component)
        .withAuth(AuthInjector.injector)
        .withProvider(AppComponent.provider.getComponent())
        .withContainer(Container.component)
        .build()
    }

    fun getInstance(): DebugMenuProvider = lazyInstance.value

  }

}
