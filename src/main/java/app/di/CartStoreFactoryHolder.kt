package app.di

import javax.inject.Provider

// What the graph injects into a screen to build its view model: the provider of the model's
// (assisted) factory, read with get()
typealias CartStoreFactoryHolder<T> = Provider<T>
