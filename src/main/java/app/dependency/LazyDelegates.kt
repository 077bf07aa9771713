/*
 * Shortcut that wraps an AppModule initializer in a LazyDelegate.
 */
package app.dependency

import app.checkout3.AppModule

object LazyDelegates {
    fun <T> delegate(initializer: (AppModule) -> T) = LazyDelegate(initializer)
}
