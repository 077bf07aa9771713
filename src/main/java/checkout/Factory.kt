package checkout

/** The generated view-model factories' contract: a Dagger factory of [T]. */
interface Factory<T> : dagger.internal.Factory<T>
