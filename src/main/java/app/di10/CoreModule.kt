/*
 * Declares two Koin modules made only of factory bindings, so every get() builds a new instance,
 * even in singletonModule. Constructor arguments are resolved from the other loaded modules.
 */
package app.di10

import activity.StoreDefaults
import app.category.CategoryPrefs
import app.order.status.NullSink
import clock.ClockProvider
import locale.LocaleProvider
import org.koin.dsl.module
import app.qualafen.QualaFenRepository2

val singletonModule = module {
    factory<ClockProvider> { ClockProvider() }
    factory { StoreDefaults() }
    factory<KidsCountSource?> { NullSink() }
    factory<LocaleProvider> { LocaleProvider() }
}

val factoryModule = module {
    factory<CategoryMap> { CategoryPrefs(get()) }
    factory<VenuePageRepository> { QualaFenRepository2(get(), get()) }
}
