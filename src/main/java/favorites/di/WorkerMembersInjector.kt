package favorites.di

/** The kind FavoriteWorkerComponent.FavoriteWorkerInjector belongs to; no member of it is called. */
interface WorkerMembersInjector
