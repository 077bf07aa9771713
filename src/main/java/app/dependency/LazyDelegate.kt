/*
 * A property delegate that calls the initializer on the AppModule at every read and caches
 * nothing.
 */
package app.dependency

import app.checkout3.AppModule
import kotlin.reflect.KProperty

class LazyDelegate<T>(private val initializer: (AppModule) -> T) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        return initializer(AppDependencies.getAppModule())
    }
}
